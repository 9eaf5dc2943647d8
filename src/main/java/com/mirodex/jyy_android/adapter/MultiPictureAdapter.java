/*
 * Fills a list or grid with pictures given as URLs, one image view per row, loaded by Glide with a
 * placeholder until each image arrives. Rows are recycled through a holder kept in the view's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;

import java.util.List;

/**
 * Multi picture adapter
 */
public class MultiPictureAdapter extends BaseAdapter {

    /**
     * A null list yields zero rows.
     */
    private List<String> urls;
    private Context context;
    private LayoutInflater inflater;

    public MultiPictureAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        PictureHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_article_multi_picture, viewGroup, false);
            holder = new PictureHolder(v);
        } else {
            holder = (PictureHolder) v.getTag();
        }

        // Glide is bound to the holder's view, so rebinding a recycled row replaces the load still
        // pending for its old URL.
        Glide.with(context)
                .load(urls.get(position))
                .placeholder(R.drawable.img_preloading_2)
                .into(holder.picture);
        return v;
    }

    class PictureHolder {

        ImageView picture;

        public PictureHolder(View v) {
            // Kept as the tag so that getView can recover the image view from a recycled row
            // without a lookup.
            v.setTag(this);
            this.picture = (ImageView) v.findViewById(R.id.iv_picture);
        }
    }
}
