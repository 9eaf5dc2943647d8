/*
 * Builds its three text views in code, and addText places each with a RelativeLayout rule at full
 * height and centered vertically. The left action starts with a default label, while the right one
 * stays GONE until setRightTextClickListener gives it text and a listener. The setters only change
 * text, visibility and listeners on these views.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotor.util.DisplayUtil;

/**
 * The screens' title bar: a back action on the left, the title in the middle and an optional
 * text action on the right.
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftText;
    private final TextView titleText;
    private final TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        // A minimum height, so a wrap_content bar is still 48 dp tall.
        setMinimumHeight(DisplayUtil.dpToPx(context, 48));
        leftText = addText(context, RelativeLayout.ALIGN_PARENT_LEFT, "返回", 0xFF2A7AE2);
        // Centered in the whole bar, independent of the widths of the side texts.
        titleText = addText(context, RelativeLayout.CENTER_IN_PARENT, "", 0xFF333333);
        // Set after addText, so it overrides the 15 sp given there.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightText = addText(context, RelativeLayout.ALIGN_PARENT_RIGHT, "", 0xFF2A7AE2);
        // GONE, so it takes no space and no taps until it is configured.
        rightText.setVisibility(GONE);
    }

    private TextView addText(Context context, int rule, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(context, 12);
        // Horizontal padding widens the touch area of each action; the height comes from
        // MATCH_PARENT.
        view.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        // Vertical centering is added to every text besides the rule passed in.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        // Keeps the current left label; setLeftTextClickListener changes the label too.
        leftText.setOnClickListener(listener);
    }

    public void setLeftTextClickListener(View.OnClickListener listener, String text) {
        leftText.setText(text);
        leftText.setOnClickListener(listener);
    }

    public void setRightTextClickListener(View.OnClickListener listener, String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }
}
