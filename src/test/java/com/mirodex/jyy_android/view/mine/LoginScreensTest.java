/*
 * Robolectric tests of logging in, registering and resetting the password, each against a freshly
 * started test backend with no user set. The screens are driven by setting field text and
 * clicking, and Screens.next builds whichever activity the previous screen started. sms handles
 * every step that needs a code. It reads the picture-code id that a screen keeps in a private
 * field, asks TestBackend.admin for that captcha's answer and for the SMS sent to the mobile, and
 * types both. The first test checks what the mine tab and the preferences keep after each kind of
 * login. The second registers a new mobile, resets its password, and checks which password the API
 * then accepts.
 */
package com.mirodex.jyy_android.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.MainActivity;
import com.mirodex.jyy_android.view.main.MineFragmentTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in (SMS and password) from the mine tab, registering and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @After
    public void logOut() throws Exception {
        // Outstanding calls are drained before the user is cleared, so a late login answer cannot
        // set a user again.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void smsAndPasswordLoginsAreKnownToTheMineTab() throws Exception {
        TestBackend.start();
        UserManager.getInstance().clearUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragid", 3)).setup().get();
        // With no user set, the header shows "登录/注册" in place of a nickname.
        assertEquals("登录/注册", Screens.text(main.getWindow().getDecorView(), R.id.tv_nickname));
        Screens.click(main.findViewById(R.id.ll_header));
        LoginActivity login = Screens.next(main, LoginActivity.class);
        type(login, R.id.edt_phone, "13800000001");
        sms(login, "13800000001", R.id.edt_verify);
        Screens.click(login.findViewById(R.id.tv_main_icon));
        TestBackend.waitFor(() -> "张三".equals(Screens.text(main.getWindow().getDecorView(), R.id.tv_nickname)));
        // A successful login finishes the login screen and leaves the mine tab showing the new
        // nickname.
        assertTrue(login.isFinishing());
        assertEquals("U10001", UserManager.getInstance().getUserId());
        assertEquals("dec:owner", PreferenceUtils.getString("userRole", null));
        assertEquals("comp1", PreferenceUtils.getString("promoterId", null));
        // An owner with a company sees both promoter entries.
        for (String entry : new String[]{"质量共建", "营销助手"}) {
            MineFragmentTest.promoters(main.getWindow().getDecorView(), entry, View.VISIBLE);
        }

        // With the user cleared, the article entry leads to the login screen again.
        UserManager.getInstance().clearUser();
        Screens.tap(main.getWindow().getDecorView(), "我的文章");
        login = Screens.next(main, LoginActivity.class);
        Screens.tap(login.getWindow().getDecorView(), "账号密码登录");
        type(login, R.id.edt_username, "lisi");
        type(login, R.id.edt_psd, "654321");
        Screens.click(login.findViewById(R.id.tv_main_icon));
        // The toast starts with "登录失败", and the server's reason follows it, so the poll matches
        // the prefix before the full text is checked.
        TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));
        assertEquals("登录失败用户名或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_psd, "123456");
        Screens.click(login.findViewById(R.id.tv_main_icon));
        TestBackend.waitFor(() -> "李工长".equals(Screens.text(main.getWindow().getDecorView(), R.id.tv_nickname)));
        assertEquals("U10002", UserManager.getInstance().getUserId());
        assertEquals("dec:foreman", PreferenceUtils.getString("userRole", null));
        // The company kept for the previous user is overwritten with an empty string, not removed.
        assertEquals("", PreferenceUtils.getString("promoterId", null)); // the last user's company is forgotten
        assertEquals("lisi", PreferenceUtils.getString("account", null));
        // The account name is kept after a password login, but the password is not.
        assertEquals(null, PreferenceUtils.getString("password", null));
        MineFragmentTest.promoters(main.getWindow().getDecorView(), "质量共建", View.GONE);
    }

    @Test
    public void aRegisteredUserResetsThePassword() throws Exception {
        TestBackend.start();
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.getWindow().getDecorView(), "注册");
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        type(register, R.id.edt_username, "1380000");
        type(register, R.id.edt_psd, "abc123");
        Screens.click(register.findViewById(R.id.tv_get_verify_code));
        // A seven-digit number is rejected by the screen itself, with a toast and no SMS.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // a picture code of four letters asks whether the number is free: a registered one is refused
        type(register, R.id.edt_username, "13800000001");
        type(register, R.id.cet_picture_code, "0000");
        TestBackend.waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));

        // A mobile number new to this run, so it is free to register.
        String mobile = TestBackend.mobile("136");
        type(register, R.id.edt_username, mobile);
        Screens.click(register.findViewById(R.id.tv_get_verify_code));
        sms(register, mobile, R.id.edt_phone);
        Screens.click(register.findViewById(R.id.tv_main_icon));
        TestBackend.waitFor(register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // After registering, MainActivity is started on the mine tab, fragid 3.
        assertEquals(3, Screens.next(register, MainActivity.class).getIntent().getIntExtra("fragid", 0));
        assertTrue(ApiClient.getInstance().loginWithPassword(mobile, "abc123").isSuccess());

        // The login screen stays open under the register screen, so the test carries on from it.
        Screens.tap(login.getWindow().getDecorView(), "账号密码登录");
        Screens.tap(login.getWindow().getDecorView(), "忘记密码?");
        FindbackPasswordActivity reset = Screens.next(login, FindbackPasswordActivity.class);
        type(reset, R.id.edt_phone, mobile);
        sms(reset, mobile, R.id.edt_verify);
        type(reset, R.id.edt_psd, "abc");
        Screens.click(reset.findViewById(R.id.tv_main_icon));
        // A three-letter password is refused by the screen before any call is made.
        assertEquals("新密码长度不符合！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_psd, "xyz789");
        Screens.click(reset.findViewById(R.id.tv_main_icon));
        TestBackend.waitFor(reset::isFinishing);
        assertEquals("重置成功!", ShadowToast.getTextOfLatestToast());
        Screens.next(reset, MainActivity.class);
        // After the reset, the old password fails and the new one logs in.
        assertFalse(ApiClient.getInstance().loginWithPassword(mobile, "abc123").isSuccess());
        assertTrue(ApiClient.getInstance().loginWithPassword(mobile, "xyz789").isSuccess());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Types the picture code the screen shows (the register screen then sends the SMS itself, the
     * others on 获取验证码) and the SMS code sent to the mobile.
     */
    static void sms(Activity screen, String mobile, int smsField) throws Exception {
        // The screen's captcha call sets pictureCodeId, so the test waits for it before asking the
        // backend for that captcha's answer.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(screen, "pictureCodeId") != null);
        String id = ReflectionHelpers.getField(screen, "pictureCodeId");
        type(screen, R.id.cet_picture_code, new JSONObject(TestBackend.admin("captcha?id=" + id)).getString("code"));
        // RegisterActivity sends the SMS by itself once the picture code is typed. The other
        // screens need the 获取验证码 tap.
        if (!(screen instanceof RegisterActivity)) {
            Screens.click(screen.findViewById(R.id.tv_get_verify_code));
        }
        TestBackend.waitFor(() -> "短信验证码发送成功，请稍后查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code is read from the backend by mobile and typed into the field the caller
        // names, which differs from screen to screen.
        type(screen, smsField, new JSONObject(TestBackend.admin("sms?mobile=" + mobile)).getString("code"));
    }
}
