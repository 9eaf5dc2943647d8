/*
 * Wraps a PopupWindow holding the publish choices. init must run before show or destroy, because
 * it creates the window. It inflates the layout and wires each entry so a tap dismisses the popup
 * and then starts the matching publish screen through CommonUtils, while the cancel entry only
 * dismisses.
 */
package com.mirodex.jyy_android.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.publish.PublishArticleActivity;
import com.mirodex.jyy_android.view.publish.PublishQuestionActivity;

/**
 * The publish choice above the tab bar: write an article or ask a question.
 */
public class PublishPopup {

    private final Activity activity;
    private PopupWindow popupWindow;

    public PublishPopup(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_publish, null);
        // The last argument makes the window focusable, so it takes key input such as back while
        // it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with focus, a tap outside the window closes it.
        popupWindow.setOutsideTouchable(true);
        open(view.findViewById(R.id.tv_publish_article), PublishArticleActivity.class);
        open(view.findViewById(R.id.tv_publish_question), PublishQuestionActivity.class);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shared click wiring for the two entries; the window is dismissed before the new screen
     * starts.
     */
    private void open(View entry, final Class<?> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                CommonUtils.startActivityWithAnimation(activity, screen);
            }
        });
    }

    /**
     * Shows the choice at the bottom of the anchor's window, yOffset above it.
     */
    public void show(View anchor, int yOffset) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, yOffset);
    }

    public void destroy() {
        // Only dismisses; the window object is kept and show can be called again.
        popupWindow.dismiss();
    }
}
