/*
 * Lets the user request fund custody. The screen has a title bar with a back action, and its
 * hosting button opens a bottom dialog that asks for a name and a mobile number. The dialog's
 * submit button validates both and then calls submitMoneyHosting, which sends them to
 * OrderPriceApi in a TaskRunner task and shows a success or failure toast. The dialog's edit texts
 * are kept in fields so the task can read them outside the dialog callback.
 */
package com.mirodex.jyy_android.view.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.OrderPriceApi;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 资金托管
 */

public class MoneyHostingActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    /**
     * Set each time the dialog builds its view. Null until the hosting button has been tapped, and
     * replaced by every new dialog.
     */
    private EditText nameEdit;
    private EditText phoneEdit;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_money_hosting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tbTitleBar.setTitleText("资金托管");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(MoneyHostingActivity.this, v);
                CommonUtils.finishWithAnimation(MoneyHostingActivity.this);
            }
        });
    }

    private void submitMoneyHosting() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Reads the current dialog's fields, so submitMoneyHosting must run only after
                // convertView has assigned nameEdit and phoneEdit.
                result = OrderPriceApi.getInstance().submitCapitalDeposit(nameEdit.getText().toString(), phoneEdit.getText().toString());
            }

            @Override
            public void onEnd() {
                // A failed call shows no toast at all. A successful call counts as submitted only
                // when its data equals 200; any other value shows the failure toast.
                if (result.isSuccess()) {
                    if ((int) result.getData() == 200) {
                        IconToast.show(MoneyHostingActivity.this, R.drawable.icon_right, "提交成功");
                    } else {
                        IconToast.show(MoneyHostingActivity.this, R.drawable.icon_wrong, "提交失败");
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_money_hosting)
    public void onClick() {
        // With setOutCancel(false), a tap outside does not close the dialog, so it closes through
        // the close icon or a valid submit.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_money_hosting_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                        nameEdit = (EditText) holder.getConvertView().findViewById(R.id.edt_name);
                        phoneEdit = (EditText) holder.getConvertView().findViewById(R.id.edt_phone);
                        TextView tvSubmit = (TextView) holder.getConvertView().findViewById(R.id.tv_submit);

                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The name is checked first, so a blank name stops here even if
                                // the phone number is also wrong, giving one toast per tap.
                                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                                    ToastUtil.showToast("请填写姓名");
                                } else if (!ValidateUtil.isMobileNumber(phoneEdit.getText().toString())) {
                                    ToastUtil.showToast("请填写正确的手机号码");
                                } else {
                                    // Validation failures leave the dialog open for correction;
                                    // only a valid entry starts the submission and closes it.
                                    submitMoneyHosting();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setShowBottom(true)
                .setMargin(25)
                .show(getSupportFragmentManager());


    }
}
