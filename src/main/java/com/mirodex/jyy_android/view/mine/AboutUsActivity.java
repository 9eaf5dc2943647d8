/*
 * Shows the about screen. initContentLayout inflates the layout and binds the views; initView then
 * sets the title, a back action and the app's version name. A tap on the service-details row opens
 * ProtocolActivity.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; initView reads these fields afterwards.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tbTitleBar.setTitleText("关于我们");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(AboutUsActivity.this);
            }
        });
        // The label is prepended to whatever version name CommonUtils reports.
        tvVersionCode.setText("版本号：" + CommonUtils.getAppVersionName());
    }

    @OnClick(R.id.ll_service_details)
    public void onClick() {
        CommonUtils.startActivityWithAnimation(this, ProtocolActivity.class);
    }
}
