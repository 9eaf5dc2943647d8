/*
 * Draws its items as text rows spaced itemHeight apart, with the row at currentPosition in the
 * center, shifted by dragOffset during a drag. onTouchEvent tracks the vertical offset from the
 * down point, and on release turns it into a whole number of rows, or for a tap the rows between
 * the center and the tap, and passes the new position to selectByUser, which clamps it through
 * setSelectedItemPosition and notifies only on a change. All row heights and the preferred height
 * follow from the paint's text size.
 */
package com.mirodex.jyy_android.widgets.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items, the selected one in the middle between two lines. Dragging turns it; on
 * release it stops on the nearest item, and a tap on an item above or below turns to that item.
 * The listener hears of items the user picks, not of positions set in code.
 */
public class WheelPicker extends View {

    /**
     * Rows the preferred height allows for: with 16 sp text at scale 2, 32 px text gives 80 px
     * rows and a 400 px wheel.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition;
    /**
     * Pixels the finger has moved since ACTION_DOWN; zero while idle, so rows sit on their slots.
     */
    private float dragOffset;
    private float downY;
    /**
     * Set once a move passes a quarter row; decides between drag and tap on release.
     */
    private boolean dragged;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the text follow the user's font size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Replaces the items; the selection stays where it was when the new list is long enough.
     */
    public void setData(List data) {
        this.data.clear();
        this.data.addAll(data);
        // Only an out-of-range position resets to 0; a position that still fits keeps its index
        // even if the items changed.
        if (currentPosition >= this.data.size()) {
            currentPosition = 0;
        }
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        // Clamped to 0 through size - 1; with an empty list the result is 0, since max is applied
        // last.
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    private float itemHeight() {
        // Rows are two and a half text sizes tall, so every measurement scales with the font.
        return paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent offers without measuring text; the height asks for five
        // rows, limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float itemHeight = itemHeight();
        paint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            // Example: rows of 80 px, center 200 and current 3: item 3 is at 200 and item 5 at
            // 360; dragging down 40 px moves all of them by 40.
            float y = centerY + (i - currentPosition) * itemHeight + dragOffset;
            // Rows lying more than one row outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The row within half a row of the center is drawn dark and the others light, so the
            // highlight moves during a drag.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Shifting by half of ascent plus descent centers the glyphs vertically on y instead
            // of putting the baseline there.
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                // |= keeps it true for the rest of the gesture, even if the finger comes back near
                // the start.
                dragged |= Math.abs(dragOffset) > itemHeight() / 4;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag moves opposite to the finger's sign: pulling down 170 px with 80 px rows
                // gives round(2.125) = 2, so steps is -2 and the wheel goes back two items. A tap
                // 80 px below the center gives +1.
                int steps = dragged ? -Math.round(dragOffset / itemHeight())
                        : Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                // Cleared before the position changes, so the redraw from setSelectedItemPosition
                // shows the rows on their slots.
                dragOffset = 0;
                selectByUser(currentPosition + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the drag, keeps the position and does not notify.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectByUser(int position) {
        int old = currentPosition;
        setSelectedItemPosition(position);
        // Positions set through setSelectedItemPosition or setData never pass through here, so
        // they are not reported, and neither is a gesture that ends on the same item.
        if (currentPosition != old && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(currentPosition), currentPosition);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
