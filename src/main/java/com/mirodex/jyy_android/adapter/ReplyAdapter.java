/*
 * Shows the replies under one comment as name and text rows. Each name line is either "owner:" or
 * "owner, a reply marker, target:", depending on whether the reply has a target user. The nested
 * list can be swapped through updateReplies, which the comment list uses to expand and collapse
 * long threads.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleCommentBean;

import java.util.List;

/**
 * Reply list adapter
 */
public class ReplyAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, so updateReplies changes the list the caller passed in.
     */
    private List<ArticleCommentBean.DataBean.ReplysBean> replies;
    private Context context;
    private LayoutInflater inflater;

    public ReplyAdapter(Context context, List<ArticleCommentBean.DataBean.ReplysBean> replies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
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
        ReplyHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_comment_details, viewGroup, false);
            holder = new ReplyHolder(v);
        } else {
            holder = (ReplyHolder) v.getTag();
        }

        // An empty or null target nickname means the reply answers the comment itself, so only the
        // owner's name and a colon are shown.
        if (TextUtils.isEmpty(replies.get(position).getTargetUserNickName())) {
            holder.nickname.setText(replies.get(position).getOwnerUserNickName() + ":");
        } else {
            holder.nickname.setText(replies.get(position).getOwnerUserNickName() + " 回复 " + replies.get(position).getTargetUserNickName() + ":");
        }

        holder.content.setText(replies.get(position).getContent());
        return v;
    }

    /**
     * 替换显示的回复并刷新
     *
     * @param newReplies 新的回复列表
     */
    public void updateReplies(List<ArticleCommentBean.DataBean.ReplysBean> newReplies) {
        // The held list is cleared and refilled in place; passing that same list as newReplies
        // leaves it empty, since it is cleared before the copy.
        replies.clear();
        replies.addAll(newReplies);
        // Tells the list view to re-query the count and rebind its rows with the new contents.
        this.notifyDataSetChanged();
    }

    class ReplyHolder {

        TextView nickname, content;

        public ReplyHolder(View v) {
            v.setTag(this);
            this.content = (TextView) v.findViewById(R.id.tv_content);
            this.nickname = (TextView) v.findViewById(R.id.tv_name);
        }
    }
}
