/*
 * Shows a short preview of at most two comments from an ActivityCommentBean, each row with the
 * poster's avatar, author name and summary text. Glide loads the avatar, and rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ActivityCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BottomCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ActivityCommentBean.PostListBean> comments;

    public BottomCommentAdapter(Context context, List<ActivityCommentBean.PostListBean> comments){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // The count is capped at two, so a list of 5 comments shows rows 0 and 1, and a list of 1
        // shows one row. The list must be non-null, since size() is called on it without a check.
        return comments.size() <= 2 ? comments.size() : 2;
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
            convertView = inflater.inflate(R.layout.item_activity_bottom_comment, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind starts a new avatar load into the recycled view, with the default head image
        // as placeholder until it arrives.
        com.bumptech.glide.Glide.with(context).load(comments.get(position).getHeadImageUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.headView);
        // Name and summary both come from the nested posts object, so getPosts() must be non-null
        // for every comment shown.
        holder.nameView.setText(comments.get(position).getPosts().getAuthor());
        holder.contentView.setText(comments.get(position).getPosts().getSummary());
        return convertView;
    }

    class ViewHolder{

        CircleImageView headView;
        TextView nameView;
        TextView contentView;

        public ViewHolder(View itemView){
            itemView.setTag(this);
            headView = itemView.findViewById(R.id.civ_head);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
