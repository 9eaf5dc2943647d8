/*
 * Drives a phone-number registration screen in three stages, with all state shared through the
 * activity's fields and the stored "anonymousId" preference. On start it makes sure an anonymous
 * id is stored, then loads a picture code image tied to that id. When four characters are typed
 * into the picture code field, it checks the entered number and, unless the countdown is running,
 * requests an SMS code with the picture code, its id and the anonymous id. Success starts a
 * 60-second countdown. The register button is enabled by a text watcher, and on success it opens
 * the main screen and closes this one.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AnonymousIdBean;
import com.mirodex.jyy_android.bean.PictureCodeBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.main.MainActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarMenu;
    private LinearLayout llUsername;
    private LinearLayout llPsd;
    private LinearLayout llPhone;
    private LinearLayout llVerify;
    private LinearLayout llPictureCode;
    private ClearEditText edtUsername;
    private ClearEditText edtPsd;
    private ClearEditText edtPhone;
    private ClearEditText edtVerify;
    private ClearEditText cetPictureCode;
    private ImageView imgPsdHide;
    private TextView tvMainIcon;
    private TextView tvGetVerifyCode;
    private TextView tvAgreement;
    private RoundedImageView rivPictureCode;

    /**
     * Starts true, so the first tap on the eye icon takes the branch that sets passwordVisible to
     * false.
     */
    private boolean passwordVisible = true;
    /**
     * Set on every countdown tick and cleared when it finishes. checkPhoneAndSendCode reads it so
     * no second SMS is requested while the countdown runs.
     */
    private boolean countingDown = false;

    /**
     * Id of the picture code currently shown. It is replaced on every successful load and sent
     * with the SMS request so the picture code answer can be matched to it.
     */
    private String pictureCodeId = null;

    //验证码倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            tvGetVerifyCode.setBackgroundResource(R.drawable.shape_time_start);
            tvGetVerifyCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.gray));
            // Subtracting 1 before the integer division keeps the label one second lower at exact
            // boundaries. For 60000 ms left it shows (60000 - 1) / 1000 = 59.
            tvGetVerifyCode.setText(String.format("剩余%d秒", (millisUntilFinished - 1) / 1000));
        }

        @Override
        public void onFinish() {
            countingDown = false;
            tvGetVerifyCode.setBackgroundResource(R.drawable.shape_get_verification_code);
            tvGetVerifyCode.setTextColor(Color.parseColor("#4B9AFF"));
            tvGetVerifyCode.setText("获取验证码");
        }
    };

    /**
     * Shared by the username, password, phone and verify fields. After any edit it enables the
     * register button only when username, password, phone and picture code are all non-empty, and
     * swaps the background to match.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (edtUsername.getText().toString().length() != 0 && edtPsd.getText().toString().length() != 0
                    && edtPhone.getText().toString().length() != 0 && cetPictureCode.getText().toString().length() != 0) {
                tvMainIcon.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                tvMainIcon.setEnabled(true);
            } else {
                tvMainIcon.setBackgroundResource(R.drawable.shape_blue_half_circle);
                tvMainIcon.setEnabled(false);
            }
        }
    };

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        bindListeners();
        // Without a stored anonymous id, requestAnonymousId stores one and then loads the picture
        // code itself. Calling loadPictureCode directly is only done when an id already exists,
        // because the picture code request sends that id.
        if (PreferenceUtils.getString("anonymousId", null) == null) {
            requestAnonymousId();
        } else {
            loadPictureCode();
        }
    }

    private void bindListeners() {
        edtUsername.addTextChangedListener(inputTextWatcher);
        edtPsd.addTextChangedListener(inputTextWatcher);
        edtPhone.addTextChangedListener(inputTextWatcher);
        edtVerify.addTextChangedListener(inputTextWatcher);
        // This field gets its own watcher instead of inputTextWatcher. Reaching exactly 4
        // characters is what triggers the number check and SMS request, so no separate send button
        // press is needed.
        cetPictureCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length equals 4 after a change, so typing a fifth character
                // does not trigger again. Deleting back to 4 does.
                if (s.length() == 4) {
                    checkPhoneAndSendCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initViews() {
        ivToolbarBack = (ImageView) findViewById(R.id.img_toolbar_back);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarMenu = (TextView) findViewById(R.id.tv_toolbar_menu);
        tvToolbarTitle.setText("用户注册");
        tvToolbarMenu.setVisibility(View.GONE);

        llPictureCode = (LinearLayout) findViewById(R.id.ll_picture_code);
        cetPictureCode = (ClearEditText) findViewById(R.id.cet_picture_code);
        rivPictureCode = (RoundedImageView) findViewById(R.id.riv_picture_code);
        llUsername = (LinearLayout) findViewById(R.id.ll_username);
        llPsd = (LinearLayout) findViewById(R.id.ll_psd);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        llVerify = (LinearLayout) findViewById(R.id.ll_verify);
        edtUsername = (ClearEditText) findViewById(R.id.edt_username);
        edtPsd = (ClearEditText) findViewById(R.id.edt_psd);
        edtPhone = (ClearEditText) findViewById(R.id.edt_phone);
        edtVerify = (ClearEditText) findViewById(R.id.edt_verify);
        imgPsdHide = (ImageView) findViewById(R.id.img_psd_hide);
        tvMainIcon = (TextView) findViewById(R.id.tv_main_icon);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);

        ivToolbarBack.setOnClickListener(this);
        tvToolbarMenu.setOnClickListener(this);
        imgPsdHide.setOnClickListener(this);
        tvMainIcon.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        rivPictureCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from updating tvGetVerifyCode after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.riv_picture_code:
                loadPictureCode();
                break;
            case R.id.tv_get_verify_code:
                // Checks the username field as a mobile number, then requires a password. Only
                // when both pass does it show the picture code row in place of the phone row,
                // which leads to the 4-character trigger.
                if (!ValidateUtil.isMobileNumber(edtUsername.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else if (com.obnotor.util.CommonUtils.isNullOrEmpty(edtPsd.getText().toString())) {
                    ToastUtil.showToast("密码不能为空");
                } else {
                    llPictureCode.setVisibility(View.VISIBLE);
                    llPhone.setVisibility(View.GONE);
                }
                break;
            case R.id.img_psd_hide:
                // Flips passwordVisible and the eye icon, and switches the password field between
                // two input types.
                if (passwordVisible) {
                    passwordVisible = false;
                    imgPsdHide.setImageResource(R.drawable.icon_display_password);
                    edtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    imgPsdHide.setImageResource(R.drawable.icon_hide_password);
                    edtPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text. For "abc" that is position 3.
                edtPsd.setSelection(edtPsd.getText().toString().length());
                break;
            case R.id.tv_main_icon:
                register();
                break;
            case R.id.tv_agreement:
                CommonUtils.startActivityWithAnimation(this, AgreementActivity.class);
                break;
            case R.id.img_toolbar_back:
                CommonUtils.finishWithAnimation(this);
                break;
            default:
                break;
        }
    }

    /**
     * 请求匿名id
     */
    private void requestAnonymousId() {
        // Shows a loading indicator that onEnd dismisses whether or not the call succeeds. onStart
        // makes the request and stores it in result, which onEnd reads.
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
                // Only on success is the returned user id stored under "anonymousId" and the
                // picture code loaded. On failure nothing is stored and no picture code is
                // requested.
                if (result.isSuccess()) {
                    PreferenceUtils.putString("anonymousId", ((AnonymousIdBean) result.getData()).getUserid());
                    loadPictureCode();
                }
            }
        });
    }

    /**
     * 请求图形验证码
     */
    private void loadPictureCode() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the stored anonymous id, so the call depends on requestAnonymousId having
                // stored one first.
                result = ApiClient.getInstance().createPictureCode(PreferenceUtils.getString("anonymousId", null));
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    PictureCodeBean bean = (PictureCodeBean) result.getData();
                    pictureCodeId = bean.getId();
                    // The image arrives as a base64 string and is decoded into a Bitmap before
                    // being shown.
                    Bitmap bitmap = CommonUtils.base64ToBitmap(bean.getImgUrl());
                    rivPictureCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        final String phone = edtUsername.getText().toString();
        // Fails fast with a toast before any request if the username field is not a valid mobile
        // number.
        if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号码！");
            return;
        }
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the number, the typed picture code, the id of the picture code it answers,
                // and the anonymous id.
                result = ApiClient.getInstance().sendSmsCode(phone,
                        cetPictureCode.getText().toString(),
                        pictureCodeId,
                        PreferenceUtils.getString("anonymousId", null));
            }

            @Override
            public void onEnd() {
                // Success swaps back to the phone row and starts the countdown. Failure loads a
                // fresh picture code, so pictureCodeId changes and the old answer no longer
                // matches, then shows the server message.
                if (result.isSuccess()) {
                    ToastUtil.showToast("短信验证码发送成功，请稍后查收！");
                    llPictureCode.setVisibility(View.GONE);
                    llPhone.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                } else {
                    loadPictureCode();
                    ToastUtil.showToast(result.getMessage());
                }
            }
        });
    }


    /**
     * 用户注册
     */
    private void register() {
        // The username field's text is used as both username and phone, and the phone field's text
        // is sent as the SMS code.
        final String username = edtUsername.getText().toString();
        final String phone = edtUsername.getText().toString();
        final String smsCode = edtPhone.getText().toString();
        final String password = edtPsd.getText().toString();
        // Checks are made in order and only the first failing one shows a toast. Password length
        // must be 6 to 16 inclusive, so 5 characters are rejected and 16 accepted.
        if (com.obnotor.util.CommonUtils.isNullOrEmpty(username)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else if (com.obnotor.util.CommonUtils.isNullOrEmpty(smsCode)) {
            ToastUtil.showToast("短信验证码不能为空");
        } else if (com.obnotor.util.CommonUtils.isNullOrEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast("新密码长度不符合！");
        } else if (com.obnotor.util.CommonUtils.isNullOrEmpty(cetPictureCode.getText().toString())) {
            ToastUtil.showToast("图形校验码不能为空");
        } else {
            ToastUtil.showToast("正在注册...");
            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    // Sends username, phone, password and SMS code. The picture code is only
                    // checked for non-empty here and is not sent.
                    result = ApiClient.getInstance().registerByMobile(username, phone, password, smsCode);
                }

                @Override
                public void onEnd() {
                    ToastUtil.dismissLoading();
                    if (result.isSuccess()) {
                        ToastUtil.showToast("注册成功!");
                        // Puts "fragid" = 3 in the extras for MainActivity, then finishes this
                        // activity so Back does not return to the registration form.
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragid", 3);
                        intent.putExtras(bundle);
                        CommonUtils.startActivityWithAnimation(RegisterActivity.this, intent);
                        CommonUtils.finishWithAnimation(RegisterActivity.this);
                    } else {
                        ToastUtil.showToast("注册失败，" + result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 校验手机号后请求短信验证码
     */
    private void checkPhoneAndSendCode() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the username field's text for checking. On success the SMS is requested
                // only when countingDown is false. On failure the server message is shown and no
                // SMS is sent.
                result = ApiClient.getInstance().checkUsername(edtUsername.getText().toString());
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    if (!countingDown) {
                        requestSmsCode();
                    }
                } else {
                    ToastUtil.showToast(result.getMessage());
                }
            }
        });
    }

}
