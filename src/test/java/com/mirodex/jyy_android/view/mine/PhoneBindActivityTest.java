/*
 * Follows a password login for an account with no bound phone, from LoginActivity into
 * PhoneBindActivity, and checks that binding a number completes the login. The picture captcha and
 * SMS codes are read back from TestBackend's admin queries, so the test types the exact codes the
 * server issued. At the end, a fresh API login shows the bound number stored on the account.
 */
package com.mirodex.jyy_android.view.mine;

import com.mirodex.jyy_android.Screens;
import android.view.View;
import android.widget.EditText;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.utils.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void anUnboundPasswordLoginBindsAPhoneAndIsLoggedIn() throws Exception {
        // The backend is started and the user cleared here because this test logs in through the
        // screen instead of TestBackend.login.
        TestBackend.start();
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.getWindow().getDecorView(), "账号密码登录");
        ((EditText) login.findViewById(R.id.edt_username)).setText("zhaoliu");
        ((EditText) login.findViewById(R.id.edt_psd)).setText("123456");
        Screens.click(login.findViewById(R.id.tv_main_icon));
        // LoginActivity finishing shows that the server answered and the bind screen was started.
        TestBackend.waitFor(login::isFinishing);
        PhoneBindActivity bind = Screens.next(login, PhoneBindActivity.class);
        // No user id is stored until the phone is bound.
        assertNull(UserManager.getInstance().getUserId());
        // The captcha id arrives asynchronously in a private field, read by reflection; it is
        // needed to ask the backend for that captcha's code.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(bind, "pictureCodeId") != null);
        EditText phone = bind.findViewById(R.id.edt_phone);
        View getCode = bind.findViewById(R.id.tv_get_verify_code);

        // A seven-digit number is rejected with a toast before any code is requested.
        phone.setText("1380000");
        Screens.click(getCode);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        // The number from TestBackend.mobile with prefix 135 is bound and later compared with the
        // stored mobileNum.
        String mobile = TestBackend.mobile("135");
        phone.setText(mobile);
        String captchaId = ReflectionHelpers.getField(bind, "pictureCodeId");
        ((EditText) bind.findViewById(R.id.cet_picture_code)).setText(
                new JSONObject(TestBackend.admin("captcha?id=" + captchaId)).getString("code"));
        Screens.click(getCode);
        // The SMS code is sent asynchronously. The wait holds until the admin query shows a
        // six-digit code for this number, and the same query then supplies it.
        TestBackend.waitFor(() -> new JSONObject(TestBackend.admin("sms?mobile=" + mobile)).optString("code").matches("\\d{6}"));
        ((EditText) bind.findViewById(R.id.edt_verify)).setText(
                new JSONObject(TestBackend.admin("sms?mobile=" + mobile)).getString("code"));
        Screens.click(bind.findViewById(R.id.tv_main_icon));
        TestBackend.waitFor(bind::isFinishing);

        assertEquals("验证成功!", ShadowToast.getTextOfLatestToast());
        // Once the bind succeeds, the account's user id is set.
        assertEquals("U10005", UserManager.getInstance().getUserId());
        // A new API login with the same credentials reports is_passed 1 and returns the bound
        // number.
        JSONObject answer = (JSONObject) ApiClient.getInstance().loginWithPassword("zhaoliu", "123456").getData();
        assertEquals(1, answer.optInt("is_passed"));
        assertEquals(mobile, answer.optJSONObject("data").optString("mobileNum"));
    }
}
