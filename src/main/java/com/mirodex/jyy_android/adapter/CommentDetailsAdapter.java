/*
 * Lists nested replies under a comment, each row as "author:" or "author 回复 target:" followed by
 * the reply text. replaceComments swaps the held list's contents in place, and the comment list
 * uses it to expand and collapse replies.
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
import com.mirodex.jyy_android.bean.ActivityCommentBean;

import java.util.List;

public class CommentDetailsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ActivityCommentBean.PostListBean.CommentBean> comments;

    public CommentDetailsAdapter(Context context, List<ActivityCommentBean.PostListBean.CommentBean> comments){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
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
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_comment_details, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty authorname gives a plain "author:" row; otherwise the row names who was replied
        // to, e.g. author "A" with authorname "B" gives "A 回复 B:".
        if(TextUtils.isEmpty(comments.get(position).getAuthorname())){
            holder.nameView.setText(comments.get(position).getAuthor() + ":");
        }else{
            holder.nameView.setText(comments.get(position).getAuthor() + " 回复 " + comments.get(position).getAuthorname() + ":");
        }
        holder.contentView.setText(comments.get(position).getContent());
        return convertView;
    }

    /**
     * Clears and refills the list given to the constructor, then redraws. That list must be
     * mutable, and commentList must be a different object, because clearing first would otherwise
     * leave nothing to copy.
     */
    public void replaceComments(List<ActivityCommentBean.PostListBean.CommentBean> commentList){
        comments.clear();
        comments.addAll(commentList);
        notifyDataSetChanged();
    }

    class ViewHolder{

        TextView nameView;
        TextView contentView;

        public ViewHolder(View itemView){
            itemView.setTag(this);
            contentView = itemView.findViewById(R.id.tv_content);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
