/*
 * Template base for the app's screens: subclasses override the two init hooks instead of onCreate.
 * The ImmersionBar created for the status bar is kept in a field so that onDestroy can release it.
 */
package com.mirodex.jyy_android.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.jyy_android.R;

/**
 * Base of the app's screens: onCreate calls initContentLayout (set the layout), initView (fill
 * it), then gives the screen a white status bar with dark icons unless isImmersionBarEnabled says
 * the screen sets its own.
 */
public abstract class BaseActivity extends FragmentActivity {

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks views up by id.
        initContentLayout();
        initView();
        if (isImmersionBarEnabled()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        }
    }

    protected void initContentLayout() {
    }

    protected void initView() {
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null when the screen turned the bar off, so there is nothing to release.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
