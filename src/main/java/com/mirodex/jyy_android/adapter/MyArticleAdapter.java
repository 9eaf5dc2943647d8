/*
 * Lists the logged-in user's own articles: every row takes avatar and nickname from UserManager's
 * current user, and only the time, title and covers come from the MyArticleBean at that position.
 * getView formats the creation time relative to today, then picks a cover layout by count. None
 * hides both image views, one goes into the single picture through a Glide bitmap target, and two
 * or more feed a MultiPictureAdapter grid. Rows are recycled through a holder kept as the view
 * tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyArticleAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference; null makes getCount return zero.
     */
    private List<MyArticleBean> articles;
    private LayoutInflater inflater;
    private Context context;

    public MyArticleAdapter(Context context, List<MyArticleBean> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles == null ? 0 : articles.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_or_question, parent, false);
            viewHolder = new ArticleViewHolder(convertView);
        } else
            viewHolder = (ArticleViewHolder) convertView.getTag();

        // Hidden on each bind, so no row shows the bottom bar.
        viewHolder.bottomLayout.setVisibility(View.GONE);

        // The same user fills every row, so avatar and name do not depend on position.
        com.bumptech.glide.Glide.with(context).load(UserManager.getInstance().getUser().getImgUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(viewHolder.avatar);
        viewHolder.nameText.setText(UserManager.getInstance().getUser().getNickName());
        // The long literal makes the product a long: if getCreated returns an int, a value like
        // 1,500,000,000 times 1000 gives 1,500,000,000,000, beyond the int range, and stays exact.
        long createTime = articles.get(position).getCreated() * 1000L;
        // Buckets: after the start of today shows "HH:mm", yesterday adds the yesterday prefix to
        // "HH:mm", earlier in the year shows "MM-dd", and anything older shows "yyyy-MM-dd".
        if (createTime > DateUtils.startOfDay(new Date()))
            viewHolder.timeText.setText(DateUtils.formatWithPattern(createTime, "HH:mm"));
        else if (createTime < DateUtils.startOfDay(new Date()) && createTime > DateUtils.startOfYesterday(new Date())) {
            viewHolder.timeText.setText("昨天  " + DateUtils.formatWithPattern(createTime, "HH:mm"));
        } else if (createTime < DateUtils.startOfYesterday(new Date()) && createTime > DateUtils.startOfYear(new Date())) {
            viewHolder.timeText.setText(DateUtils.formatWithPattern(createTime, "MM-dd"));
        } else {
            viewHolder.timeText.setText(DateUtils.formatWithPattern(createTime, "yyyy-MM-dd"));
        }
        viewHolder.contentText.setText(articles.get(position).getTitle());

        // A null cover list hides both image views in the final else, which pairs with this null
        // check because the inner chain already ends in its own else.
        if (articles.get(position).getCovers() != null)
            if (articles.get(position).getCovers().size() == 0) {
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.gridPictures.setVisibility(View.GONE);
            } else if (articles.get(position).getCovers().size() == 1) {
                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.gridPictures.setVisibility(View.GONE);

                // A final copy lets the anonymous target below refer to the holder.
                final ArticleViewHolder pictureHolder = viewHolder;
                // The single cover is loaded into a target bound to the picture view, and the bitmap
                // is set on the view by hand when it arrives.
                com.bumptech.glide.Glide.with(context).load(articles.get(position).getCovers().get(0)).asBitmap().centerCrop().placeholder(R.drawable.img_preloading_3).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(pictureHolder.picture) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        // Overriding onResourceReady replaces the target's own handling; the
                        // passed glideAnimation is not used.
                        pictureHolder.picture.setImageBitmap(resource);
                    }
                });
            } else {
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.gridPictures.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                list.clear();
                // The grid shows at most the first three covers
                for (int i = 0; i < articles.get(position).getCovers().size(); i++) {
                    if (i < 3)
                        list.add(articles.get(position).getCovers().get(i));
                }
                // A new grid adapter on each bind because the covers differ per row.
                MultiPictureAdapter gridAdapter = new MultiPictureAdapter(context, list);
                viewHolder.gridPictures.setAdapter(gridAdapter);
            }
        else {
            viewHolder.picture.setVisibility(View.GONE);
            viewHolder.gridPictures.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ArticleViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView picture;
        MyGridView gridPictures;
        LinearLayout bottomLayout;

        public ArticleViewHolder(View view) {
            // Tagging here lets getView fetch the holder back from a recycled row.
            view.setTag(this);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            picture = (ImageView) view.findViewById(R.id.iv_picture);
            gridPictures = (MyGridView) view.findViewById(R.id.mgv_picture);
        }
    }
}
