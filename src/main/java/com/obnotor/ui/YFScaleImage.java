/*
 * A zoomable PhotoView that loads url images through the shared ImageLoader. Like YFImageView, it
 * skips a url it has already finished loading. init installs default options, and setupOptions
 * replaces them for later loads. A StateCallback set through setUpdateListener gets onFinish on a
 * repeat, a completion or a failure; cancellation sends nothing.
 */
package com.obnotor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnotor.callback.StateCallback;

import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoView;

/**
 * 可缩放的图片控件，异步加载网络图片
 */
public class YFScaleImage extends PhotoView {

	private ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	/**
	 * Holds the url of the last completed load, or "null" when none is confirmed.
	 */
	private String currentUri = "null";
	private StateCallback updateListener;

	public YFScaleImage(Context context) {
		super(context);
		init(context);
	}

	public YFScaleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YFScaleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * roundDp is passed unchanged to RoundedBitmapDisplayer as its corner radius. The second
	 * showImageOnLoading call makes loadingRes the loading image.
	 */
	public void setupOptions(int errorRes, int stubRes, int loadingRes,
			int roundDp) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// inNativeAlloc is looked up by reflection; where it is absent, the exception is ignored
		// and the other flags remain.
		try {
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		} catch (Exception e) {

		}

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).showImageOnLoading(stubRes).showImageOnFail(errorRes)
				.showImageForEmptyUri(errorRes)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundDp))
				.showImageOnLoading(loadingRes).decodingOptions(options).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	public void setUpdateListener(StateCallback listener) {
		updateListener = listener;
	}

	/**
	 * Null clears the marker; an empty url is passed to the loader. A new load clears the key and
	 * failure reports onFinish without setting it, so the same url loads again next time.
	 */
	public void setImageHttp(String url) {
		if (url == null) {
			currentUri = "null";
			return;
		}
		if (url.equals(currentUri)) {
			if (updateListener != null) {
				updateListener.onFinish();
			}
		} else {
			currentUri = "null";
			imageLoader.displayImage(url, this, displayOptions,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							if (updateListener != null) {
								updateListener.onFinish();
							}

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Only a completed load sets the key, so the same url is skipped from
							// then on.
							currentUri = imageUri;
							if (updateListener != null) {
								updateListener.onFinish();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}
	}

	private void init(Context c) {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		} catch (Exception e) {

		}

		// Defaults keep memory and disk caching, EXIF orientation and power-of-two downsampling,
		// with no placeholders or displayer.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.decodingOptions(options).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
	}

}
