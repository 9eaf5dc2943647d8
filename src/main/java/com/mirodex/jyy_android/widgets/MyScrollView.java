/*
 * Adds a pull-to-stretch header to a ScrollView once setImageView has been called. A downward drag
 * while the page is scrolled to its top enlarges the picture's layout height by half the pull. The
 * up or cancel event restores the height read when the pull began, and startY at -1 marks that no
 * pull is running.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView whose header picture grows while the page, already at its top, is pulled down, and
 * goes back to its height when let go.
 */
public class MyScrollView extends ScrollView {

    private ImageView imageView;
    private int imageHeight;
    /**
     * -1 means no pull; the first move at the top sets it and the release clears it again.
     */
    private float startY = -1;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            // The height is read once per pull, so every move grows from the same
                            // base and not from the already stretched size.
                            imageHeight = imageView.getHeight();
                        }
                        // Half the finger travel: dragging 200 px down adds 100 px to the picture.
                        float pull = (ev.getY() - startY) / 2;
                        if (pull > 0) {
                            setImageHeight(imageHeight + (int) pull);
                            // Consumed so the ScrollView does not also handle the move; an upward
                            // or zero pull falls through to normal scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) {
                        // Restores the saved height in one step, with no animation.
                        setImageHeight(imageHeight);
                        startY = -1;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Sets a fixed pixel height, replacing any match_parent or wrap_content height given
        // before.
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
