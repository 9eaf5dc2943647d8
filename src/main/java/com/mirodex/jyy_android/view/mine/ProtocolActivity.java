/*
 * Shows the platform's service terms. The layout is set and bound, the title bar gets its heading
 * and a back action, and the WebView loads an HTML page bundled in the app's assets.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

public class ProtocolActivity extends BaseActivity {
    @Bind(R.id.tb_title_bar)
    TitleBar titleBar;
    @Bind(R.id.wv_protocol)
    WebView wvProtocol;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // The layout must be set before ButterKnife.bind, which looks the annotated views up
        // inside it.
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // The terms page is a local file under the app's assets, so it loads without a network
        // request.
        wvProtocol.loadUrl("file:///android_asset/agreement.html");

    }

    private void initTitleBar() {
        titleBar.setTitleText("星辰互联网平台服务条款");
        // The left title-bar button closes this screen through CommonUtils.finishWithAnimation.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(ProtocolActivity.this);
            }
        });
    }
}
