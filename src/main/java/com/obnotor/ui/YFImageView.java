/*
 * An ImageView that shows images from resources, file paths, assets or urls, either decoded on the
 * calling thread or loaded through the shared ImageLoader. It reports outcomes to an optional
 * StateCallback. currentUri holds a key for the last source shown, so a repeat request skips
 * reloading and only signals onFinish. init installs default loader options, and setupOptions or
 * setupRoundedOptions replace them; only loads started afterwards use the new options. Most paths
 * report onFinish whether loading worked or failed.
 */
package com.obnotor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnotor.callback.StateCallback;
import com.obnotor.core.Logger;
import com.obnotor.util.ImageUtils;

import java.lang.reflect.Field;

/**
 * 继承自imageview,初始化imageloader，配置imageloader,实现异步加载图片接口
 */
public class YFImageView extends ImageView {

	/**
	 * Obtained from ImageLoader.getInstance() in init and shared with every other user of the
	 * singleton.
	 */
	private ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	private String currentUri = "null";
	/**
	 * Receives onStart, onFinish or onStop. The two-argument setImageHttp also replaces it.
	 */
	private StateCallback updateListener;
    
	public YFImageView(Context context) {
		super(context);
		init(context);
	}

	public YFImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YFImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setUpdateListener(StateCallback listener){
		updateListener = listener;
	}
	
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (updateListener != null){
			updateListener.onFinish();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A drawable set from outside has no key, so the remembered source is cleared and the next
		// keyed request loads again.
		currentUri = "null";
		if (updateListener != null){
			updateListener.onFinish();
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		String uri = "drawable://" + resId;
		if (uri.equals(currentUri)){
			if (updateListener !=  null){
				updateListener.onFinish();
			}
		}
		else{
			currentUri = uri;
			super.setImageResource(resId);
			if (updateListener !=  null){
				updateListener.onFinish();
			}
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (updateListener != null){
			updateListener.onFinish();
		}
	}

	public void setImagePath(String path, int width, int height){
		if (path == null) {
			currentUri = "null";
		} else {
			String uri = "file://" + (path.indexOf("/") == 0 ? path.substring(1) : path);
			if (uri.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
			} else {
				// The key is stored before decoding, so a later call with the same path is skipped
				// whatever this decode yields.
				currentUri = uri;
				Bitmap bm = ImageUtils.getScaledBitmap(path, width, height, false);
				// Calls the base class directly because this class's override would reset
				// currentUri to "null" and send a second onFinish.
				super.setImageDrawable(new BitmapDrawable(getResources(), bm));
				if (updateListener != null) {
					updateListener.onFinish();
				}
			}
		}
	}
	
	/**
	 * Same flow as the sized variant, but decodes with ImageUtils.getBitmap and takes no width or
	 * height.
	 */
	public void setImagePath(String path){
		if (path == null) {
			currentUri = "null";
		} else {
			String uri = "file://" + (path.indexOf("/") == 0 ? path.substring(1) : path);
			if (uri.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
			} else {
				currentUri = uri;
				Bitmap bm = ImageUtils.getBitmap(path);
				super.setImageDrawable(new BitmapDrawable(getResources(), bm));
				if (updateListener != null) {
					updateListener.onFinish();
				}
			}
		}
	}

	public void setAssetsImagePath(String path) {
		if (path == null) {
			currentUri = "null";
		} else {
			String uri = "assets://" + path;
			if (uri.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
			} else {
				// Unlike the file variants, the key is stored only after the bitmap has been set.
				Bitmap bm = ImageUtils.getAssetsBitmap(path);
				super.setImageDrawable(new BitmapDrawable(getResources(), bm));
				currentUri = uri;
				if (updateListener != null) {
					updateListener.onFinish();
				}
			}
		}
	}

	/**
	 * Installs listener for this load and all later ones, and sends onStart before the
	 * asynchronous load. A failure sends onStop instead of onFinish. A null or empty url only
	 * clears the key, with no callback.
	 */
	public void setImageHttp(String url, StateCallback listener) {
		updateListener = listener;
		if (url != null && !"".equals(url)) {
			if (url.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
			} else {
				if (updateListener != null) {
					updateListener.onStart();
				}
				// The key is not updated until completion, so a second call with the same url
				// while this one runs starts another load.
				imageLoader.displayImage(url, this, displayOptions, new ImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						if (updateListener != null) {
							updateListener.onStop();
						}
						// Logs only when failReason.getCause() is non-null, since its getMessage() is
						// read.
						if (failReason != null && failReason.getCause() != null) {
							Logger.logErrorSync("图片加载失败原因："
									+ failReason.getType() + ";" + failReason.getCause().getMessage());
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
						// Only a completed load records the key, so a failed or cancelled url is
						// tried again on the next call.
						currentUri = imageUri;
						if (updateListener != null){
							updateListener.onFinish();
						}
					}
					// Cancellation sends no callback at all.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
		} else {
			currentUri = "null";
		}
	}
	
	/**
	 * Works like the overload above, but keeps the current updateListener, sends no onStart and
	 * reports failure as onFinish.
	 */
	public void setImageHttp(String url){
		if(url != null && !"".equals(url)){
			if(url.equals(currentUri)){
				if (updateListener != null){
					updateListener.onFinish();
				}
				return;
			}
			imageLoader.displayImage(url, this, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if(updateListener!=null){
						updateListener.onFinish();
					}
					if (failReason != null && failReason.getCause() != null) {
						Logger.logErrorSync("图片加载失败原因："
								+ failReason.getType() + ";" + failReason.getCause().getMessage());
					}
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					currentUri = imageUri;
					if (updateListener != null){
						updateListener.onFinish();
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			currentUri = "null";
		}
	}
	
	/**
	 * loadImage fetches the bitmap without binding it to this view; the completion handler sizes
	 * the layout and sets the image. currentUri is never updated here, so each call reloads unless
	 * another method stored the same key.
	 */
	public void setImageHttpByScale(String url, final int scaleWidth, final int scaleHeight){
		if(url != null && !"".equals(url)){
			if(url.equals(currentUri)){
				if (updateListener != null){
					updateListener.onFinish();
				}
				return;
			}
			imageLoader.loadImage(url, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (updateListener != null) {
						updateListener.onFinish();
					}
					if (failReason != null && failReason.getCause() != null) {
						Logger.logErrorSync("图片加载失败原因："
								+ failReason.getType() + ";" + failReason.getCause().getMessage());
					}
				
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The aspect ratio is height over width. For a 400x300 image, scale is 0.75.
					// scaleWidth 200 gives 200x150, and scaleHeight 150 gives a width of 150/0.75
					// = 200. When both are non-zero, the height branch runs second and its values
					// win.
					float scale = (float) loadedImage.getHeight()
							/ loadedImage.getWidth();
					ViewGroup.LayoutParams lp = getLayoutParams();
					if (scaleWidth != 0) {
						lp.width = scaleWidth;
						lp.height = (int) (scaleWidth * scale);
					}
					if (scaleHeight != 0) {
						getLayoutParams().width = (int) (1f / scale * scaleHeight);
						lp.height = scaleHeight;
					}
					// YFImageView.super bypasses the override so currentUri is untouched and
					// onFinish is sent only once, below.
					YFImageView.super.setImageDrawable(new BitmapDrawable(getResources(), loadedImage));
					if (updateListener != null) {
						updateListener.onFinish();
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			currentUri = "null";
		}
	}

	
	public void setImagePathAsync(String path){
		if (path == null) {
			currentUri = "null";
		} else {
			path = path.indexOf("/") == 0 ? path.substring(1) : path;
			final String uri = "file://" + path;
			if (uri.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
				return;
			}
			imageLoader.displayImage(uri, this, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (updateListener != null) {
						updateListener.onFinish();
					}

				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					currentUri = uri;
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
	
	public void setAssetsImagePathAsync(String path){
		if (path == null) {
			currentUri = "null";
		} else {
			// The asset path is used as given. Failures send onFinish but are not logged.
			final String uri = "assets://" + path;
			if (uri.equals(currentUri)) {
				if (updateListener != null) {
					updateListener.onFinish();
				}
				return;
			}
			imageLoader.displayImage(uri, this, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (updateListener != null) {
						updateListener.onFinish();
					}

				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					currentUri = uri;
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
	
	public void setImageResourceAsync_2(int resId){
		// Uses the same key form as setImageResource, so a resource already shown by either method
		// is not loaded again.
		final String uri = "drawable://" + resId;
		if (uri.equals(currentUri)){
			if (updateListener !=  null){
				updateListener.onFinish();
			}
			return;
		}
		imageLoader.displayImage("drawable://" + resId, this, displayOptions, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (updateListener != null) {
					updateListener.onFinish();
				}

			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				currentUri = uri;
				if (updateListener != null) {
					updateListener.onFinish();
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
	
	

	/**
	 * Replaces displayOptions: memory and disk caching, EXIF orientation, rounded corners of
	 * roundDp, and integer downsampling. showImageOnLoading is called twice, and the later call
	 * sets the loading image to loadingRes.
	 */
	public void setupOptions(int errorRes, int stubRes, int loadingRes, int roundDp){
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// inNativeAlloc is looked up by reflection. Where the platform has no such public field,
		// the lookup throws and is ignored, and the two flags above still apply.
		try{
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		}catch (Exception e){
			
		}
		
		
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.showImageOnLoading(stubRes).showImageOnFail(errorRes).showImageForEmptyUri(errorRes).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundDp))
		.showImageOnLoading(loadingRes).decodingOptions(options)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}
	
	/**
	 * Like setupOptions, but decodes to RGB_565 and fades the image in over duration.
	 */
	public void setupRoundedOptions(int errorRes,
			int stubRes, int loadingRes, int roundPixel, final int duration) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		} catch (Exception e) {

		}

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnLoading(stubRes).showImageOnFail(errorRes).showImageForEmptyUri(errorRes)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundPixel) {
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
						super.display(bitmap, imageAware, loadedFrom);
						// Images served from the memory cache appear at once; every other source
						// fades in.
						if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
							com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), duration);
						}
					}
				}).showImageOnLoading(loadingRes).decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	private void init(Context c) {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		try{
			Class<?> classType = BitmapFactory.Options.class;
			Field f = classType.getField("inNativeAlloc");
			f.setBoolean(options, true);
		}catch (Exception e){
			
		}
		
		// Defaults: no memory cache, disk cache on, EXIF honoured, RGB_565 and integer
		// downsampling, with no placeholders or custom displayer.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
}
