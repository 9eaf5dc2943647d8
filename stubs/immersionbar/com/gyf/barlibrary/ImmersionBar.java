// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): sets the window's status bar colour and icon shade.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity activity;
    private final int defaultColor;
    private int color;
    private boolean fits;
    private boolean darkFont;
    private float darkAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        defaultColor = color = Build.VERSION.SDK_INT >= 21 ? activity.getWindow().getStatusBarColor() : Color.BLACK;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** true: the content keeps clear of the status bar; false: it is laid out under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        color = Color.TRANSPARENT;
        return this;
    }

    /** Dark icons; where the system cannot draw them, the bar colour is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        darkAlpha = alpha;
        return this;
    }

    public void init() {
        // Below API 21 this stub does nothing at all, while ImmersionBar also handles API 19 by
        // making the status bar translucent and putting its own coloured view under it.
        if (Build.VERSION.SDK_INT < 21) {
            return; // the window cannot colour its status bar before Lollipop
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int shown = color;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            shown = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(shown);
        View content = activity.findViewById(android.R.id.content);
        content.setFitsSystemWindows(fits);
        content.requestApplyInsets();
    }

    /** Back to the window's own colour and light icons, with the content under the bar. */
    public void reset() {
        color = defaultColor;
        fits = false;
        darkFont = false;
        darkAlpha = 0f;
    }

    public void destroy() {
        activity = null;
    }
}
