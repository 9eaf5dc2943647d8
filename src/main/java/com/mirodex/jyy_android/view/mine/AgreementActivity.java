/*
 * Shows the user registration agreement in a web view with a custom toolbar. initView titles the
 * toolbar, hides its menu text, configures the web view settings and loads AGREEMENT_URL. The back
 * image finishes the screen.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;

/**
 * 用户协议界面
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Page loaded into wvContent once, in initView.
     */
    private static final String AGREEMENT_URL = "http://agreement.example/protocol";

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;
    @Bind(R.id.wv_content)
    WebView wvContent;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvToolbarTitle.setText("用户注册协议");
        tvToolbarMenu.setVisibility(View.GONE);
        // The settings must be applied before loadUrl so that the first load uses them.
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB), stored under the app's
        // own cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        wvContent.loadUrl(AGREEMENT_URL);
    }

    @OnClick(R.id.img_toolbar_back)
    public void onClick() {
        CommonUtils.finishWithAnimation(this);
    }
}
