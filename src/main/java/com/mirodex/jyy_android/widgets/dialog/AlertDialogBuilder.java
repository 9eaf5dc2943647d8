/*
 * Wraps AlertDialog.Builder for an upgrade prompt. Title, buttons and cancelable go straight to
 * the wrapped builder, while version, description and forceUpdate are kept in fields and applied
 * only in create. Because the message is composed there, setVersion and setDescription may come in
 * any order but must come before create.
 */
package com.mirodex.jyy_android.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the upgrade dialog: a title, the new version and its description, and two buttons. A
 * forced update cannot be closed by a tap beside the dialog.
 */
public class AlertDialogBuilder {

    private final AlertDialog.Builder builder;
    /**
     * Defaults keep the word null out of the message when a part is never set.
     */
    private String version = "";
    private String description = "";
    private boolean forceUpdate;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public AlertDialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public AlertDialogBuilder setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialog create() {
        // Example: version "2.1" and description "Fixes" give the message "V2.1" with "Fixes" on
        // the next line.
        builder.setMessage("V" + version + "\n" + description);
        AlertDialog dialog = builder.create();
        // forceUpdate only blocks outside taps; the back key still follows setCancelable.
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        return dialog;
    }
}
