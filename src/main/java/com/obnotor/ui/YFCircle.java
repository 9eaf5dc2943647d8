/*
 * Custom view that draws a circular progress ring and animates it from empty up to the set
 * progress. Each onDraw paints an outer disc in the border color, then a ring-colored disc inset
 * by padding, then a progress wedge running clockwise from twelve o'clock. It finishes with a
 * second ring-colored disc inset by borderWidth more, so only a band borderWidth wide shows the
 * wedge. The animation clock starts on the first frame after configure, delayed by startDelay, and
 * the view keeps invalidating itself until the wedge reaches the final progress.
 */
package com.obnotor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class YFCircle extends View {
    private int duration = 0;
    private int startDelay = 0;
    private int borderWidth = 1;
    private int padding = 1;
    /**
     * Diameter in pixels for every drawn disc; it is 0 until setSize is called, so the discs have
     * no area before then.
     */
    private int size;
    private float progress = 0; // 当前的进度
    private long startTime;

    private Paint ringPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint outerPaint = new Paint();
    private RectF bounds = new RectF();

    private boolean firstFrame = true;
    private boolean finished = false;

    public YFCircle(Context context) {
        super(context);
    }

    public YFCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(View content, int borderWidth, int progressColor, int padding, int borderColor, int ringColor) {
        this.borderWidth = borderWidth;
        this.padding = padding;

        // 配置画笔
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(borderColor);

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);

        // Resetting these flags restarts the timed animation on the next draw.
        this.firstFrame = true;
        this.finished = false;
    }

    public void setSize(int size) {
        this.size = size;

        // Only the drawing diameter comes from size; the layout params stay WRAP_CONTENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTiming(int startDelay, int duration) {
        this.startDelay = startDelay;
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (firstFrame) {
            // startTime can lie in the future. Until it passes, elapsed time is negative and the
            // first branch below draws an empty wedge.
            startTime = System.currentTimeMillis() + this.startDelay;
            firstFrame = false;
        }

        canvas.drawColor(Color.TRANSPARENT);

        // 绘制外部
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = size;
        bounds.bottom = size;

        canvas.drawArc(bounds, 0, 360, true, outerPaint);

        bounds.left = padding;
        bounds.top = padding;
        bounds.right = size - padding;
        bounds.bottom = size - padding;
        canvas.drawArc(bounds, 0, 360, true, ringPaint);

        // 绘制弧
        boolean done = false;
        // The fraction is elapsed time over duration. Example with duration 1000 and progress 0.5:
        // at 300 ms the sweep is 0.3 * 360 = 108 degrees, from 500 ms it is held at 180, and from
        // 1000 ms the second branch draws 180 and marks the animation done. With duration 0, the
        // division gives infinity once the delay has passed, so the wedge jumps straight to the
        // final progress.
        if (1 - ((float) (System.currentTimeMillis() - startTime) / (float) duration) >= 1) {
            // draw 0
            canvas.drawArc(bounds, -90, 0, true, progressPaint);
        } else if (1 - ((float) (System.currentTimeMillis() - startTime) / (float) duration) <= 0) {
            done = true;
            // draw progress
            canvas.drawArc(bounds, -90, progress * 360, true, progressPaint);
        } else {
            // draw timer
            float percentage = ((float) (System.currentTimeMillis() - startTime) / (float) duration);
            if (percentage > progress) {
                percentage = progress;
            }

            canvas.drawArc(bounds, -90, percentage * 360, true, progressPaint);
        }

        bounds.left = this.borderWidth + padding;
        bounds.top = this.borderWidth + padding;
        bounds.right = size - this.borderWidth - padding;
        bounds.bottom = size - this.borderWidth - padding;
        canvas.drawArc(bounds, 0, 360, true, ringPaint);

        // Once the animation is finished, later draws (for example from setProgress) schedule no
        // more frames.
        if (done) {
            this.finished = true;
        } else {
            if (!this.finished) {
                invalidate(); // 继续重绘
            }
        }
    }
}
