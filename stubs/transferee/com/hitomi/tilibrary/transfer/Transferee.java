// Stand-in for Transferee: a full-screen viewer, one picture a page (Glide), with its index, closed by a tap.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Transferee {

    private final Context context;
    private TransferConfig config;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /**
     * This stub opens a plain full-screen dialog, without the library's transition from the
     * thumbnail and without its drag to close.
     */
    public void show() {
        final TransferConfig c = config;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager pager = new ViewPager(context);
        // Pages whose picture waits until the page is shown.
        final SparseArray<ImageView> waiting = new SparseArray<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return c.sourceImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                if (c.progressIndicator != null) {
                    c.progressIndicator.attach(position, page);
                }
                if (!c.justLoadHitImage || position == pager.getCurrentItem()) {
                    load(image, position);
                } else {
                    waiting.put(position, image);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                waiting.remove(position);
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImageView image = waiting.get(position);
                if (image != null) {
                    waiting.remove(position);
                    load(image, position);
                }
            }
        });
        pager.setCurrentItem(c.nowThumbnailIndex, false);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager);
        if (c.indexIndicator != null) {
            c.indexIndicator.attach(root);
            c.indexIndicator.onShow(pager);
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Here this loads with Glide directly, where the library goes through the image loader set in
     * its config.
     */
    private void load(ImageView image, final int position) {
        if (config.progressIndicator != null) {
            config.progressIndicator.onStart(position);
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(config.sourceImageList.get(position))
                .error(config.errorPlaceHolder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirst) {
                        finish(position);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirst) {
                        finish(position);
                        return false;
                    }
                });
        Drawable thumbnail = thumbnail(position);
        if (thumbnail != null) {
            request.placeholder(thumbnail);
        } else {
            request.placeholder(config.missPlaceHolder);
        }
        request.into(image);
    }

    private void finish(int position) {
        if (config.progressIndicator != null) {
            config.progressIndicator.onFinish(position);
        }
    }

    /** A copy of the list's thumbnail for this picture, if it is on screen. */
    private Drawable thumbnail(int position) {
        if (config.listView == null) {
            return null;
        }
        View item = config.listView.getChildAt(position - config.listView.getFirstVisiblePosition());
        View view = item == null ? null : item.findViewById(config.imageId);
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        return drawable == null || drawable.getConstantState() == null ? null : drawable.getConstantState().newDrawable();
    }
}
