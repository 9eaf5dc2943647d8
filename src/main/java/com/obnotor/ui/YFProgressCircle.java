/*
 * A ProgressBar that keeps its own progress value and draws it as centred "N%" text on top of the
 * normal bar drawing. setProgress ignores unchanged values, rebuilds the text and uses
 * postInvalidate, so it can be called off the UI thread. getProgress returns the private value,
 * because setProgress never passes progress to the base class.
 */
package com.obnotor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.ProgressBar;

/**
 * 图片加载进度条
 */
public class YFProgressCircle extends ProgressBar {

	private Paint paint;
	private String progressText = "0%";
	private boolean digitVisible = true;
	private int progress;
	private Rect textBounds = new Rect();

	public YFProgressCircle(Context context) {
		super(context);
		initPaint();
	}

	public YFProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public YFProgressCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress){
		if(this.progress != progress) {
			this.progress = progress;
			setText(progress);
			postInvalidate();
		}
	}
	
	@Override	
	@ViewDebug.ExportedProperty(category = "progress")	
	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (digitVisible) {
			paint.getTextBounds(progressText, 0, progressText.length(),
					textBounds);
			// Subtracting the text-bounds centre from the view centre centres the text visually.
			// For example, width 100 and a bounds centerX of 10 give x = 40.
			int x = getWidth() / 2 - textBounds.centerX();
			int y = getHeight() / 2 - textBounds.centerY();
			canvas.drawText(progressText, x, y, paint);
		}
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.BLACK);
		// Paint text size is in pixels, so 13 is not scaled for screen density.
		paint.setTextSize(13);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// A maximum of 100 matches the 0 to 100 percentages that callers pass.
		this.setMax(100);
	}

	private void setText(int progress) {
		progressText = progress + "%";
	}

	public boolean getDigitVisible(){
		return digitVisible;
	}
	
	public void setDigitVisible(boolean visible){
		digitVisible = visible;
		this.invalidate();
	}
	
}
