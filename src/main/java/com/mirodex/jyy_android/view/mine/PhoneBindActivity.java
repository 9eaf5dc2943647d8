/*
 * Binds a phone number to the account passed in through the intent, guarded by an image captcha
 * and an SMS code. On start it makes sure an anonymous id is stored in preferences, creating one
 * first if needed, and then loads a captcha image whose id is kept in pictureCodeId. Requesting
 * the SMS code sends the phone, the typed captcha, pictureCodeId and the anonymous id. Success
 * starts a 60-second countdown that blocks repeat requests, and failure loads a fresh captcha.
 * Submitting calls rebindPhone; on success the screen stores the login flag, the user info and the
 * account, then closes.
 */
package com.mirodex.jyy_android.view.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ValidateUtil;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AnonymousIdBean;
import com.mirodex.jyy_android.bean.PictureCodeBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginNewActivity";
    private ImageView backButton;
    private TextView titleView;
    private TextView menuView;
    private LinearLayout phoneLayout;
    private LinearLayout verifyLayout;
    private ClearEditText phoneEdit;
    private ClearEditText verifyEdit;
    private ClearEditText pictureCodeEdit;
    private TextView submitButton;
    private TextView getCodeButton;
    private TextView agreementText;
    private RoundedImageView pictureCodeImage;

    /**
     * Both values come from the launching intent. userId is sent with rebindPhone, and userInfo is
     * a JSON string that is saved once binding succeeds.
     */
    private String userId;
    private String userInfo;
    /**
     * True from the first countdown tick until onFinish. While it is true, taps on the get-code
     * button are ignored.
     */
    private boolean counting = false;
    /**
     * Id of the captcha image currently shown, sent alongside the typed captcha in sendSmsCode. It
     * stays null until a captcha loads and is replaced each time a new one is loaded.
     */
    private String pictureCodeId = null;

    /**
     * Runs for 60 seconds with a tick every second. It relabels the get-code button with the
     * seconds left and restores its normal look when done.
     */
    private CountDownTimer verifyTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            getCodeButton.setBackgroundResource(R.drawable.shape_time_start);
            getCodeButton.setTextColor(ContextCompat.getColor(PhoneBindActivity.this, R.color.gray));
            // Subtracting 1 ms before dividing keeps the label one below the raw count: 60000 ms
            // left shows 59, 59000 shows 58, and 999 shows 0.
            getCodeButton.setText(String.format("剩余%d秒", (millisUntilFinished - 1) / 1000));
            Log.e(TAG, "left seconds -->" + millisUntilFinished / 1000);
            Log.e(TAG, "left seconds -->" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            counting = false;
            getCodeButton.setBackgroundResource(R.drawable.shape_get_verification_code);
            getCodeButton.setTextColor(Color.parseColor("#4B9AFF"));
            getCodeButton.setText("获取验证码");
        }
    };

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_phone_bind);
    }

    @Override
    protected void initView() {
        super.initView();
        readIntent();
        initViews();
        bindListeners();
        // The captcha request needs an anonymous id. When none is stored, one is created first,
        // and fetchAnonymousId loads the captcha after saving it.
        if (PreferenceUtils.getString("anonymousId", null) == null) {
            fetchAnonymousId();
        } else {
            loadPictureCode();
        }
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("user_id");
        userInfo = bundle.getString("user_info");
    }

    private void bindListeners() {
        // One watcher is attached to all three fields, so any edit recomputes whether submit is
        // enabled.
        phoneEdit.addTextChangedListener(inputWatcher);
        verifyEdit.addTextChangedListener(inputWatcher);
        pictureCodeEdit.addTextChangedListener(inputWatcher);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_toolbar_back);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        menuView = (TextView) findViewById(R.id.tv_toolbar_menu);
        titleView.setText("手机号绑定");
        menuView.setVisibility(View.GONE);

        pictureCodeEdit = (ClearEditText) findViewById(R.id.cet_picture_code);
        pictureCodeImage = (RoundedImageView) findViewById(R.id.riv_picture_code);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        verifyLayout = (LinearLayout) findViewById(R.id.ll_verify);
        phoneEdit = (ClearEditText) findViewById(R.id.edt_phone);
        verifyEdit = (ClearEditText) findViewById(R.id.edt_verify);
        submitButton = (TextView) findViewById(R.id.tv_main_icon);
        getCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        backButton.setOnClickListener(this);
        menuView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        pictureCodeImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyTimer != null) {
            // Stops pending ticks so the countdown no longer updates getCodeButton after the
            // activity is destroyed.
            verifyTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_picture_code:
                loadPictureCode();
                break;
            case R.id.tv_get_verify_code:
                // While the countdown runs the tap does nothing, so this button sends at most one
                // code request per 60-second window.
                if (!counting) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_main_icon:
                bindPhone();
                break;
            case R.id.tv_agreement:
                CommonUtils.startActivityWithAnimation(this, AgreementActivity.class);
                break;
            case R.id.img_toolbar_back:
                CommonUtils.finishWithAnimation(this);
                break;
        }
    }

    private void fetchAnonymousId() {
        // The loading dialog is dismissed in onEnd. If creation fails, no id is saved and no
        // captcha is loaded, so the image stays empty.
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
                    AnonymousIdBean bean = (AnonymousIdBean) result.getData();
                    PreferenceUtils.putString("anonymousId", bean.getUserid());
                    loadPictureCode();
                }
            }
        });
    }

    private void loadPictureCode() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Read when the task starts, after fetchAnonymousId has saved a new id, so a
                // freshly created id is picked up.
                String anonymousId = PreferenceUtils.getString("anonymousId", null);
                result = ApiClient.getInstance().createPictureCode(anonymousId);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    PictureCodeBean bean = (PictureCodeBean) result.getData();
                    pictureCodeId = bean.getId();
                    // The image arrives as a base64 string in imgUrl and is decoded into a bitmap.
                    // Its id was stored just above for the next sendSmsCode.
                    Bitmap bitmap = CommonUtils.base64ToBitmap(bean.getImgUrl());
                    pictureCodeImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void bindPhone() {
        // The phone and SMS code are read when submit is tapped and captured for the task. The
        // captcha is not part of this request.
        final String phone = phoneEdit.getText().toString();
        final String code = verifyEdit.getText().toString();
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().rebindPhone(phone, code, userId);
            }

            @Override
            public void onEnd() {
                // On failure the server's message is shown and the screen stays open for another
                // attempt.
                if (result.isSuccess()) {
                    finishBind(phone, code);
                } else {
                    ToastUtil.showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * 完成绑定并退出界面
     */
    private void finishBind(String phone, String code) {
        ToastUtil.showToast("验证成功!");
        PreferenceUtils.putBoolean("isLogin", true);
        try {
            // If userInfo fails to parse, the stack trace is printed and the method carries on, so
            // the account is still saved and the screen still closes.
            UserManager.getInstance().saveUserInfo(new JSONObject(userInfo), false, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The phone number is kept as the account; saveAccount does not store the SMS code.
        UserManager.getInstance().saveAccount(phone, code);
        finish();
    }

    /**
     * 按钮可点状态监听器
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Submit is enabled only when the phone, SMS code and captcha fields are all
            // non-empty. Only their length is checked here, not their content.
            if (phoneEdit.getText().toString().length() == 0 ||
                    verifyEdit.getText().toString().length() == 0 ||
                    pictureCodeEdit.getText().toString().length() == 0) {
                submitButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                submitButton.setEnabled(false);
            } else {
                submitButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                submitButton.setEnabled(true);
            }
        }
    };

    /**
     * 发送验证码，成功后开始倒计时，失败后重新获取图形验证码
     */
    private void sendVerifyCode() {
        final String phone = phoneEdit.getText().toString();
        // The number is checked locally before any request, so an invalid number only shows a
        // toast and never starts the countdown.
        if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号码！");
        } else {
            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    // The typed captcha and the stored anonymous id are read when the task starts,
                    // together with the pictureCodeId of the image loaded last.
                    String pictureCode = pictureCodeEdit.getText().toString();
                    String anonymousId = PreferenceUtils.getString("anonymousId", null);
                    result = ApiClient.getInstance().sendSmsCode(phone, pictureCode, pictureCodeId, anonymousId);
                }

                @Override
                public void onEnd() {
                    if (result.isSuccess()) {
                        verifyTimer.start();
                    } else {
                        // A failed send loads a new captcha and replaces pictureCodeId, so the
                        // next attempt must use the new image.
                        loadPictureCode();
                        ToastUtil.showToast(result.getMessage());
                    }
                }
            });
        }
    }
}
