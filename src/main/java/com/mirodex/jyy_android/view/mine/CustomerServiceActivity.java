/*
 * Shows the customer-service screen with a titled bar whose left action finishes the screen.
 * Tapping the phone row opens the dialer with the service number filled in.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 客服咨询界面
 */
public class CustomerServiceActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("客服咨询");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.finishWithAnimation(CustomerServiceActivity.this);
            }
        });
    }

    @OnClick(R.id.ll_phone)
    public void onClick() {
        // ACTION_DIAL only opens the dialer with the number entered; the user still has to place
        // the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01012345678"));
        // Asks Android to start the dialer in a new task instead of this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
