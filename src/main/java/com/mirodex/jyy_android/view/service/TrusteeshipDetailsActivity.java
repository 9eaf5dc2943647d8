/*
 * A static introduction screen. The layout holds the content. initView sets the title and the back
 * arrow, and wires a button that opens the phone dialer with customer service's number filled in.
 */
package com.mirodex.jyy_android.view.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 装修托管功能介绍: the service's picture and a call to customer service.
 */
public class TrusteeshipDetailsActivity extends BaseActivity {

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_trusteeship_details);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
        titleBar.setTitleText("装修托管");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(TrusteeshipDetailsActivity.this);
            }
        });
        findViewById(R.id.tv_customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer; the user still presses call,
                // so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"));
                // Starts the dialer in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
