/*
 * Renders the full comment list for an activity: each row shows the poster's avatar, name,
 * reputation grade, summary, a relative timestamp and a praise count, plus up to two nested
 * replies with a toggle that expands the rest. User actions go out through CommentActionListener:
 * tapping the summary asks to reply to the post, tapping a nested reply asks to reply to that
 * reply, and tapping praise asks to like the post. A call button dials the poster, and praising
 * while logged out opens LoginActivity instead. Every click listener is reattached on each bind,
 * so a recycled row always acts on its current position.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ActivityCommentBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ActivityCommentBean.PostListBean> comments;

    /**
     * Set through setListener; every callback checks it for null, so actions are dropped until a
     * listener is installed.
     */
    public CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * All IDs are passed as strings; the adapter turns numeric pid, tid and cid values into text
     * by appending "".
     */
    public interface CommentActionListener{
        void onReply(String name, String id, String pid, String tid);
        void onSubReply(String name, String id, String cid, String pid, String repliedCid, String tid);
        void onPraise(String pid);
    }

    public CommentAdapter(Context context, List<ActivityCommentBean.PostListBean> comments){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        com.bumptech.glide.Glide.with(context).load(comments.get(position).getHeadImageUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatarView);
        holder.nameView.setText(comments.get(position).getPosts().getAuthor());
        holder.gradeView.setText(comments.get(position).getLevel() + "级口碑");
        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed without the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + comments.get(position).getTel()));
                // FLAG_ACTIVITY_NEW_TASK lets the dial screen start even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.contentView.setText(comments.get(position).getPosts().getSummary());
        long time = comments.get(position).getPosts().getGmtCreated();
        // The format is picked by comparing with the start of today, yesterday and this year:
        // today gives "HH:mm", yesterday "昨天  HH:mm", earlier this year "MM-dd", anything older
        // "yyyy-MM-dd". Example: a post from 14:05 yesterday shows "昨天  14:05".
        if(time > DateUtils.startOfDay(new Date())){
            holder.timeView.setText(DateUtils.formatWithPattern(time, "HH:mm"));
        }else if(time < DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())){
            holder.timeView.setText("昨天  " + DateUtils.formatWithPattern(time, "HH:mm"));
        }else if(time < DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())){
            holder.timeView.setText(DateUtils.formatWithPattern(time, "MM-dd"));
        }else{
            holder.timeView.setText(DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
        }

        // A zero count shows the word "赞" in grey. Otherwise the number is shown, and only a
        // non-zero isDianzan switches to the red icon and red text.
        if(comments.get(position).getPosts().getDianzan() == 0){
            holder.praiseView.setText("赞");
            holder.praiseIconView.setImageResource(R.drawable.icon_praise);
            holder.praiseView.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.praiseView.setText(comments.get(position).getPosts().getDianzan() + "");
            if(comments.get(position).getIsDianzan() == 0){
                holder.praiseIconView.setImageResource(R.drawable.icon_praise);
                holder.praiseView.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.praiseIconView.setImageResource(R.drawable.icon_praise_red);
                holder.praiseView.setTextColor(Color.parseColor("#FF2943"));
            }
        }

        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity, which needs context to be an
                // Activity because of the cast. A praise is reported only when isDianzan is 0, so
                // tapping an already praised comment does nothing.
                if(UserManager.getInstance().isLoggedIn()){
                    if(listener != null && comments.get(position).getIsDianzan() == 0){
                        listener.onPraise(comments.get(position).getPosts().getPid());
                    }
                }else{
                    CommonUtils.startActivityWithAnimation((Activity) context, LoginActivity.class);
                }
            }
        });

        // The reply count picks the layout: 1 or 2 replies are all shown with no toggle, 3 or more
        // show the first two plus a "查看全部回复" toggle, and 0 hides the reply area. Example: 5
        // replies show replies 0 and 1 until expanded.
        if(comments.get(position).getComment().size() > 0 && comments.get(position).getComment().size() < 3){
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);

            // The nested adapter is handed the bean's own reply list here; replaceComments, which
            // clears its list, is never called in this branch.
            CommentDetailsAdapter adapter = new CommentDetailsAdapter(context, comments.get(position).getComment());
            holder.commentListView.setAdapter(adapter);
        }else if(comments.get(position).getComment().size() > 3 || comments.get(position).getComment().size() == 3){
            holder.detailsLayout.setVisibility(View.VISIBLE);

            // A separate list of the first two replies is built so that replaceComments, which
            // clears and refills the nested adapter's list, changes only this copy and leaves the
            // bean's reply list intact.
            List<ActivityCommentBean.PostListBean.CommentBean> detailsList = new ArrayList<>();
            for(int i = 0; i < comments.get(position).getComment().size(); i++){
                if(i < 2){
                    detailsList.add(comments.get(position).getComment().get(i));
                }
            }
            final CommentDetailsAdapter adapter = new CommentDetailsAdapter(context, detailsList);
            holder.commentListView.setAdapter(adapter);

            holder.viewAllLayout.setVisibility(View.VISIBLE);
            // The label doubles as the toggle state read by the click handler, so it is reset here
            // to match the new adapter, which starts with two rows.
            holder.viewAllView.setText("查看全部回复");
            holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visible label decides the direction: expanding swaps in the full reply
                    // list and the up arrow, while collapsing rebuilds the first-two list and the
                    // down arrow.
                    if(holder.viewAllView.getText().toString().equals("查看全部回复")){
                        holder.viewAllView.setText("收起全部回复");
                        holder.downIconView.setImageResource(R.drawable.icon_drop_up);

                        adapter.replaceComments(comments.get(position).getComment());
                    }else{
                        holder.viewAllView.setText("查看全部回复");
                        holder.downIconView.setImageResource(R.drawable.icon_drop_down);

                        List<ActivityCommentBean.PostListBean.CommentBean> detailsList = new ArrayList<>();
                        for(int i = 0; i < comments.get(position).getComment().size(); i++){
                            if(i < 2){
                                detailsList.add(comments.get(position).getComment().get(i));
                            }
                        }
                        adapter.replaceComments(detailsList);
                    }
                }
            });
        }else{
            holder.detailsLayout.setVisibility(View.GONE);
        }

        // Tapping the summary starts a reply to the post itself, passing its author, author id,
        // pid and tid.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onReply(comments.get(position).getPosts().getAuthor(), comments.get(position).getPosts().getAuthorid(), comments.get(position).getPosts().getPid() + "", comments.get(position).getPosts().getTid() + "");
                }
            }
        });

        // position1 indexes the bean's full reply list; the nested list shows replies from the
        // start in the same order, so its row i matches reply i. The reply's cid is sent both as
        // cid and as repliedCid.
        holder.commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                if(listener != null){
                    listener.onSubReply(comments.get(position).getComment().get(position1).getAuthor(), comments.get(position).getComment().get(position1).getAuthorid(), comments.get(position).getComment().get(position1).getCid() + "", comments.get(position).getComment().get(position1).getPid() + "", comments.get(position).getComment().get(position1).getCid() + "", comments.get(position).getComment().get(position1).getTid() + "");
                }
            }
        });
        return convertView;
    }

    /**
     * Caches every child view of item_comment and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder{

        TextView contentView;
        TextView timeView;
        TextView nameView;
        CircleImageView avatarView;
        TextView callView;
        TextView gradeView;
        TextView praiseView;
        TextView viewAllView;
        ImageView praiseIconView;
        ImageView downIconView;
        LinearLayout praiseLayout;
        MyListView commentListView;
        LinearLayout detailsLayout;
        LinearLayout viewAllLayout;

        public ViewHolder(View itemView){
            itemView.setTag(this);

            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.civ_head);
            callView = itemView.findViewById(R.id.tv_call);
            gradeView = itemView.findViewById(R.id.tv_grade);
            praiseView = itemView.findViewById(R.id.tv_praise);
            viewAllView = itemView.findViewById(R.id.tv_view_all);
            praiseIconView = itemView.findViewById(R.id.iv_praise);
            downIconView = itemView.findViewById(R.id.iv_down);
            praiseLayout = itemView.findViewById(R.id.ll_praise);
            commentListView = itemView.findViewById(R.id.mlv_comment);
            detailsLayout = itemView.findViewById(R.id.ll_comment_details);
            viewAllLayout = itemView.findViewById(R.id.ll_view_all);
        }
    }
}
