/*
 * Runs a login screen with two modes: phone number plus SMS code plus picture captcha (the
 * default), or username plus password. On open it makes sure an anonymous id is stored in
 * preferences, fetching one if needed, because the captcha and SMS requests both send it. A shared
 * text watcher enables the login button only when the current mode's fields are filled. Every
 * network call goes through a TaskRunner: onStart makes the API call and stores the result in a
 * field, and onEnd reads it. A successful login starts a chain of requests: decode the user id,
 * load the role, check the user, then post avatar data on EventBus. Push is resumed and a push
 * alias is set alongside that chain.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AnonymousIdBean;
import com.mirodex.jyy_android.bean.CheckUserBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.PictureCodeBean;
import com.mirodex.jyy_android.bean.UserRoleBean;
import com.mirodex.jyy_android.receiver.jpush.JPushManager;
import com.mirodex.jyy_android.receiver.jpush.PushParams;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;

import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A single onClick handles every clickable view registered in initViews and dispatches on the view
 * id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView toolbarBackImage;
    private TextView toolbarTitle;
    private TextView toolbarMenu;
    private ImageView passwordHideImage;
    private LinearLayout usernameLayout;
    private ClearEditText usernameEdit;
    private LinearLayout passwordLayout;
    private ClearEditText passwordEdit;
    private LinearLayout phoneLayout;
    private ClearEditText phoneEdit;
    private LinearLayout verifyLayout;
    private ClearEditText verifyEdit;
    private LinearLayout pictureCodeLayout;
    private ClearEditText pictureCodeEdit;
    private RoundedImageView pictureCodeImage;
    private TextView loginButton;
    private TextView forgetPasswordText;
    private TextView changeToUsernameText;
    private TextView agreementText;
    private TextView verifyCodeText;
    /**
     * Captcha id from the last successful loadPictureCode, sent with the SMS request; it stays
     * null until the first captcha loads.
     */
    private String pictureCodeId = null;

    /**
     * Chooses which fields refreshLoginMode shows, which fields textWatcher checks and which login
     * method the button runs; the screen starts in phone mode.
     */
    private boolean isPhoneLogin = true;
    /**
     * Tracks the password toggle state so each tap on the eye icon flips the icon and the input
     * type.
     */
    private boolean isPasswordHidden = true;
    /**
     * True while the SMS countdown runs; onClick ignores taps on the get-code text while it is
     * set, so no second SMS can be requested mid countdown.
     */
    private boolean isCounting = false;
    /**
     * Counts down 60 seconds in 1-second ticks and is started only after an SMS request succeeds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick rather than once at start, and cleared only in onFinish.
            isCounting = true;
            verifyCodeText.setBackgroundResource(R.drawable.shape_time_start);
            verifyCodeText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray));
            // Subtracting 1 keeps an exact second from showing one too high: 60000 ms left shows
            // 59, and 1000 ms left shows 0.
            verifyCodeText.setText(String.format("剩余%d秒", (millisUntilFinished - 1) / 1000));

        }

        @Override
        public void onFinish() {
            // Puts the get-code text back to its clickable look so a new code can be requested.
            isCounting = false;
            verifyCodeText.setBackgroundResource(R.drawable.shape_get_verification_code);
            verifyCodeText.setTextColor(Color.parseColor("#4B9AFF"));
            verifyCodeText.setText("获取验证码");
        }
    };

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        super.initView();
        // View fields must be bound first, because every later step uses them.
        initViews();
        // Without a stored anonymous id, fetchAnonymousId stores one and then loads the captcha
        // itself; otherwise the captcha is loaded at once with the stored id.
        if (PreferenceUtils.getString("anonymousId", (String) null) == null) {
            fetchAnonymousId();
        } else {
            loadPictureCode();
        }
        refreshLoginMode();
        initListeners();
    }

    private void initListeners() {
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        verifyEdit.addTextChangedListener(textWatcher);
        pictureCodeEdit.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher is shared by all five inputs, and it recomputes the button state from scratch on
     * any edit. Phone mode needs phone, SMS code and captcha all non-empty; username mode needs
     * username and password non-empty. The two backgrounds mark the enabled and disabled looks.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isPhoneLogin) {
                if (phoneEdit.getText().toString().length() != 0 && verifyEdit.getText().toString().length() != 0
                        && pictureCodeEdit.getText().toString().length() != 0) {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                    loginButton.setEnabled(false);
                }
            } else {
                if (usernameEdit.getText().toString().length() != 0 && passwordEdit.getText().toString().length() != 0) {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                    loginButton.setEnabled(false);
                }
            }
        }
    };

    /**
     * Only toggles visibility and titles. It does not touch the login button, so each caller that
     * switches mode re-evaluates the button itself, because changing mode fires no text change.
     */
    private void refreshLoginMode() {
        if (isPhoneLogin) {
            usernameLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.VISIBLE);
            forgetPasswordText.setVisibility(View.GONE);
            changeToUsernameText.setVisibility(View.VISIBLE);
            pictureCodeLayout.setVisibility(View.VISIBLE);
            toolbarTitle.setText("登录");
        } else {
            usernameLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.GONE);
            forgetPasswordText.setVisibility(View.VISIBLE);
            changeToUsernameText.setVisibility(View.GONE);
            pictureCodeLayout.setVisibility(View.GONE);
            toolbarTitle.setText("账号密码登录");
        }
        toolbarMenu.setText("注册");
    }

    /**
     * Binds every view and registers this activity as their click listener; this must run before
     * any other method reads these fields.
     */
    private void initViews() {
        toolbarBackImage = (ImageView) findViewById(R.id.img_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarMenu = (TextView) findViewById(R.id.tv_toolbar_menu);

        pictureCodeLayout = (LinearLayout) findViewById(R.id.ll_picture_code);
        pictureCodeEdit = (ClearEditText) findViewById(R.id.cet_picture_code);
        pictureCodeImage = (RoundedImageView) findViewById(R.id.riv_picture_code);
        usernameLayout = (LinearLayout) findViewById(R.id.ll_username);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_psd);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        verifyLayout = (LinearLayout) findViewById(R.id.ll_verify);
        usernameEdit = (ClearEditText) findViewById(R.id.edt_username);
        passwordEdit = (ClearEditText) findViewById(R.id.edt_psd);
        phoneEdit = (ClearEditText) findViewById(R.id.edt_phone);
        verifyEdit = (ClearEditText) findViewById(R.id.edt_verify);
        passwordHideImage = (ImageView) findViewById(R.id.img_psd_hide);
        changeToUsernameText = (TextView) findViewById(R.id.tv_change_to_username);
        loginButton = (TextView) findViewById(R.id.tv_main_icon);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_psd);
        verifyCodeText = (TextView) findViewById(R.id.tv_get_verify_code);
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        toolbarBackImage.setOnClickListener(this);
        toolbarMenu.setOnClickListener(this);
        passwordHideImage.setOnClickListener(this);
        changeToUsernameText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        verifyCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        pictureCodeImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating verifyCodeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_toolbar_back:
                // Back closes the screen only in phone mode; in username mode it first returns to
                // phone mode.
                if (isPhoneLogin) {
                    CommonUtils.finishWithAnimation(this);
                } else {
                    isPhoneLogin = true;
                    refreshLoginMode();
                    // The mode switch fires no text change, so the button state is recomputed here
                    // from the phone and SMS code fields.
                    if (phoneEdit.getText().toString().length() != 0
                            && verifyEdit.getText().toString().length() != 0) {
                        loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                        loginButton.setEnabled(false);
                    }
                }
                break;
            case R.id.tv_toolbar_menu:
                CommonUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_change_to_username:
                // Switches to username mode and recomputes the button from the username and
                // password fields for the same reason.
                isPhoneLogin = false;
                refreshLoginMode();
                if (usernameEdit.getText().toString().length() != 0
                        && passwordEdit.getText().toString().length() != 0) {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                    loginButton.setEnabled(false);
                }
                break;
            case R.id.tv_main_icon:
                // The button runs the login that matches the current mode.
                if (isPhoneLogin) {
                    loginByPhone();
                } else {
                    loginByUsername();
                }
                break;
            case R.id.tv_forget_psd:
                CommonUtils.startActivity(this, FindbackPasswordActivity.class);
                break;
            case R.id.tv_get_verify_code:
                // Taps during the countdown are ignored.
                if (!isCounting) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_agreement:
                CommonUtils.startActivity(this, AgreementActivity.class);
                break;
            case R.id.img_psd_hide:
                if (isPasswordHidden) {
                    isPasswordHidden = false;
                    passwordHideImage.setImageResource(R.drawable.icon_display_password);
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isPasswordHidden = true;
                    passwordHideImage.setImageResource(R.drawable.icon_hide_password);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the caret back at the end of the text after the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                break;
            case R.id.riv_picture_code:
                // Tapping the captcha image requests a fresh captcha and replaces pictureCodeId.
                loadPictureCode();
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void loadPictureCode() {
        // Requests a captcha for the stored anonymous id. On success it keeps the returned id for
        // the SMS request and decodes the image field as base64 into the bitmap shown. On failure
        // the old image and id stay in place.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().createPictureCode(PreferenceUtils.getString("anonymousId", (String) null));
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    PictureCodeBean bean = (PictureCodeBean) result.getData();
                    pictureCodeId = bean.getId();
                    Bitmap bitmap = CommonUtils.base64ToBitmap(bean.getImgUrl());
                    pictureCodeImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void fetchAnonymousId() {
        // Creates an anonymous id and saves it under the same preference key that initView checks.
        // On success it loads the captcha, so the first captcha is always requested with the new
        // id. On failure nothing more happens until the captcha image is tapped.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().createAnonymousId();
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    PreferenceUtils.putString("anonymousId", ((AnonymousIdBean) result.getData()).getUserid());
                    loadPictureCode();
                }
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode() {
        // Checks the phone format first and makes no request if it fails. The request carries the
        // phone, the typed captcha text, the captcha id and the anonymous id. Success starts the
        // countdown; failure loads a new captcha and shows the server message.
        final String phone = phoneEdit.getText().toString();
        if (!com.obnotor.util.ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.show("请输入正确的手机号码！");
        } else {
            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    result = ApiClient.getInstance()
                            .sendSmsCode(phone, pictureCodeEdit.getText().toString(), pictureCodeId, PreferenceUtils.getString("anonymousId", (String) null));
                }

                @Override
                public void onEnd() {
                    if (result.isSuccess()) {
                        ToastUtil.show("短信验证码发送成功，请稍后查收！");
                        countDownTimer.start();
                    } else {
                        loadPictureCode();
                        ToastUtil.show(result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 手机登录
     */
    private void loginByPhone() {
        // Only the phone and captcha fields are checked here; textWatcher keeps the button
        // disabled while the SMS code is empty. The captcha text gates the call but is not sent
        // with it.
        final String phone = phoneEdit.getText().toString();
        final String verifyCode = verifyEdit.getText().toString();
        if (com.obnotor.util.CommonUtils.isNullOrEmpty(phone)) {
            ToastUtil.show("手机号不能为空！");
            return;
        }
        if (com.obnotor.util.CommonUtils.isNullOrEmpty(pictureCodeEdit.getText().toString())) {
            ToastUtil.show("图形校验码不能为空！");
            return;
        }

        ToastUtil.showLoading(this, "正在登录中...");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().loginByMobile(phone, verifyCode);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // On success the follow-up chain starts with the userid from the response's data
                // object. Then the login flag and user info are saved with 1 as the last argument,
                // and the screen closes.
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getData();
                    onLoginSucceeded(object.optJSONObject("data").optString("userid"));
                    ToastUtil.show("登录成功!");
                    PreferenceUtils.putBoolean("isLogin", true);
                    UserManager.getInstance().saveUserInfo(object.optJSONObject("data"), false, 1);
                    finish();
                } else {
                    ToastUtil.show("登录失败" + result.getMessage());
                }
            }
        });
    }

    /**
     * 用户名密码登录
     */
    private void loginByUsername() {
        // Checks run in order: username empty, password empty, then length. The length must be 6
        // to 16 inclusive, so 5 characters are rejected and 16 are accepted.
        final String username = usernameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        if (com.obnotor.util.CommonUtils.isNullOrEmpty(username)) {
            ToastUtil.show("手机号或账号不能为空！");
            return;
        }
        if (com.obnotor.util.CommonUtils.isNullOrEmpty(password)) {
            ToastUtil.show("密码不能为空！");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.show("密码长度不符合！");
            return;
        }

        ToastUtil.showLoading(this, "正在登录中...");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().loginWithPassword(username, password);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getData();

                    // A missing or zero is_passed sends the user to phone binding. This screen
                    // closes and passes the userid, the raw data JSON, the username and the
                    // password on, and nothing is saved here in that branch.
                    if (object.optInt("is_passed", 0) == 0) { //需要手机绑定
                        finish();
                        Intent intent = new Intent(LoginActivity.this, PhoneBindActivity.class);
                        intent.putExtra("user_id", object.optJSONObject("data").optString("userid"));
                        intent.putExtra("user_info", object.optJSONObject("data").toString());
                        intent.putExtra("username", username);
                        intent.putExtra("password", password);
                        CommonUtils.startActivityWithAnimation(LoginActivity.this, intent);
                    } else {
                        // A verified account saves the login flag, the user info with its
                        // is_passed value and the credentials, then starts the follow-up chain and
                        // closes.
                        ToastUtil.show("登录成功!");
                        PreferenceUtils.putBoolean("isLogin", true);
                        UserManager.getInstance().saveUserInfo(object.optJSONObject("data"), false, object.optInt("is_passed"));
                        UserManager.getInstance().saveAccount(username, password);
                        onLoginSucceeded(object.optJSONObject("data").optString("userid"));
                        finish();
                    }
                } else {
                    ToastUtil.show("登录失败" + result.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server to decode the userid and stores the decoded id. It then starts the role,
     * user-check and avatar chain, resumes push and sets the push alias. The chain runs in onEnd
     * callbacks, after the caller's code that follows this call has already run.
     */
    public void onLoginSucceeded(final String userId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().decodeUserId(userId);
            }

            @Override
            public void onEnd() {
                String decodedUserId = (String) result.getData();
                UserManager.getInstance().setDecodedUserId(decodedUserId);

                loadUserRole();
                JPushInterface.resumePush(LoginActivity.this);
                setPushTags();
            }
        });
    }

    /**
     * Stores the role sign of the first entry in the role set, or the default role when no bean
     * comes back. It then continues the chain with loadCheckUser.
     */
    public void loadUserRole() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getDecUser();
            }

            @Override
            public void onEnd() {
                UserRoleBean bean = (UserRoleBean) result.getData();
                if (bean == null) {
                    PreferenceUtils.putString("userRole", "dec:const"); //默认角色
                } else {
                    PreferenceUtils.putString("userRole", bean.getDecRoleSet().get(0).getRoleSign());
                }
                loadCheckUser();
            }
        });
    }

    /**
     * A missing bean or an empty id stores userType 0 and leaves promoterId as it was. Otherwise
     * both the type and the promoter id are stored. The chain ends with cacheUserHead.
     */
    public void loadCheckUser() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().checkUser();
            }

            @Override
            public void onEnd() {
                CheckUserBean bean = (CheckUserBean) result.getData();
                if (bean == null || TextUtils.isEmpty(bean.getId())) {
                    PreferenceUtils.putInt("userType", 0);
                } else {
                    PreferenceUtils.putInt("userType", bean.getType());
                    PreferenceUtils.putString("promoterId", bean.getId());
                }
                cacheUserHead();
            }
        });
    }

    /**
     * 设置推送tag及别名
     */
    private void setPushTags() {
        // Sets the push alias to the stored user id with an empty tag set; p.action and the second
        // handleAction argument are passed to JPushManager as given.
        LinkedHashSet<String> tagList = new LinkedHashSet<>();
        PushParams p = new PushParams();
        p.action = 2;
        p.alias = UserManager.getInstance().getUserId();
        p.isAliasAction = true;
        p.tags = tagList;
        JPushManager.getInstance().handleAction(getApplicationContext(), 1, p);
    }

    /**
     * Extracts the avatar address from the stored user's avatar field, which may be a quoted
     * key-value text. With a comma present it takes the second comma-separated piece, splits it on
     * double quotes and keeps index 3. For example, {"a":"x","b":"u"} gives the piece "b":"u"},
     * which splits into "", b, :, u, }, so the result is u.
     */
    private void cacheUserHead() {
        CommonModule commonModule = new CommonModule();
        // 解析用户头像地址并通知更新
        String head_source = UserManager.getInstance().getUser().getAvatarUrl();
        if (head_source.contains(",")) {
            String url[] = head_source.split(",");
            head_source = url[1].split("\"")[3];
            commonModule.setHeadImageview(head_source);
        } else if (head_source.contains(",") && head_source.contains("pc_source")) {
            String url[] = head_source.split(",");
            head_source = url[2].split("\"")[3];
            commonModule.setHeadImageview(head_source);
        } else if (head_source.contains("android")) {
            String[] str = head_source.split("\"");
            if (str != null) {
                head_source = str[3];
                commonModule.setHeadImageview(head_source);
            }
        } else {
            commonModule.setHeadImageview(head_source);
        }
        // Adds the image URL and nickname, then posts the module on the default EventBus for any
        // subscriber that shows the user's header.
        commonModule.setHeadPicture(UserManager.getInstance().getUser().getImgUrl());
        commonModule.setUserNum(UserManager.getInstance().getUser().getNickName());
        EventBus.getDefault().post(commonModule);
    }
}
