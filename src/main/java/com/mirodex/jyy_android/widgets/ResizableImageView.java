/*
 * Sizes the image view from its drawable, taking the width from the spec and scaling the height by
 * the drawable's intrinsic aspect ratio, and falls back to the normal ImageView measure when there
 * is no drawable or it reports no width.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fills its width and takes the height that keeps the picture's proportions.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Without an intrinsic width the ratio would divide by zero, so the ImageView default is
        // used.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The size of the width spec is used whatever its mode, so even a wrap_content width fills
        // all the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounded up. Example: a 400 x 300 picture in a 1080 px width gives 1080 * 300 / 400 = 810
        // px; a fraction such as 810.4 becomes 811.
        int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
