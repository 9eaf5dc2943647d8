/*
 * Shows one answer body as a vertical run of text and picture rows, with each row switching
 * between a text view and an image view according to its tag. Tapping a picture opens an image
 * previewer over the body's picture URLs, positioned by matching the tapped URL. The context must
 * be an Activity, because the constructor casts it to build the previewer.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.QuestionDetailsContentBean;
import com.mirodex.jyy_android.widgets.ResizableImageView;
import com.mirodex.jyy_android.widgets.gallery.GlideFileLoader;
import com.mirodex.jyy_android.widgets.gallery.ImagePreviewer;

import java.util.List;

public class QuestionContentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QuestionDetailsContentBean> items;
    /**
     * A single previewer per adapter, shared by the click handlers of all picture rows.
     */
    private ImagePreviewer imageGallery;
    /**
     * Picture URLs of the whole body in order; a tapped picture's index is found by matching its
     * URL in this list.
     */
    private List<String> pictureUrls;

    public QuestionContentAdapter(Context context, List<QuestionDetailsContentBean> items, List<String> urls) {
        this.context = context;
        this.items = items;
        this.pictureUrls = urls;
        inflater = LayoutInflater.from(context);
        imageGallery = new ImagePreviewer((Activity) context, new GlideFileLoader());
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: getItem returns null and getItemId returns 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_details_content, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the exact tag "picture" selects the image layout; any other tag, such as "text",
        // shows the content as plain text.
        if (items.get(position).getTag().equals("picture")) {
            // Both visibilities are set on every bind, because a recycled row may last have shown
            // the other kind.
            holder.contentView.setVisibility(View.GONE);
            holder.pictureView.setVisibility(View.VISIBLE);
            // load the picture as a bitmap and show it once ready
            com.bumptech.glide.Glide.with(context)
                    .load(items.get(position).getContent())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_preloading_1)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.pictureView));
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showUrls is called once for each index whose URL equals this picture's, so
                    // with duplicate URLs the last match is passed last. show2 runs afterwards
                    // even when nothing matched.
                    for (int i = 0; i < pictureUrls.size(); i++) {
                        if (pictureUrls.get(i).equals(items.get(position).getContent())) {
                            imageGallery.showUrls(pictureUrls, i);
                        }
                    }
                    imageGallery.show2();
                }
            });
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.contentView.setText(items.get(position).getContent());
        }

        return convertView;
    }

    /**
     * Caches the text and image views and is stored as the row's tag so recycled rows skip the
     * lookups.
     */
    class ViewHolder {

        TextView contentView;
        ResizableImageView pictureView;

        public ViewHolder(View view) {
            view.setTag(this);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            pictureView = (ResizableImageView) view.findViewById(R.id.iv_picture);
        }
    }
}
