/*
 * Draws a bitmap clipped to a circle. The bitmap becomes a clamped shader on an anti-aliased
 * paint, so draw only has to fill one circle. Each bounds change rescales the shader to cover the
 * bounds and recomputes the radius. Until bounds are first set, radius stays 0 and the circle is
 * empty.
 */
package com.obnotor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形图片显示
 */
public class CircleBitmapDrawable extends Drawable {

	public static final String TAG = "CircleDrawable";
	protected Bitmap bitmap;
	protected final BitmapShader shader;
	protected final Paint paint;
	protected final int borderWidth;
	protected float radius;
	public CircleBitmapDrawable(Bitmap bitmap) {
		this(bitmap, 0);
	}

	public CircleBitmapDrawable(Bitmap bitmap, int borderWidth) {
		this.borderWidth = borderWidth;
		this.bitmap = bitmap;
		// CLAMP repeats the edge pixels, so any area past the scaled bitmap takes the nearest edge
		// colour instead of tiling.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix();
		updateRadius();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		canvas.drawCircle(rect.width() / 2f, rect.height() / 2f, radius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	public void updateShaderMatrix() {
		Rect bounds = getBounds();
		if (bounds != null) {
			Matrix matrix = new Matrix();
			float scale = 0;
			// Taking the larger ratio makes the bitmap cover both axes. For example, bounds
			// 200x100 with a 100x100 bitmap give scaleX 2 and scaleY 1, so scale 2. The image
			// becomes 200x200 with no translation, so its lower half falls outside the bounds.
			float scaleX = (float) bounds.width() / bitmap.getWidth();
			float scaleY = (float) bounds.height() / bitmap.getHeight();
			if(scaleX > scaleY){
				scale = scaleX;
			}else{
				scale = scaleY;
			}
			matrix.postScale(scale, scale);
			shader.setLocalMatrix(matrix);
		}
	}

	public void updateRadius() {
		Rect rect = getBounds();
		// The radius comes from the shorter side minus borderWidth. For example, bounds 200x100
		// with borderWidth 4 give radius 46.
		if(rect.width() < rect.height()){
			radius = rect.width() / 2f - borderWidth;
		}else{
			radius = rect.height() / 2f - borderWidth;
		}
	}
}
