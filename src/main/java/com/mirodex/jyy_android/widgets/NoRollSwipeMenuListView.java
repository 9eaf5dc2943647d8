/*
 * Measures the swipe-menu list to its full content height by replacing the height spec with a very
 * large AT_MOST limit, so the list shows every row and leaves scrolling to its parent.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A SwipeMenuListView as tall as all its rows, so it does not scroll inside a scrolling page.
 */
public class NoRollSwipeMenuListView extends SwipeMenuListView {

    public NoRollSwipeMenuListView(Context context) {
        super(context);
    }

    public NoRollSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a MeasureSpec keeps its mode in its top two bits; larger
        // sizes would not fit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
