/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package com.obnotor.callback;

import android.graphics.Bitmap;

/**
 * 图片回调
 */
public interface BitmapCallback {
	void onBitmap(Bitmap image);
}
