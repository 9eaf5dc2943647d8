/*
 * Shows a short preview of an article's comments, never more than two rows, each with the
 * commenter's avatar, nickname and comment text. Rows are recycled through a holder kept in the
 * view's tag, and the avatar is loaded by Glide into the holder's circular image view.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BottomCommentAdapter2 extends BaseAdapter {

    /**
     * Not null-checked, so the list must be non-null before the adapter is first asked for its
     * count.
     */
    private List<ArticleCommentBean.DataBean> comments;
    private Context context;
    private LayoutInflater inflater;

    public BottomCommentAdapter2(Context context, List<ArticleCommentBean.DataBean> comments) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // Caps the row count at two: five comments give 2 rows, one comment gives 1, none gives 0.
        return comments.size() <= 2 ? comments.size() : 2;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        BottomCommentHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_activity_bottom_comment, viewGroup, false);
            holder = new BottomCommentHolder(view);
        } else {
            holder = (BottomCommentHolder) view.getTag();
        }

        // The placeholder shows until the avatar loads; dontAnimate skips Glide's fade, which does
        // not suit the circular view.
        Glide.with(context)
                .load(comments.get(i).getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_head)
                .into(holder.avatar);

        holder.nickname.setText(comments.get(i).getOwnerUserNickName());
        holder.content.setText(comments.get(i).getContent());
        return view;
    }

    class BottomCommentHolder {

        CircleImageView avatar;
        TextView nickname, content;

        public BottomCommentHolder(View view) {
            // Storing the holder as the tag lets getView skip the findViewById lookups when it
            // reuses a view.
            view.setTag(this);
            this.avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            this.nickname = (TextView) view.findViewById(R.id.tv_name);
            this.content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
