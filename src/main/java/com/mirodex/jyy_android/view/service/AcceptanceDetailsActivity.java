/*
 * Shows the node-acceptance service page. On start it sets the title bar, loads the order price
 * through a TaskRunner task and sizes a tall explanation image to the screen width. Its
 * customer-service view opens the phone dialer. The price labels change only when the load reports
 * success.
 */
package com.mirodex.jyy_android.view.service;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.OrderPriceApi;
import com.mirodex.jyy_android.bean.OrderPriceBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 节点验收功能介绍
 */

public class AcceptanceDetailsActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar titleBar;
    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @Bind(R.id.tv_present_price)
    TextView tvPresentPrice;
    @Bind(R.id.iv_explain)
    ImageView ivExplain;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_acceptance_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        loadOrderPrice();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivExplain.getLayoutParams();
        // The height follows the screen width in a fixed 750:4310 proportion. Multiplying before
        // dividing keeps integer precision, e.g. a width of 1080 px gives 1080*4310/750 = 6206 px.
        params.height = screenWidth * 4310 / 750;
        ivExplain.setLayoutParams(params);
    }

    private void setupTitleBar() {
        titleBar.setTitleText("节点验收");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(AcceptanceDetailsActivity.this);
            }
        });
    }

    private void loadOrderPrice() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result = OrderPriceApi.getInstance().getOrderPrice();
            }

            @Override
            public void onEnd() {
                // On failure nothing is shown or retried, so the labels keep their layout text.
                if (result.isSuccess()) {
                    OrderPriceBean bean = (OrderPriceBean) result.getData();
                    // The following setFlags replaces all paint flags, so anti-aliasing is listed
                    // next to strike-through to keep it while crossing out the old price.
                    tvOriginalPrice.setText(bean.getYsPrice().getOriginalPrice() + "/次");
                    //设置中划线
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    // The price is built as HTML so the label, the currency sign and the bold
                    // amount can each carry their own colour in one TextView.
                    tvPresentPrice.setText(Html.fromHtml("<font color='#333333'>现价：</font>"
                            + "<font color='#FA7676' >\uffe5</font>"
                            + "<font color='#FA7676' ><strong>" + bean.getYsPrice().getPresentPrice() +"</strong></font>"
                            + "<font color='#FA7676' >/次</font>"));
                }
            }
        });
    }

    @OnClick({R.id.tv_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_customer_service:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
