package com.mirodex.jyy_android.api;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.AnonymousIdBean;
import com.mirodex.jyy_android.bean.PictureCodeBean;
import com.mirodex.jyy_android.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account calls as RegisterActivity, LoginActivity and FindbackPasswordActivity make them. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final ApiClient api = ApiClient.getInstance();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The screens' way to an SMS code: anonymous id, picture code, its code typed in, the SMS sent. */
    private String smsCode(String phone) throws Exception {
        String anonymousId = ((AnonymousIdBean) api.createAnonymousId().getData()).getUserid();
        PictureCodeBean picture = (PictureCodeBean) api.createPictureCode(anonymousId).getData();
        assertNotNull(CommonUtils.base64ToBitmap(picture.getImgUrl()));
        String typed = new JSONObject(TestBackend.admin("captcha?id=" + picture.getId())).getString("code");
        ApiResult sent = api.sendSmsCode(phone, typed, picture.getId(), anonymousId);
        assertTrue(sent.getMessage(), sent.isSuccess());
        return new JSONObject(TestBackend.admin("sms?mobile=" + phone)).getString("code");
    }

    @Test
    public void registerThenLogInWithPasswordAndSmsCodeThenResetThePassword() throws Exception {
        // RegisterActivity sends the phone number as the user name too
        String phone = "139" + String.valueOf(System.nanoTime()).substring(5, 13);
        assertTrue(api.checkUsername(phone).isSuccess());
        ApiResult registered = api.registerByMobile(phone, phone, "secret1", smsCode(phone));
        assertTrue(registered.getMessage(), registered.isSuccess());
        assertEquals("注册成功", registered.getMessage());

        ApiResult byPassword = api.loginWithPassword(phone, "secret1");
        assertTrue(byPassword.isSuccess());
        JSONObject response = (JSONObject) byPassword.getData();
        JSONObject user = response.getJSONObject("data");
        assertEquals(phone, user.getString("mobileNum"));
        assertEquals(1, response.optInt("is_passed"));
        assertFalse(((String) api.decodeUserId(user.getString("userid")).getData()).isEmpty());

        ApiResult bySms = api.loginByMobile(phone, smsCode(phone));
        assertTrue(bySms.getMessage(), bySms.isSuccess());
        assertEquals(user.getString("userid"), ((JSONObject) bySms.getData()).getJSONObject("data").getString("userid"));

        ApiResult reset = api.resetPassword(phone, "secret2", smsCode(phone));
        assertTrue(reset.getMessage(), reset.isSuccess());
        // the old password is now a wrong one: the error_response body makes no success and gives its msg
        ApiResult wrong = api.loginWithPassword(phone, "secret1");
        assertFalse(wrong.isSuccess());
        assertEquals("用户名或密码错误", wrong.getMessage());
        assertTrue(api.loginWithPassword(phone, "secret2").isSuccess());
    }

    @Test
    public void aTakenUserNameIsRefused() {
        ApiResult taken = api.checkUsername("zhangsan");
        assertFalse(taken.isSuccess());
        assertEquals("该用户名已被注册", taken.getMessage());
    }
}
