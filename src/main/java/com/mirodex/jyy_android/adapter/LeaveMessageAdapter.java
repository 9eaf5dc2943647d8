/*
 * Renders a comment thread in which each item_leave_message row holds a left variant and a right
 * variant. getView shows the right one when the comment's user id equals UserManager's current
 * user id, and the left one otherwise. Comments are read in reverse list order, and avatars and
 * nicknames are looked up by user id in a separate userInfos list. Business type 1, 2 or 3 selects
 * a plain body, a titled body, or a card with an image and a button that opens
 * ArticleDetailsActivity. Types 1 and 2 can also show a comma-separated image list in a grid wired
 * to a TransferConfig image viewer.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.LeaveMessageBean.DecSiteCommentBean;
import com.mirodex.jyy_android.bean.LeaveMessageBean.UserInfoBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.homepage.ArticleDetailsActivity;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.obnotor.util.DateUtils.formatWithPattern;
import static com.obnotor.util.DateUtils.startOfDay;
import static com.obnotor.util.DateUtils.startOfYear;
import static com.obnotor.util.DateUtils.startOfYesterday;

/**
 * Shows comments newest-last; the current user's own comments use the right-hand layout.
 */
public class LeaveMessageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DecSiteCommentBean> comments;
    private List<UserInfoBean> userInfos;
    /**
     * Rebuilt by every getView call that shows an image grid, so it holds only the config for the
     * most recently bound grid. Each RemindPictureAdapter gets its own instance when it is
     * created.
     */
    private com.hitomi.tilibrary.transfer.TransferConfig imageViewer;

    /**
     * Both lists are held by reference and read on each bind. A commenter with no matching
     * userInfos entry gets no avatar or name written for that bind.
     */
    public LeaveMessageAdapter(Context context, List<DecSiteCommentBean> comments,
                               List<UserInfoBean> userInfos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.userInfos = userInfos;
    }

    @Override
    public int getCount() {
        // A null comment list gives zero rows. userInfos is not checked here; getView loops over
        // it on every bind, so it must be non-null by then.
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
        // A recycled row still carries both the left and right sub-layouts, so every bind below
        // sets the visibility of both sides.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leave_message, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // comments.size() - 1 - position reverses the order: with 5 comments, position 0 reads
        // index 4 and position 4 reads index 0. equals is called on the comment's user id, so that
        // id must be non-null.
        if (comments.get(comments.size() - 1 - position).getUserId().equals
                (UserManager.getInstance().getUserId())) {
            // Hides the left side, which may still be visible from the comment this recycled row
            // showed before.
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            // Linear scan of userInfos by user id. Every match overwrites the avatar and name, so
            // the last matching entry wins. The avatar comes from the first entry of
            // getDecRoleSet, so a matched user needs at least one role.
            for (int i = 0; i < userInfos.size(); i++) {
                if (userInfos.get(i).getUserId().equals(comments.get(comments.size()
                        - 1 - position).getUserId())) {
                    Glide.with(context).
                            load(userInfos.get(i).
                                    getDecRoleSet().get(0).getRoleHeadImg()).
                            centerCrop().
                            dontAnimate()
                            .placeholder(R.drawable.img_head).into
                            (holder.headRightView);
                    holder.nameRightText.setText(userInfos.get(i).getNickName());
                }
            }

            // A fresh Date is used for each boundary. After startOfDay it shows HH:mm, and between
            // startOfYesterday and startOfDay a fixed prefix, two spaces and HH:mm. Between
            // startOfYear and startOfYesterday it shows MM-dd, and anything older yyyy-MM-dd.
            long time = comments.get(comments.size() - 1 - position).getCreateTime();
            if (time > startOfDay(new Date())) {
                holder.timeRightText.setText(formatWithPattern(time, "HH:mm"));
            } else if (time < startOfDay(new Date()) && time > startOfYesterday(new
                    Date())) {
                holder.timeRightText.setText("昨天" + "  " + formatWithPattern(time, "HH:mm"));
            } else if (time < startOfYesterday(new Date()) && time > startOfYear(new
                    Date())) {
                holder.timeRightText.setText(formatWithPattern(time, "MM-dd"));
            } else {
                holder.timeRightText.setText(formatWithPattern(time, "yyyy-MM-dd"));
            }

            // Type 1 is a plain body. The card is hidden, the content block and grid are shown,
            // and the title is hidden, so a title left from a type 2 row does not stay visible.
            if (comments.get(comments.size() - 1 - position).getBusinessType() == 1) {
                holder.goodRightLayout.setVisibility(View.GONE);
                holder.contentRightLayout.setVisibility(View.VISIBLE);
                holder.pictureRightGrid.setVisibility(View.VISIBLE);
                holder.titleRightText.setVisibility(View.GONE);
                holder.contentRightText.setText(comments.get(comments.size() - 1 - position)
                        .getContent());
            }
            else if (comments.get(comments.size() - 1 - position).getBusinessType() == 2) {
                // Type 2 shows the same block as type 1, plus the title text.
                holder.goodRightLayout.setVisibility(View.GONE);
                holder.contentRightLayout.setVisibility(View.VISIBLE);
                holder.pictureRightGrid.setVisibility(View.VISIBLE);
                holder.titleRightText.setVisibility(View.VISIBLE);
                holder.titleRightText.setText(comments.get(comments.size() - 1 -
                        position).getTitle());
                holder.contentRightText.setText(comments.get(comments.size() - 1 - position)
                        .getContent());
            }
            else if (comments.get(comments.size() - 1 - position).getBusinessType() == 3) {
                // Type 3 replaces the body with a card. Title and content go to the card texts,
                // and getImageList is loaded whole as one image URL instead of being split, which
                // is why the grid step below skips this type.
                holder.goodRightLayout.setVisibility(View.VISIBLE);
                holder.contentRightLayout.setVisibility(View.GONE);
                holder.pictureRightGrid.setVisibility(View.GONE);
                holder.goodRightText.setText(comments.get(comments.size() -
                        1 - position).getTitle());
                holder.goodContentRightText.setText(comments.get(comments.size()
                        - 1 - position)
                        .getContent());
                Glide.with(context)
                        .load(comments.get(comments.size() -
                                1 - position).getImageList())
                        .centerCrop()
                        .into(holder.goodRightImage);
                // Each bind sets a new listener that replaces the previous one. It captures
                // position, recomputes the reversed index when clicked, and opens
                // ArticleDetailsActivity with that comment's contentid and a tagId of 6.
                holder.lookRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ArticleDetailsActivity.class);
                        intent.putExtra("contentid", comments.get(comments.size() -
                                1 - position).getContentid());
                        intent.putExtra("tagId", 6);
                        CommonUtils.startActivityWithAnimation(context, intent);
                    }
                });
            }


            // Runs after the type branches, so its visibility setting is the final one. Types 1
            // and 2 make the grid visible above, and it is hidden again here when the image list
            // is null or empty.
            if (!TextUtils.isEmpty(comments.get(comments.size() - 1 - position)
                    .getImageList()) && comments.get(comments.size() -
                    1 - position).getBusinessType() != 3) {
                holder.pictureRightGrid.setVisibility(View.VISIBLE);
                // Splits the comma-joined string into URLs: "a.jpg,b.jpg" gives [a.jpg, b.jpg].
                // Arrays.asList returns a fixed-size list backed by the split array.
                List<String> list = Arrays.asList(comments.get(comments.size() -
                        1 - position).getImageList().split(","));
                // Builds the viewer config from these URLs. It sets placeholders for missing and
                // failed images, a progress bar and a numeric index, and attaches this grid and
                // the iv_remind_picture view id of its cells.
                imageViewer = com.hitomi.tilibrary.transfer.TransferConfig.build().setSourceImageList(list)
                        .setMissPlaceHolder(R.drawable.img_preloading_2).setErrorPlaceHolder(R.drawable.img_preloading_2)
                        .setProgressIndicator(new com.hitomi.tilibrary.style.progress.ProgressBarIndicator()).setIndexIndicator(new com.hitomi.tilibrary.style.index.NumberIndexIndicator())
                        .setJustLoadHitImage(true).setListView(holder.pictureRightGrid)
                        .setImageId(R.id.iv_remind_picture).create();
                // A new adapter on each bind gives the grid this comment's URLs and viewer,
                // replacing whatever the recycled row held.
                holder.pictureRightGrid.setAdapter(new RemindPictureAdapter(context, list, imageViewer));
            } else {
                holder.pictureRightGrid.setVisibility(View.GONE);
            }
        } else {
            // Left side, for other users' comments. Each step below mirrors the right-side branch
            // but writes to the left-side views.
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            // Same user lookup as the right side: the last match wins, and the first role's head
            // image is used.
            for (int i = 0; i < userInfos.size(); i++) {
                if (userInfos.get(i).getUserId().equals(comments.get(comments.size()
                        - 1 - position).getUserId())) {
                    Glide.with(context).
                            load(userInfos.get(i).
                                    getDecRoleSet().get(0).getRoleHeadImg()).
                            centerCrop().
                            dontAnimate()
                            .placeholder(R.drawable.img_head).into(holder.headView);
                    holder.nameText.setText(userInfos.get(i).getNickName());
                }
            }

            // Same recency-based time format as the right side, written to the left time view.
            long time = comments.get(comments.size() - 1 - position).getCreateTime();
            if (time > startOfDay(new Date())) {
                holder.timeText.setText(formatWithPattern(time, "HH:mm"));
            } else if (time < startOfDay(new Date()) && time > startOfYesterday(new
                    Date())) {
                holder.timeText.setText("昨天" + "  " + formatWithPattern(time, "HH:mm"));
            } else if (time < startOfYesterday(new Date()) && time > startOfYear(new
                    Date())) {
                holder.timeText.setText(formatWithPattern(time, "MM-dd"));
            } else {
                holder.timeText.setText(formatWithPattern(time, "yyyy-MM-dd"));
            }


            // Types 1 and 2 show the text block and grid; only type 2 also shows the title.
            if (comments.get(comments.size() - 1 - position).getBusinessType() == 1) {
                holder.goodLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.pictureGrid.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.GONE);
                holder.contentText.setText(comments.get(comments.size() - 1 - position)
                        .getContent());
            }
            else if (comments.get(comments.size() - 1 - position).getBusinessType() == 2) {
                holder.goodLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.pictureGrid.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(comments.get(comments.size() - 1 -
                        position).getTitle());
                holder.contentText.setText(comments.get(comments.size() - 1 - position)
                        .getContent());
            }
            else if (comments.get(comments.size() - 1 - position).getBusinessType() == 3) {
                // Left-side type 3 card. The image list string is again loaded whole as one URL.
                holder.goodLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.pictureGrid.setVisibility(View.GONE);
                holder.goodNameText.setText(comments.get(comments.size() -
                        1 - position).getTitle());
                holder.goodContentText.setText(comments.get(comments.size() - 1 -
                        position).getContent());
                Glide.with(context)
                        .load(comments.get(comments.size() -
                                1 - position).getImageList())
                        .centerCrop()
                        .into(holder.goodImage);
                // Same click behavior as the right card: the reversed index is recomputed when
                // clicked.
                holder.lookText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ArticleDetailsActivity.class);
                        intent.putExtra("contentid", comments.get(comments.size() -
                                1 - position).getContentid());
                        intent.putExtra("tagId", 6);
                        CommonUtils.startActivityWithAnimation(context, intent);
                    }
                });
            }


            // Image grid for non-card comments. TextUtils.isEmpty treats null and "" alike, so
            // either one hides the grid.
            if (!TextUtils.isEmpty(comments.get(comments.size() - 1 - position)
                    .getImageList()) && comments.get(comments.size() -
                    1 - position).getBusinessType() != 3) {
                holder.pictureGrid.setVisibility(View.VISIBLE);
                List<String> list = Arrays.asList(comments.get(comments.size() -
                        1 - position).getImageList().split(","));
                imageViewer = com.hitomi.tilibrary.transfer.TransferConfig.build().setSourceImageList(list)
                        .setMissPlaceHolder(R.drawable.img_preloading_2).setErrorPlaceHolder(R.drawable.img_preloading_2)
                        .setProgressIndicator(new com.hitomi.tilibrary.style.progress.ProgressBarIndicator()).setIndexIndicator(new com.hitomi.tilibrary.style.index.NumberIndexIndicator())
                        .setJustLoadHitImage(true).setListView(holder.pictureGrid)
                        .setImageId(R.id.iv_remind_picture).create();
                // A new adapter and viewer per bind, bound to the left grid instead of the right
                // one.
                holder.pictureGrid.setAdapter(new RemindPictureAdapter(context, list, imageViewer));
            } else {
                holder.pictureGrid.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Holds both halves of one row. The first group belongs to the left layout used for other
     * users, and the group after the divider belongs to the right layout used for the current
     * user. All of them are looked up once per inflated row.
     */
    class ViewHolder {

        TextView contentText;
        TextView timeText;
        TextView nameText;
        CircleImageView headView;
        MyGridView pictureGrid;
        TextView titleText;
        RelativeLayout goodLayout;
        TextView goodNameText;
        ImageView goodImage;
        TextView goodContentText;
        TextView lookText;
        LinearLayout contentLayout;
        RelativeLayout leftLayout;


        //-----------------------------------右边结构，间隔-----------------
        TextView contentRightText;
        TextView timeRightText;
        TextView nameRightText;
        CircleImageView headRightView;
        MyGridView pictureRightGrid;
        TextView titleRightText;
        RelativeLayout goodRightLayout;
        TextView goodRightText;
        ImageView goodRightImage;
        TextView goodContentRightText;
        TextView lookRightText;
        LinearLayout contentRightLayout;
        RelativeLayout rightLayout;

        public ViewHolder(View view) {
            // Tagging first lets getView recover this holder from any recycled convertView.
            view.setTag(this);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            headView = (CircleImageView) view.findViewById(R.id.civ_head);
            pictureGrid = (MyGridView) view.findViewById(R.id.gv_picture);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            goodLayout = (RelativeLayout) view.findViewById(R.id.rl_good);
            goodNameText = (TextView) view.findViewById(R.id.tv_good_name);
            goodImage = (ImageView) view.findViewById(R.id.iv_good_picture);
            goodContentText = (TextView) view.findViewById(R.id.tv_good_content);
            lookText = (TextView) view.findViewById(R.id.tv_look);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);


            //-----------------------------------右边
            contentRightText = (TextView) view.findViewById(R.id.tv_content_right);
            timeRightText = (TextView) view.findViewById(R.id.tv_time_right);
            nameRightText = (TextView) view.findViewById(R.id.tv_name_right);
            headRightView = (CircleImageView) view.findViewById(R.id.civ_head_right);
            pictureRightGrid = (MyGridView) view.findViewById(R.id.gv_picture_right);
            titleRightText = (TextView) view.findViewById(R.id.tv_title_right);
            goodRightLayout = (RelativeLayout) view.findViewById(R.id.rl_good_right);
            goodRightText = (TextView) view.findViewById(R.id.tv_good_name_right);
            goodRightImage = (ImageView) view.findViewById(R.id.iv_good_picture_right);
            goodContentRightText = (TextView) view.findViewById(R.id.tv_good_content_right);
            lookRightText = (TextView) view.findViewById(R.id.tv_look_right);
            contentRightLayout = (LinearLayout) view.findViewById(R.id.ll_content_right);
            rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        }
    }
}
