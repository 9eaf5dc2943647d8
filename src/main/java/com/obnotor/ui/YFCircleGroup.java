/*
 * Frame layout that stacks a YFCircle behind a content view and sizes itself so the content sits
 * centered inside the circle's inner disc. Call setContent before resize, because resize reads
 * content and the border and padding values that setContent stores.
 */
package com.obnotor.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class YFCircleGroup extends YFFrameLayout {
    private Context context;
    private int borderWidth;
    private int padding;
    private View content;
    private YFCircle circle;

    public YFCircleGroup(Context context) {
        super(context);

        this.initCircle(context);
    }

    public YFCircleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initCircle(context);
    }

    public void setContent(View content, int borderWidth, int progressColor, int padding, int borderColor, int ringColor) {
        this.content = content;

        this.borderWidth = borderWidth;
        this.padding = padding;
        this.circle.configure(content, borderWidth, progressColor, padding, borderColor, ringColor);

        // The circle is added first, so the content draws on top of it.
        this.removeAllViews();
        this.addView(this.circle);
        this.addView(content);
    }

    public void setCircleTiming(int startDelay, int duration) {
        this.circle.setTiming(startDelay, duration);
    }

    @SuppressLint("NewApi")
	@TargetApi(11)
    public void resize(int width, int height) {
        // The inner disc's diameter equals the content's diagonal, so the content's corners touch
        // the disc. Example: 30x40 content with border 2 and padding 1 gives ceil(50) + 6 = 56,
        // and the content is offset by 13 and 8 (integer division).
        int size = (int) Math.ceil(Math.sqrt(width * width + height * height)) + (this.borderWidth + this.padding) * 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        setLayoutParams(layoutParams);

        this.circle.setSize(size);

        content.setX((size - width) / 2);
        content.setY((size - height) / 2);
    }

    public void setProgress(float progress) {
        this.circle.setProgress(progress);
    }

    private void initCircle(Context context) {
        this.context = context;

        circle = new YFCircle(this.context);
    }
}
