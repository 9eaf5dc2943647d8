/*
 * A RelativeLayout that stacks a zoomable PhotoView, filling the layout, under a YFProgressCircle
 * centred in it. setImageUri loads an image into the PhotoView through the shared ImageLoader with
 * options built on each call. Loader callbacks show, update and hide the circle. cancelDisplay
 * stops a pending load for the same PhotoView.
 */
package com.obnotor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载进度条,显示点击放大图片
 */
public class YFProgressImage extends RelativeLayout {
	public PhotoView photoView;
	public YFProgressCircle progressCircle;

	public YFProgressImage(Context context) {
		super(context);
		initViews();
	}

	public YFProgressImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		photoView = new PhotoView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		photoView.setLayoutParams(layoutParams);
		// Added first, so the progress circle added later is drawn above it.
		this.addView(photoView);

		progressCircle = new YFProgressCircle(getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_IN_PARENT);
		progressCircle.setLayoutParams(layoutParams);
		// Not clickable, so the circle does not take touches meant for the PhotoView underneath.
		progressCircle.setClickable(false);
		this.addView(progressCircle);
	}
	
	private void setProgressVisible(boolean isVisible){
		
		progressCircle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public void cancelDisplay(){
		// Cancels by the PhotoView, the same target that setImageUri passes to displayImage.
		ImageLoader.getInstance().cancelDisplayTask(photoView);
	}

	public void setImageUri(String imageUri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// inNativeAlloc is set by reflection only where the field exists; a failed lookup is
		// ignored.
		try {
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		} catch (Exception e) {

		}
		// Memory and disk caching, EXIF orientation and power-of-two downsampling, with no
		// placeholders.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).decodingOptions(options)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		ImageLoader.getInstance().displayImage(imageUri, photoView, displayOptions, new ImageLoadingListener(){

			// The circle is shown and reset to 0 here and hidden on failure, on completion and in
			// onLoadingCancelled().
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				setProgressVisible(true);
				progressCircle.setProgress(0);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				setProgressVisible(false);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				setProgressVisible(false);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				setProgressVisible(false);
			}
			
		}, new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				// Converts bytes loaded to a percentage; for example, 512 of 2048 gives 25. A
				// total of 0 makes the quotient infinite or NaN, which the int cast turns into
				// Integer.MAX_VALUE or 0.
				progressCircle.setProgress((int)((float)current/(float)total*100));
			}
		});
	}

}
