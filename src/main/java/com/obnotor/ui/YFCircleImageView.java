package com.obnotor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.callback.StateCallback;
import com.obnotor.util.ImageUtils;

import java.lang.reflect.Field;

public class YFCircleImageView extends ImageView {
    private StateCallback listener;
    private ImageLoader imageLoader;
    /**
     * Key of the image last shown; the text "null" marks none. A null source resets it to this
     * value without changing the image or calling the listener.
     */
    private String currentSource = "null";
    /**
     * configureOptions replaces this whole object, and only loads started afterwards use the new
     * options.
     */
    protected DisplayImageOptions displayOptions;

    public YFCircleImageView(Context context) {
        super(context);
        initOptions(context);
    }

    public YFCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions(context);
    }

    public YFCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOptions(context);
    }

    /**
     * 设置图片加载的回调接口，在图片加载完成后调用
     */
    public void setListener(StateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // These framework setter overrides leave currentSource untouched and only notify the
        // listener.
        super.setImageBitmap(bm);

        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void setImageResource(int resId) {
        String source = "drawable://" + resId;
        if (source.equals(currentSource)) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            currentSource = source;
            super.setImageResource(resId);

            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 设置显示的图片
     *
     * @param path 文件路径
     */
    public void setImagePath(String path) {
        if (path == null) {
            currentSource = "null";
        } else {
            String source = "file://" + (path.indexOf("/") == 0 ? path.substring(1) : path);
            if (source.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                currentSource = source;
                // ImageUtils.getBitmap returns the bitmap, so decoding happens on the calling
                // thread.
                super.setImageBitmap(ImageUtils.getBitmap(path));

                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    public void setAssetsImagePath(String path) {
        if (path == null) {
            currentSource = "null";
        } else {
            String source = "assets://" + path;
            if (source.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                super.setImageBitmap(ImageUtils.getAssetsBitmap(path));
                currentSource = source;

                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    public void setImageHttp(String url) {
        if (url == null) {
            currentSource = "null";
        } else {
            // Here the bare URL is the key, with no prefix added.
            if (url.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                // currentSource changes only in onLoadingComplete, so a failed load keeps the old
                // key and a retry reloads it. A cancelled load calls no listener.
                imageLoader.displayImage(url, this, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        currentSource = imageUri;

                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * yfciwidth and yfciheight are target sizes in pixels, and 0 leaves that side unset.
     */
    public void setImageHttpByScale(String url, final int yfciwidth, final int yfciheight) {
        if (url == null) {
            currentSource = "null";
        } else {
            if (url.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                // This overload takes no target view; the bitmap goes through the displayer by
                // hand after the layout is resized.
                imageLoader.loadImage(url, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // ratio is the bitmap's height over its width. A nonzero yfciwidth fixes
                        // the width and scales the height. A nonzero yfciheight then overrides
                        // both, fixing the height and scaling the width. Example: a 200x100 bitmap
                        // with yfciwidth 300 gives 300x150; with yfciheight 50 it gives 100x50.
                        int height = loadedImage.getHeight();
                        int width = loadedImage.getWidth();
                        float ratio = (float) height / width;
                        // The params are changed in place, so the view must already have layout
                        // params whenever a nonzero size is given.
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (yfciwidth != 0) {
                            layoutParams.width = yfciwidth;
                            layoutParams.height = (int) (yfciwidth * ratio);
                        }
                        if (yfciheight != 0) {
                            ratio = 1 / ratio;
                            getLayoutParams().width = (int) (ratio * yfciheight);
                            layoutParams.height = yfciheight;
                        }

                        // The bitmap is shown through whichever displayer the current options
                        // carry, applied to this view through ImageViewAware.
                        displayOptions.getDisplayer().display(loadedImage, new ImageViewAware(YFCircleImageView.this), LoadedFrom.NETWORK);

                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Asynchronous counterpart of setImagePath; it decodes through the loader and its caches
     * instead of on the calling thread.
     */
    public void setImagePathAsync(String path) {
        if (path == null) {
            currentSource = "null";
        } else {
            // Same key as setImagePath; it is final so the callback can read it.
            final String source = "file://" + (path.indexOf("/") == 0 ? path.substring(1) : path);
            if (source.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                imageLoader.displayImage(source, this, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        currentSource = source;

                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }
    }

    public void setAssetsImagePathAsync(String path) {
        if (path == null) {
            currentSource = "null";
        } else {
            // Same key as setAssetsImagePath, so the synchronous and asynchronous asset loaders
            // share hits.
            final String source = "assets://" + path;
            if (source.equals(currentSource)) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {

                imageLoader.displayImage(source, this, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        currentSource = source;

                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }
    }

    public void setImageResourceAsync_2(int resId) {
        // Loads the resource through the loader rather than setImageResource, and stores the key
        // only on success.
        String source = "drawable://" + resId;
        if (source.equals(currentSource)) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            // source2 is the final copy that the callback stores on completion.
            final String source2 = source;
            imageLoader.displayImage("drawable://" + resId, this, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    currentSource = source2;

                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        }
    }

    public void configureOptions(int errorResId, int loadingResId, int processDelay, int cornerRadius) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // inNativeAlloc is set by reflection only where that field exists; any failure is silently
        // ignored.
        try {
            Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
            field.setBoolean(options, true);
        } catch (Exception exception) {
        }

        // Compared with the defaults, these options add loading, failure and empty-URI
        // placeholders and a pre-load delay. They also replace CircleDrawableDisplayer with a
        // rounded-corner displayer.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(loadingResId)
                .showImageOnFail(errorResId)
                .showImageForEmptyUri(errorResId)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(cornerRadius))
                .delayBeforeLoading(processDelay)
                .decodingOptions(options)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    private void initOptions(Context context) {
        // The shared loader singleton must be initialised with a configuration before the first
        // asynchronous load.
        imageLoader = ImageLoader.getInstance();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
            field.setBoolean(options, true);
        } catch (Exception exception) {
        }

        // Default options: memory and disk caching, EXIF orientation, CircleDrawableDisplayer for
        // display, and decoding subsampled by powers of two.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .decodingOptions(options)
                .displayer(new CircleDrawableDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }
}
