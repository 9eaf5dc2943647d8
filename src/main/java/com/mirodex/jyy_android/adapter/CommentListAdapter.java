/*
 * Binds the full comment list of an article: avatar, nickname, level, phone button, text, a
 * relative time, like state and a nested list of replies. User actions are not handled here.
 * Replying, replying to a reply and liking are passed to an optional CommentActionListener by
 * comment or reply id, and taps on like by a user who is not logged in open the login screen
 * instead. Comments with three or more replies first show only the first two and offer a toggle
 * that swaps the nested ReplyAdapter between the first two and all replies.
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

import com.bumptech.glide.Glide;
import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private List<ArticleCommentBean.DataBean> comments;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional receiver of user actions; while it is null, reply and like taps do nothing.
     */
    public CommentActionListener listener;

    public CommentListAdapter(Context context, List<ArticleCommentBean.DataBean> comments) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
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
    public View getView(final int position, View v, ViewGroup viewGroup) {
        CommentHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_comment, viewGroup, false);
            holder = new CommentHolder(v);
        } else {
            holder = (CommentHolder) v.getTag();
        }

        Glide.with(context)
                .load(comments.get(position).getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_head)
                .into(holder.avatar);

        holder.nickname.setText(comments.get(position).getOwnerUserNickName());
        // The level number is shown with a fixed text suffix appended.
        holder.grade.setText(comments.get(position).getLevel() + "级口碑");
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved. NEW_TASK lets the intent start even if the context is
                // not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + comments.get(position).getTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.content.setText(comments.get(position).getContent());
        long commentTime = comments.get(position).getCreateTime();
        // The creation time is compared with the bounds DateUtils gives for today, yesterday and
        // this year. For example, a comment from today at 09:30 shows "09:30", one from late
        // yesterday shows the yesterday label plus its time, an earlier one from this year shows
        // month and day, and anything older shows the full date.
        if (commentTime > DateUtils.startOfDay(new Date())) {
            holder.time.setText(DateUtils.formatWithPattern(commentTime, "HH:mm"));
        } else if (commentTime < DateUtils.startOfDay(new Date()) && commentTime > DateUtils.startOfYesterday(new Date())) {
            holder.time.setText("昨天  " + DateUtils.formatWithPattern(commentTime, "HH:mm"));
        } else if (commentTime < DateUtils.startOfYesterday(new Date()) && commentTime > DateUtils.startOfYear(new Date())) {
            holder.time.setText(DateUtils.formatWithPattern(commentTime, "MM-dd"));
        } else {
            holder.time.setText(DateUtils.formatWithPattern(commentTime, "yyyy-MM-dd"));
        }

        // A count of zero shows a placeholder label with the grey icon whatever the liked flag
        // says; otherwise the count is shown, red if the current user liked it.
        if (comments.get(position).getLikeCount() == 0) {
            holder.praiseCount.setText("赞");
            holder.praiseIcon.setImageResource(R.drawable.icon_praise);
            holder.praiseCount.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.praiseCount.setText(comments.get(position).getLikeCount() + "");
            if (!comments.get(position).isLiked()) {
                holder.praiseIcon.setImageResource(R.drawable.icon_praise);
                holder.praiseCount.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.praiseIcon.setImageResource(R.drawable.icon_praise_red);
                holder.praiseCount.setTextColor(Color.parseColor("#FF2943"));
            }
        }

        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // Only a comment not yet liked is reported, so a second tap on a liked comment
                    // sends nothing.
                    if (listener != null && !comments.get(position).isLiked()) {
                        listener.onPraise(comments.get(position).getId());
                    }
                } else {
                    // The context is cast to Activity here, so the adapter must be given an
                    // Activity to open the login screen.
                    CommonUtils.startActivityWithAnimation((Activity) context, LoginActivity.class);
                }
            }
        });

        // One or two replies are all shown with no toggle; three or more go to the branch below;
        // zero hides the reply area.
        if (comments.get(position).getReplys().size() > 0 && comments.get(position).getReplys().size() < 3) {
            holder.replyContainer.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            ReplyAdapter replyAdapter = new ReplyAdapter(context, comments.get(position).getReplys());
            holder.replyList.setAdapter(replyAdapter);
        } else if (comments.get(position).getReplys().size() > 3 || comments.get(position).getReplys().size() == 3) {
            holder.replyContainer.setVisibility(View.VISIBLE);
            // A new list is built rather than passing getReplys() because
            // ReplyAdapter.updateReplies clears the list it holds before copying; if it held the
            // comment's own list, expanding would empty that list first.
            List<ArticleCommentBean.DataBean.ReplysBean> simpleReplies = new ArrayList<>();
            for (int j = 0; j < comments.get(position).getReplys().size(); j++) {
                if (j < 2) {
                    simpleReplies.add(comments.get(position).getReplys().get(j));
                }
            }
            ReplyAdapter replyAdapter = new ReplyAdapter(context, simpleReplies);
            holder.replyList.setAdapter(replyAdapter);
            // The toggle is reset to its collapsed label on each bind, so a recycled row does not
            // keep the expanded state of another comment.
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            holder.viewAllText.setText("查看全部回复");
            holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current label is the only toggle state: the collapsed label means expand
                    // to all replies, and any other label means collapse back to the first two.
                    if (holder.viewAllText.getText().toString().equals("查看全部回复")) {
                        holder.viewAllText.setText("收起全部回复");
                        holder.downIcon.setImageResource(R.drawable.icon_drop_up);
                        replyAdapter.updateReplies(comments.get(position).getReplys());
                    } else {
                        holder.viewAllText.setText("查看全部回复");
                        holder.downIcon.setImageResource(R.drawable.icon_drop_down);
                        List<ArticleCommentBean.DataBean.ReplysBean> simpleReplies = new ArrayList<>();
                        for (int j = 0; j < comments.get(position).getReplys().size(); j++) {
                            if (j < 2) {
                                simpleReplies.add(comments.get(position).getReplys().get(j));
                            }
                        }
                        replyAdapter.updateReplies(simpleReplies);
                    }
                }
            });
        } else {
            holder.replyContainer.setVisibility(View.GONE);
        }

        // Tapping the comment text asks the listener to start a reply to that comment, passing its
        // id and the author's nickname.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReply(comments.get(position).getId(), comments.get(position).getOwnerUserNickName());
                }
            }
        });

        holder.replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // Index i lines up with getReplys() in both modes, because the collapsed list
                    // is its first two items in the same order.
                    listener.onReplyToReply(comments.get(position).getReplys().get(i).getPId(), comments.get(position)
                            .getReplys().get(i).getOwnerUserNickName(), comments.get(position).getId());
                }
            }
        });

        return v;
    }

    /**
     * 回复监听器
     */
    public interface CommentActionListener {

        /**
         * Called with the comment id and the comment author's nickname when the comment text is
         * tapped.
         */
        public void onReply(String cId, String userName);

        /**
         * Called with a reply's PId, that reply author's nickname and the parent comment's id.
         */
        public void onReplyToReply(String pId, String userName, String cId);

        /**
         * Called with the comment id only when a logged-in user taps like on a comment not yet
         * liked.
         */
        public void onPraise(String cId);
    }

    class CommentHolder {

        TextView nickname, grade, content, time, callButton, praiseCount, viewAllText;
        CircleImageView avatar;
        MyListView replyList;
        LinearLayout replyContainer, viewAllLayout, praiseLayout;
        ImageView praiseIcon, downIcon;

        public CommentHolder(View v) {
            v.setTag(this);
            this.content = (TextView) v.findViewById(R.id.tv_content);
            this.time = (TextView) v.findViewById(R.id.tv_time);
            this.nickname = (TextView) v.findViewById(R.id.tv_name);
            this.avatar = (CircleImageView) v.findViewById(R.id.civ_head);
            this.callButton = (TextView) v.findViewById(R.id.tv_call);
            this.grade = (TextView) v.findViewById(R.id.tv_grade);
            this.praiseCount = (TextView) v.findViewById(R.id.tv_praise);
            this.viewAllText = (TextView) v.findViewById(R.id.tv_view_all);
            this.praiseIcon = (ImageView) v.findViewById(R.id.iv_praise);
            this.downIcon = (ImageView) v.findViewById(R.id.iv_down);
            this.praiseLayout = (LinearLayout) v.findViewById(R.id.ll_praise);
            this.replyList = (MyListView) v.findViewById(R.id.mlv_comment);
            this.replyContainer = (LinearLayout) v.findViewById(R.id.ll_comment_details);
            this.viewAllLayout = (LinearLayout) v.findViewById(R.id.ll_view_all);
        }
    }
}
