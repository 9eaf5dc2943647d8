/*
 * Makes the text view a badge that can be dragged: the constructor gives it a rounded red
 * background unless one is already set, and onTouchEvent moves it with the finger by translation,
 * measured in raw screen coordinates from the down point. On release or cancel the translation is
 * always reset to zero. Only an ACTION_UP farther from the start than three times the badge's
 * larger side hides the view and calls the registered DragListener.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The red unread-count badge. It follows a finger that drags it; let go far enough from its place
 * it hides and tells its DragListener, else it springs back.
 */
public class DragPointView extends TextView {

    /**
     * Optional; when it is null a completed drag still hides the badge.
     */
    private DragListener dragListener;
    /**
     * Raw screen position of the ACTION_DOWN; raw coordinates stay fixed while the view itself
     * moves under its translation.
     */
    private float downX;
    private float downY;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            // A radius of 100 dp, far larger than the badge, rounds its short sides into full
            // semicircles.
            background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackgroundDrawable(background);
        }
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setDragListencer(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeps a scrolling parent from taking the gesture over once the finger starts
                // moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The distance is read from the up or cancel event itself, before the translation
                // is cleared.
                float distance = (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                setTranslationX(0);
                setTranslationY(0);
                // Example: a 20 x 20 px badge must be released more than 60 px from where it was
                // pressed; a cancel never counts as a completed drag.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > 3 * Math.max(getWidth(), getHeight())) {
                    // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
                    setVisibility(INVISIBLE);
                    if (dragListener != null) {
                        dragListener.onDragComplete();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface DragListener {
        void onDragComplete();
    }
}
