/*
 * Feeds a list view with an article body made of ArticleDetailsContentBean entries, showing each
 * one as either a text paragraph or a picture. Every row uses one layout that holds both a text
 * view and a picture view, and getView shows one and hides the other based on the entry's tag.
 * Picture rows load the entry's content as an image URL through Glide. Tapping a picture opens an
 * ImagePreviewer over the shared imageUrls list, positioned at that picture.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleDetailsContentBean;
import com.mirodex.jyy_android.widgets.ResizableImageView;
import com.mirodex.jyy_android.widgets.gallery.GlideFileLoader;
import com.mirodex.jyy_android.widgets.gallery.ImagePreviewer;

import java.util.List;

/**
 * Article detail content adapter
 */
public class ArticleContentAdapter extends BaseAdapter {

    /**
     * Body entries in display order; a null list yields zero rows, so getView is never asked for
     * one.
     */
    private List<ArticleDetailsContentBean> contents;
    /**
     * All picture URLs of the article, handed to the previewer so it can page across them; a row's
     * index here is found by string equality with its content.
     */
    private List<String> imageUrls;
    private Context context;
    private LayoutInflater inflater;
    private ImagePreviewer previewManager;

    public ArticleContentAdapter(Context context, List<ArticleDetailsContentBean> contents, List<String> urls) {
        this.context = context;
        this.contents = contents;
        this.imageUrls = urls;
        inflater = LayoutInflater.from(context);
        // The context is cast to Activity, so the adapter must be built with an Activity or
        // construction throws ClassCastException.
        previewManager = new ImagePreviewer((Activity) context, new GlideFileLoader());
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        ArticleContentHolder holder;
        if (v == null) {
            // New rows are inflated without attaching to the parent, and the holder constructor
            // stores itself as the view's tag so that recycled rows can fetch it below.
            v = inflater.inflate(R.layout.item_article_details_content, viewGroup, false);
            holder = new ArticleContentHolder(v);
        } else {
            holder = (ArticleContentHolder) v.getTag();
        }

        // Only the exact tag "picture" selects the picture branch; any other tag value is rendered
        // as text.
        if (contents.get(position).getTag().equals("picture")) {
            // Both branches set the visibility of both views because a recycled row may last have
            // shown the other kind of entry.
            holder.content.setVisibility(View.GONE);
            holder.picture.setVisibility(View.VISIBLE);

            // Final copy so the load callback below can reach the holder. The target is bound to
            // the picture view, so a rebind of a recycled row replaces any load still pending on it.
            final ArticleContentHolder pictureHolder = holder;
            Glide.with(context)
                    .load(contents.get(position).getContent())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_preloading_3)
                    .into(new BitmapImageViewTarget(pictureHolder.picture) {

                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> t) {
                            pictureHolder.picture.setImageBitmap(resource);
                        }
                    });

            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview at the index of this picture's URL. If the URL is listed
                    // twice, the last match wins; with no match, show2() uses whatever images were
                    // set before.
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (imageUrls.get(i).equals(contents.get(position).getContent())) {
                            previewManager.showUrls(imageUrls, i);
                        }
                    }
                    previewManager.show2();
                }
            });

        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.picture.setVisibility(View.GONE);
            // In a text entry the content string is the paragraph itself, whereas in a picture
            // entry the same field holds the URL.
            holder.content.setText(contents.get(position).getContent());
        }

        return v;
    }

    class ArticleContentHolder {

        TextView content;
        ResizableImageView picture;

        public ArticleContentHolder(View v) {
            v.setTag(this);
            this.content = (TextView) v.findViewById(R.id.tv_content);
            this.picture = (ResizableImageView) v.findViewById(R.id.iv_picture);
        }
    }
}
