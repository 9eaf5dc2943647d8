/*
 * Shows saved articles, each row with the author's avatar and nickname from its bean, the title,
 * and covers laid out by count. No covers hides both image views, one loads into a single picture,
 * and more fill a MultiPictureAdapter grid with up to three images. Rows are recycled through a
 * holder stored as the view tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionArticleAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference; null makes getCount return zero.
     */
    private List<ArticleOrActivityBean> articles;
    private LayoutInflater inflater;
    private Context context;

    public MyCollectionArticleAdapter(Context context, List<ArticleOrActivityBean> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means no rows instead of a failure.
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

        CollectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_collection_article, parent, false);
            viewHolder = new CollectionViewHolder(convertView);
        } else
            viewHolder = (CollectionViewHolder) convertView.getTag();

        // Author data comes from each bean, so every row can show a different person.
        com.bumptech.glide.Glide.with(context).load(articles.get(position).getHeadImage()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(viewHolder.avatar);
        viewHolder.nameText.setText(articles.get(position).getNickName());
        viewHolder.contentText.setText(articles.get(position).getTitle());

        // The cover list is read without a null check, so each bean must carry a non-null list,
        // empty when there are no covers.
        if (articles.get(position).getCovers().size() == 0) {
            viewHolder.picture.setVisibility(View.GONE);
            viewHolder.gridPictures.setVisibility(View.GONE);
        } else if (articles.get(position).getCovers().size() == 1) {
            viewHolder.picture.setVisibility(View.VISIBLE);
            viewHolder.gridPictures.setVisibility(View.GONE);
            // A single cover is loaded straight into the picture with its own placeholder and no
            // crop.
            com.bumptech.glide.Glide.with(context).load(articles.get(position).getCovers().get(0)).placeholder(R.drawable.img_preloading_1).into(viewHolder.picture);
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
        return convertView;
    }

    class CollectionViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView contentText;
        ImageView picture;
        MyGridView gridPictures;

        public CollectionViewHolder(View view) {
            // Tagging here lets getView recover the holder from a recycled row.
            view.setTag(this);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            picture = (ImageView) view.findViewById(R.id.iv_picture);
            gridPictures = (MyGridView) view.findViewById(R.id.mgv_picture);
        }
    }
}
