/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and an image code. On
 * open it makes sure an anonymous id is stored under the preference key anonymousId, fetching one
 * first if it is absent, and then loads an image code tied to that id. Requesting an SMS code
 * sends the phone number, the typed image code, pictureCodeId and the anonymous id. On success it
 * starts a 60-second countdown, and countingDown blocks repeat requests while it runs. A shared
 * text watcher enables submit only when all four inputs hold text, and submitting validates
 * locally before calling the reset API and returning to MainActivity.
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

public class FindbackPasswordActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "LoginNewActivity";

    /**
     * True while the password is masked; each tap on psdHideImage flips it, together with the icon
     * and the input type.
     */
    private boolean psdHidden = true; //密码可见/隐藏
    /**
     * Set by the timer's onTick and cleared in onFinish; onClick ignores taps on the SMS button
     * while it is true.
     */
    private boolean countingDown = false; //正在倒计时

    /**
     * Id of the image code currently shown, set by loadPictureCode and sent with the SMS request;
     * it stays null until the first image loads.
     */
    private String pictureCodeId = null; //图形验证码id

    //UI
    private ImageView toolbarBack;
    private TextView toolbarTitle, toolbarMenu;
    private LinearLayout psdLayout, phoneLayout, verifyLayout, pictureCodeLayout;
    private ClearEditText psdEdit, phoneEdit, verifyEdit, pictureCodeEdit;
    private ImageView psdHideImage;
    private TextView submitButton; //提交按钮
    private TextView verifyCodeButton; //获取验证码按钮
    private TextView agreementView; //协议
    private RoundedImageView pictureCodeImage; //图形验证码
    
    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_findback_password);
    }

    @Override
    protected void initView() {
        super.initView();
        // findViews must run first, because bindInputWatchers and the loaders below use the view
        // fields it fills.
        findViews();
        bindInputWatchers();

        // Without a stored anonymous id, fetchAnonymousId stores one and then calls
        // loadPictureCode itself, because the image code request needs that id.
        if (PreferenceUtils.getString("anonymousId",null) == null)
            fetchAnonymousId();
        else
            loadPictureCode();
    }

    //初始化输入监听
    private void bindInputWatchers() {
        // inputWatcher is a field initializer, so it already exists when this runs; all four
        // fields share it, and each edit re-checks every field.
        psdEdit.addTextChangedListener(inputWatcher);
        phoneEdit.addTextChangedListener(inputWatcher);
        verifyEdit.addTextChangedListener(inputWatcher);
        pictureCodeEdit.addTextChangedListener(inputWatcher);
    }

    //初始化控件
    private void findViews() {
        //toolbar
        toolbarBack = (ImageView)findViewById(R.id.img_toolbar_back);
        toolbarTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        toolbarMenu = (TextView)findViewById(R.id.tv_toolbar_menu);
        toolbarTitle.setText("找回密码");
        toolbarMenu.setVisibility(View.GONE);

        pictureCodeLayout = (LinearLayout)findViewById(R.id.ll_picture_code);
        pictureCodeEdit = (ClearEditText)findViewById(R.id.cet_picture_code);
        pictureCodeImage = (RoundedImageView)findViewById(R.id.riv_picture_code);
        psdLayout = (LinearLayout)findViewById(R.id.ll_psd);
        phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
        verifyLayout = (LinearLayout)findViewById(R.id.ll_verify);
        psdEdit = (ClearEditText)findViewById(R.id.edt_psd);
        phoneEdit = (ClearEditText)findViewById(R.id.edt_phone);
        verifyEdit = (ClearEditText)findViewById(R.id.edt_verify);
        psdHideImage = (ImageView)findViewById(R.id.img_psd_hide);
        submitButton = (TextView)findViewById(R.id.tv_main_icon);
        verifyCodeButton = (TextView)findViewById(R.id.tv_get_verify_code);
        agreementView = (TextView)findViewById(R.id.tv_agreement);

        // Every clickable view here routes to onClick, which dispatches on the view id.
        toolbarBack.setOnClickListener(this);
        toolbarMenu.setOnClickListener(this);
        psdHideImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        pictureCodeImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the views of a destroyed activity; nulling lets a
        // late SMS callback see that the timer is gone and skip starting it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Tapping the image requests a fresh image code, which replaces pictureCodeId.
            case R.id.riv_picture_code:
                loadPictureCode();
                break;
            case R.id.tv_get_verify_code:
                if(!countingDown)
                    sendVerifyCode();
                break;
            case R.id.img_psd_hide:
                // Switches between showing and masking the password by changing the input type;
                // the icon follows psdHidden.
                if(psdHidden)
                {
                    psdHidden = false;
                    psdHideImage.setImageResource(R.drawable.icon_display_password);
                    psdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                else
                {
                    psdHidden = true;
                    psdHideImage.setImageResource(R.drawable.icon_hide_password);
                    psdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                psdEdit.setSelection(psdEdit.getText().toString().length());
                break;
            case R.id.tv_main_icon:
                resetPassword();
                break;
            case R.id.img_toolbar_back:
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.tv_agreement:
                CommonUtils.startActivityWithAnimation(this,AgreementActivity.class);
                break;
        }
    }

    private void fetchAnonymousId()
    {
        // The loading dialog stays up until onEnd dismisses it, whatever the result.
        ToastUtil.showLoading(this,"");

        new TaskRunner().execute(new TaskListener() {
            // onStart stores the response here and onEnd reads it, carrying the result between the
            // two callbacks.
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().createAnonymousId();
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // On failure no id is stored and no image code is requested; because the
                // preference is still empty, the next open of this screen tries again.
                if(result.isSuccess())
                {
                    AnonymousIdBean bean = (AnonymousIdBean)result.getData();
                    // The id is stored so that later opens of this screen, and the image code and
                    // SMS requests, reuse the same id.
                    PreferenceUtils.putString("anonymousId",bean.getUserid());
                    loadPictureCode();
                }
            }
        });
    }

    private void loadPictureCode()
    {
        ToastUtil.showLoading(this,"");

        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance()
                        .createPictureCode(PreferenceUtils.getString("anonymousId",null));
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if(result.isSuccess())
                {
                    PictureCodeBean bean = (PictureCodeBean)result.getData();
                    pictureCodeId = bean.getId();
                    // imgUrl carries a base64-encoded image, which is decoded into a bitmap here
                    // rather than fetched.
                    Bitmap bitmap = CommonUtils.base64ToBitmap(bean.getImgUrl());
                    pictureCodeImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    //发送验证码
    private void sendVerifyCode() {

        final String phone = phoneEdit.getText().toString();

        // Only the phone format is checked; the image code field may be empty when the request
        // goes out.
        if(!com.obnotor.util.ValidateUtil.isMobileNumber(phone))
            ToastUtil.showToast("请输入正确的手机号码！");
        else
        {
            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    // Sends the typed image code together with pictureCodeId and the stored
                    // anonymous id, alongside the phone number.
                    result = ApiClient.getInstance()
                            .sendSmsCode(phone,
                                    pictureCodeEdit.getText().toString(),
                                    pictureCodeId,
                                    PreferenceUtils.getString("anonymousId",null));
                }

                @Override
                public void onEnd() {
                    if(result.isSuccess())
                    {
                        ToastUtil.showToast("短信验证码发送成功，请稍后查收！");
                        // countDownTimer is null only after onDestroy, so a response that arrives
                        // after the screen closes starts no countdown.
                        if (countDownTimer != null)
                            countDownTimer.start();
                    }
                    else
                    {
                        // After a failed send a new image code is loaded, so a retry answers a
                        // fresh image.
                        loadPictureCode();
                        ToastUtil.showToast(result.getMessage());
                    }
                }
            });
        }
    }

    //重置密码
    private void resetPassword() {

        final String phone = phoneEdit.getText().toString();
        final String verifyCode = verifyEdit.getText().toString();
        final String password = psdEdit.getText().toString();

        // The checks run in order and only the first failure is shown; nothing is sent unless all
        // of them pass.
        if(!com.obnotor.util.ValidateUtil.isMobileNumber(phone))
            ToastUtil.showToast("请输入正确的手机号码");
        else if(com.obnotor.util.CommonUtils.isNullOrEmpty(verifyCode))
            ToastUtil.showToast("短信验证码不能为空");
        else if (com.obnotor.util.CommonUtils.isNullOrEmpty(password))
            ToastUtil.showToast("密码不能为空");
        else if(!(password.length()>=6&&password.length()<=16))
            ToastUtil.showToast("新密码长度不符合！");
        else if (com.obnotor.util.CommonUtils.isNullOrEmpty(pictureCodeEdit.getText().toString()))
            ToastUtil.showToast("图形校验码不能为空");
        else
        {
            ToastUtil.showLoading(this,"正在重置...");

            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    result = ApiClient.getInstance().resetPassword(phone, password, verifyCode);
                }

                @Override
                public void onEnd() {
                    ToastUtil.dismissLoading();
                    if(result.isSuccess())
                    {
                        ToastUtil.showToast("重置成功!");
                        // After success it opens MainActivity with fragid 1 in the extras and
                        // finishes this screen.
                        Intent intent = new Intent(FindbackPasswordActivity.this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragid",1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        FindbackPasswordActivity.this.finish();
                    }
                    else
                    {
                        ToastUtil.showToast("重置失败，"+result.getMessage());
                    }
                }
            });
        }
    }

    //验证码倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // Runs for 60 seconds with a tick every second once a successful SMS send starts it; each
        // tick sets countingDown and greys out the button.
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            verifyCodeButton.setBackgroundResource(R.drawable.shape_time_start); //修改背景
            verifyCodeButton.setTextColor(ContextCompat.getColor(FindbackPasswordActivity.this,R.color.gray)); //修改文本颜色
            // Subtracting 1 ms before dividing shows 59 when 60000 ms are left (59999/1000) and 0
            // when 1000 ms are left (999/1000).
            verifyCodeButton.setText(String.format("剩余%d秒", (millisUntilFinished-1)/1000));
        }

        @Override
        public void onFinish() {
            // Clearing the flag makes the SMS button act on taps again, and the button returns to
            // its idle look.
            countingDown = false;

            verifyCodeButton.setBackgroundResource(R.drawable.shape_get_verification_code);
            verifyCodeButton.setTextColor(Color.parseColor("#4B9AFF"));
            verifyCodeButton.setText("获取验证码");
        }
    };

    //文本输入监听
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled only when the password, phone, SMS code and image code all hold
            // text; clearing any one of them disables it again.
            if (psdEdit.getText().toString().length() == 0 ||
                    phoneEdit.getText().toString().length() == 0 ||
                    verifyEdit.getText().toString().length() == 0 ||
                    pictureCodeEdit.getText().toString().length() == 0) {
                submitButton.setBackgroundResource(R.drawable.shape_blue_half_circle);
                submitButton.setEnabled(false);
            }
            else {
                submitButton.setBackgroundResource(R.drawable.shape_blue_half_circle_two);
                submitButton.setEnabled(true);
            }
        }
    };
}
