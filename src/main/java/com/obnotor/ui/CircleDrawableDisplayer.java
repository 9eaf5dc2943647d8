/*
 * A Universal Image Loader displayer that wraps each loaded bitmap in a CircleBitmapDrawable and
 * sets it on the target. Its cornerRadius is passed as the drawable's border width, which shrinks
 * the circle's radius by that amount.
 */
package com.obnotor.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆形图片显示。
 */
public class CircleDrawableDisplayer implements BitmapDisplayer {

	protected final int cornerRadius;

	public CircleDrawableDisplayer() {
		this(0);
	}

	public CircleDrawableDisplayer(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only ImageViewAware targets are accepted; any other ImageAware gets an
		// IllegalArgumentException before a drawable is built.
		if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new CircleBitmapDrawable(bitmap, cornerRadius));
	}
}
