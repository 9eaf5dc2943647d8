/*
 * Adapts the image picker's ImageLoader interface to Glide and loads local file paths into
 * ImageViews. Both display methods wrap the path in a file Uri and cache both the source and the
 * transformed result on disk.
 */
package com.mirodex.jyy_android.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.mirodex.jyy_android.R;

import java.io.File;

/**
 * 项目集成时图片加载
 */
public class GlideImageLoader implements ImageLoader {

	/**
	 * Glide.with(activity) ties the request to the activity's lifecycle; the default image shows
	 * while loading and when the file cannot be decoded.
	 */
	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		// 这里是glide加载图片的方式，注意，切根据自己项目的情况，选择正确的图片加载方式
		Glide.with(activity).load(Uri.fromFile(new File(path)))
				.placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

	}

	@Override
	public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
		// Same load as displayImage, but with no placeholder or error drawable.
		Glide.with(activity).load(Uri.fromFile(new File(path)))
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}
	@Override
	public void clearMemoryCache() {
	}
}
