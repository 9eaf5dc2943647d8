/*
 * A form for adding one piece of equipment, using type number, serial number and verification
 * code. initView fills the form from the "result" text passed by the scanner screen, if one was
 * passed. On submit, onClick checks that all three fields are filled and then sends them to the
 * API. On a success result whose data is "200", the page shows a toast and closes; on failure it
 * shows the server message. The scan button opens the scanner again.
 */
package com.mirodex.jyy_android.view.mine;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

public class EquipmentStorageResultActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.cet_type_number)
    ClearEditText cetTypeNumber;
    @Bind(R.id.cet_serial_number)
    ClearEditText cetSerialNumber;
    @Bind(R.id.cet_verification_code)
    ClearEditText cetVerificationCode;

    /**
     * Holds the raw text passed in the "result" extra. It is null when the page is opened for
     * manual entry.
     */
    private String scanResult;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_equipment_storage_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();

        scanResult = getIntent().getStringExtra("result");
        // 扫描结果以\r分隔，分别取出序列号、验证码和型号
        if (!TextUtils.isEmpty(scanResult)) {
            // split takes a regex, and "\\r" matches a carriage return. For example, "A\rB\rC\rD"
            // gives [A, B, C, D], which sets serial to B, code to C and type to D. Index 0 is not
            // used.
            String[] strings = scanResult.split("\\r");
            // At least four parts are needed to reach index 3. Shorter text leaves all three
            // fields empty instead of filling some of them.
            if (strings.length > 3) {
                cetTypeNumber.setText(strings[3]);
                cetSerialNumber.setText(strings[1]);
                cetVerificationCode.setText(strings[2]);
            }
        }
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("设备入库");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(EquipmentStorageResultActivity.this);
            }
        });
    }

    /**
     * The field values are read when onStart runs, and the API call takes them as serial number,
     * verification code, type number, in that order.
     */
    private void submitEquipment() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult submitResult;
            @Override
            public void onStart() {
                submitResult = ApiClient.getInstance().addCamera(
                        cetSerialNumber.getText().toString(),
                        cetVerificationCode.getText().toString(),
                        cetTypeNumber.getText().toString());
            }

            @Override
            public void onEnd() {
                // Success alone is not enough to close the page: the data must also be the string
                // "200". A success with any other data shows no message, and the page stays open.
                if (submitResult.isSuccess()) {
                    if ("200".equals((String) submitResult.getData())) {
                        ToastUtil.showToast("提交成功");
                        CommonUtils.finishWithAnimation(EquipmentStorageResultActivity.this);
                    }
                } else {
                    ToastUtil.showToast("提交失败  " + submitResult.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.tv_scan, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                // Opens the scanner without finishing this page. A new scan then opens a fresh
                // result page, and this one stays underneath it.
                CommonUtils.startActivityWithAnimation(this, EquipmentStorageActivity.class);
                break;
            case R.id.tv_submit:
                // Checks the fields in a fixed order (serial, code, type) and reports only the
                // first empty one. Submission starts only when none are empty.
                if (TextUtils.isEmpty(cetSerialNumber.getText().toString())) {
                    ToastUtil.showToast("请填写序列号");
                } else if (TextUtils.isEmpty(cetVerificationCode.getText().toString())) {
                    ToastUtil.showToast("请填写验证码");
                } else if (TextUtils.isEmpty(cetTypeNumber.getText().toString())) {
                    ToastUtil.showToast("请填写型号");
                } else {
                    submitEquipment();
                }
                break;
        }
    }
}
