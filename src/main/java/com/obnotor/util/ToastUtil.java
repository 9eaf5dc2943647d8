/*
 * Keeps static state: the application context that toasts use, and the one loading dialog
 * currently shown, if any. showLoading always goes through dismissLoading first, so only one
 * loading dialog is ever tracked at a time.
 */
package com.obnotor.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示: Toast 与加载对话框. init must run first (AppController.init does it).
 */
public class ToastUtil {

    private static Context context;
    private static Dialog loadingDialog;

    public static void init(Context ctx) {
        // Stores the application context rather than the one passed in, so the static field does
        // not hold on to an activity.
        context = ctx.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    /**
     * Shows a modal loading dialog with the text under a spinner; a dialog already showing is
     * replaced.
     */
    public static void showLoading(Context ctx, String text) {
        dismissLoading();
        // Built with the caller's context rather than the stored one, because a dialog needs an
        // activity window.
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(ctx, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(ctx));
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(ctx);
            textView.setText(text);
            layout.addView(textView);
        }
        loadingDialog = new Dialog(ctx);
        loadingDialog.setContentView(layout);
        // Back presses don't close it, so it stays up until dismissLoading runs.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so the next call starts with no
            // dialog tracked.
            loadingDialog = null;
        }
    }
}
