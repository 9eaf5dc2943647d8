/*
 * Shows a foreman's photo, name and rating taken from the launching intent, then collects the
 * visitor's name, phone and address as a contact request for that foreman. initView reads fields
 * that initContentLayout fills from the extras, so the base activity must call initContentLayout
 * first. Tapping submit validates the form. If no user is logged in it opens the login screen;
 * otherwise it sends the form through a TaskRunner task. On success the form is replaced by a
 * description and a call button that dials the foreman's phone.
 */
package com.mirodex.jyy_android.view.foreman;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述：联系工长界面
 */
public class ContactForemanActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_address)
    EditText edtAddress;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_call)
    TextView tvCall;

    /**
     * These are intent extras read once in initContentLayout; any extra that is absent stays null.
     */
    private String headImage;
    private String foremanName;
    private String grade;
    private String foremanId;

    /**
     * The number the call button dials, taken from the phone extra.
     */
    private String phone;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // Pan mode shifts the window instead of resizing it, which keeps the focused field visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_contact_foreman);
        // Binding must follow setContentView, since the binder looks the views up in the
        // activity's content.
        ButterKnife.bind(this);
        headImage = getIntent().getStringExtra("headImage");
        foremanName = getIntent().getStringExtra("name");
        grade = getIntent().getStringExtra("grade");
        foremanId = getIntent().getStringExtra("foremanId");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        Glide.with(this).load(headImage).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(civHead);
        tvName.setText(foremanName);
        // For a grade of 5 this shows (5级口碑); a missing grade shows null inside the brackets.
        tvGrade.setText("("+grade+"级口碑)");
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("联系工长");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard first so it does not stay open after this screen
                // finishes with the app's transition.
                CommonUtils.hideKeyboard(ContactForemanActivity.this, v);
                CommonUtils.finishWithAnimation(ContactForemanActivity.this);
            }
        });
    }

    private void submitInfo() {
        // The loading indicator stays up until onEnd dismisses it, whatever the outcome.
        ToastUtil.showLoading(this, "资料提交中");
        new TaskRunner().execute(new TaskListener() {
            // Carries the call's result from onStart to onEnd; it is the only state the two steps
            // share.
            ApiResult result;

            @Override
            public void onStart() {
                // The form fields are read when the task starts, and foremanId ties the request to
                // the foreman passed in the intent.
                result = DecApiClient.getInstance().addContactForeman(edtName.getText().toString(),
                        edtPhone.getText().toString(), edtAddress.getText().toString(), foremanId);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // If the result is not a success, the loader closes and the form stays unchanged
                // with no message.
                if (result.isSuccess()) {
                    // Success also requires the data to be the string success; any other data is
                    // shown as a failed submit.
                    if (((String) result.getData()).equals("success")) {
                        IconToast.show(ContactForemanActivity.this, R.drawable.icon_right, "提交成功");
                        // After a successful submit, the inputs and submit button are hidden and
                        // the call button appears, so the form cannot be sent again from this
                        // screen.
                        tvDescription.setVisibility(View.VISIBLE);
                        edtName.setVisibility(View.GONE);
                        edtPhone.setVisibility(View.GONE);
                        edtAddress.setVisibility(View.GONE);
                        tvSubmit.setVisibility(View.GONE);
                        tvCall.setVisibility(View.VISIBLE);
                    } else {
                        IconToast.show(ContactForemanActivity.this, R.drawable.icon_wrong, "提交失败");
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Checks run in the order name, phone, address, and only the first failure is
                // reported, so a blank form shows just the name prompt.
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    ToastUtil.showToast("请填写姓名");
                } else if (!ValidateUtil.isMobileNumber(edtPhone.getText().toString())) {
                    ToastUtil.showToast("请填写正确的手机号码");
                } else if (TextUtils.isEmpty(edtAddress.getText().toString())) {
                    ToastUtil.showToast("请填写地址");
                } else {
                    // Valid input from a user who is not logged in is not sent; the login screen
                    // opens instead.
                    if (UserManager.getInstance().isLoggedIn()) {
                        submitInfo();
                    } else {
                        CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
                    }
                }
                break;
            case R.id.tv_call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. For a phone of 123 the uri is tel:123.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
