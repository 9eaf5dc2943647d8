/*
 * Builds a toast view by hand, a vertical, centered, translucent dark panel with 16 dp padding
 * holding the icon above white text, and shows it briefly in the middle of the screen, creating a
 * new layout and Toast on every call.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotor.util.DisplayUtil;

/**
 * A toast with an icon above its text, in the middle of the screen.
 */
public class IconToast {

    public static void show(Context context, int iconRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // ARGB value: mostly opaque black behind the white text.
        layout.setBackgroundColor(0xCC000000);
        int padding = DisplayUtil.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        layout.addView(textView);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Centered with no offset, in place of the usual position of a toast near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
