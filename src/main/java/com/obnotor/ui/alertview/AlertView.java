/*
 * Builds a plain Dialog holding a vertical column of centered text views: the title and message,
 * then tappable rows for each destructive text in red, each other text in blue, and the cancel
 * text in gray. Every tap dismisses the dialog and reports a position to the listener: a running
 * index across the destructive texts and then the other texts, or -1 for cancel.
 */
package com.obnotor.ui.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.util.DisplayUtil;

/**
 * 提示框: title, message, then one button per destructive and other text and the cancel button.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, title, 18, Color.BLACK, null);
        addText(layout, msg, 15, Color.DKGRAY, null);
        // Counts across both arrays, so two destructive texts and one other text get positions 0,
        // 1 and 2.
        int position = 0;
        // Destructive texts come first. A null array is skipped and uses up no positions.
        for (String[] texts : new String[][]{destructive, others}) {
            if (texts == null) {
                continue;
            }
            for (String text : texts) {
                // Compared by reference to tell which of the two arrays the loop is in.
                addButton(layout, text, texts == destructive ? Color.RED : Color.rgb(0x2a, 0x7a, 0xe2), position++, listener);
            }
        }
        // Cancel always comes last; when its text is null, addText adds no row.
        addButton(layout, cancel, Color.GRAY, -1, listener);
        dialog.setContentView(layout);
    }

    /**
     * A null text adds nothing, which is how a missing title, message or button is left out.
     */
    private void addText(LinearLayout layout, String text, int size, int color, View.OnClickListener click) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(layout.getContext(), 8);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(click);
        layout.addView(view);
    }

    private void addButton(LinearLayout layout, String text, int color, final int position, final OnItemClickListener listener) {
        addText(layout, text, 16, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, even when no listener is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
