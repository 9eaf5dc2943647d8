/*
 * Shows the splash layout, then after a two-second delay hands over to MainActivity through
 * CommonUtils.replaceActivity. The back key is swallowed meanwhile, so the user cannot leave
 * during the wait.
 */
package com.mirodex.jyy_android.view.main;

import android.os.Handler;
import android.view.KeyEvent;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        super.initView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.replaceActivity(SplashActivity.this, MainActivity.class);
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, which consumes the key; other keys fall through to the default
        // handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }
}
