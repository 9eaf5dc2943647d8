/*
 * Shows a one-button alert saying the user may not view a device; the button's listener is null,
 * so pressing it only closes the dialog.
 */
package com.mirodex.jyy_android.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs shared by the site screens.
 */
public class DialogUtils {

    /**
     * Tells the user that the account may not watch this device's camera.
     */
    public static void showNoPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您没有该设备的查看权限")
                .setPositiveButton("确定", null)
                .show();
    }
}
