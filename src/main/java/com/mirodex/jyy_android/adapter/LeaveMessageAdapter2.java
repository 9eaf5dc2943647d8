/*
 * Renders message-board comments as chat bubbles: each row is inflated once with a left and a
 * right set of views. getView shows the right set when the comment's user id matches the logged-in
 * user from UserManager, and the left set otherwise. Each side fills avatar and nickname by
 * matching the user id in a separate user info list, formats the creation time relative to today,
 * and picks a layout by business type. Comments with pictures get a MyGridView backed by
 * RemindPictureAdapter and a TransferConfig previewer; type 3 comments get a card whose link opens
 * ArticleDetailsActivity.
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

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.homepage.ArticleDetailsActivity;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LeaveMessageAdapter2 extends BaseAdapter {

    /**
     * Comment rows, read from the end: the list index for a position is size - 1 - position.
     */
    private List<LeaveMessageBean.DecSiteCommentBean> decSiteComments;
    /**
     * Source of nicknames and avatars, matched to comments by user id; must be non-null because
     * getView iterates it on every bind.
     */
    private List<LeaveMessageBean.UserInfoBean> userInfos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rebuilt in each getView call whose row has pictures, so it holds the config of the most
     * recently bound row; each RemindPictureAdapter receives its own reference when created.
     */
    private com.hitomi.tilibrary.transfer.TransferConfig imagePreviewer;

    public LeaveMessageAdapter2(Context context, List<LeaveMessageBean.DecSiteCommentBean> decSiteComments, List<LeaveMessageBean.UserInfoBean> userInfos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.decSiteComments = decSiteComments;
        this.userInfos = userInfos;
    }

    @Override
    public int getCount() {
        return decSiteComments == null ? 0 : decSiteComments.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives no item, so callers must index the comment list themselves, minding the reversed
        // order.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Comments are shown in reverse order of the list; the current user's own ones on the right side
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leave_message, parent, false);
            holder = new MessageViewHolder(convertView);
        } else
            holder = (MessageViewHolder) convertView.getTag();

        // Example: with 5 comments, position 0 reads index 4 and position 4 reads index 0. This
        // user id test picks which view set serves the whole row; the two branches do the same
        // work on their own views.
        if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getUserId().equals(UserManager.getInstance().getUserId())) {
            // Both visibilities are set each time because a recycled row may last have shown the
            // other side.
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            // Scans the whole list with no break, so if several entries share the user id the last
            // one wins; the avatar comes from the first role in that entry's role set.
            for (int i = 0; i < this.userInfos.size(); i++) {
                if (this.userInfos.get(i).getUserId().equals(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getUserId())) {
                    com.bumptech.glide.Glide.with(this.context).load(this.userInfos.get(i).getDecRoleSet().get(0).getRoleHeadImg()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatarRight);
                    holder.nameRightText.setText(this.userInfos.get(i).getNickName());
                }
            }

            // Checked against four buckets in order: after the start of today shows "HH:mm",
            // between the start of yesterday and today adds the yesterday prefix to "HH:mm",
            // between the start of the year and yesterday shows "MM-dd", anything else
            // "yyyy-MM-dd". E.g. a comment from two days ago in the current year shows its month
            // and day.
            long createTime = this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getCreateTime();
            if (createTime > DateUtils.startOfDay(new Date()))
                holder.timeRightText.setText(DateUtils.formatWithPattern(createTime, "HH:mm"));
            else if (createTime < DateUtils.startOfDay(new Date()) && createTime > DateUtils.startOfYesterday(new Date())) {
                holder.timeRightText.setText("昨天  " + DateUtils.formatWithPattern(createTime, "HH:mm"));
            } else if (createTime < DateUtils.startOfYesterday(new Date()) && createTime > DateUtils.startOfYear(new Date())) {
                holder.timeRightText.setText(DateUtils.formatWithPattern(createTime, "MM-dd"));
            } else {
                holder.timeRightText.setText(DateUtils.formatWithPattern(createTime, "yyyy-MM-dd"));
            }
            // Type 1 is plain content: the title is hidden and the content area and grid are
            // shown, though the picture check below may hide the grid again.
            if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 1) {
                holder.goodLayoutRight.setVisibility(View.GONE);
                holder.contentLayoutRight.setVisibility(View.VISIBLE);
                holder.gridPicturesRight.setVisibility(View.VISIBLE);
                holder.titleRightText.setVisibility(View.GONE);
                holder.contentRightText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
            } else if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 2) {
                holder.goodLayoutRight.setVisibility(View.GONE);
                holder.contentLayoutRight.setVisibility(View.VISIBLE);
                holder.gridPicturesRight.setVisibility(View.VISIBLE);
                holder.titleRightText.setVisibility(View.VISIBLE);
                holder.titleRightText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getTitle());
                holder.contentRightText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
            } else if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 3) {
                holder.goodLayoutRight.setVisibility(View.VISIBLE);
                holder.contentLayoutRight.setVisibility(View.GONE);
                holder.gridPicturesRight.setVisibility(View.GONE);
                holder.goodNameRightText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getTitle());
                holder.goodContentRightText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
                com.bumptech.glide.Glide.with(this.context).load(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList()).centerCrop().into(holder.goodPictureRight);
                // The listener is set anew on each bind, so a recycled view opens the comment it
                // currently shows.
                holder.lookRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(LeaveMessageAdapter2.this.context, ArticleDetailsActivity.class);
                        // Resolves the comment at click time from the captured final position and
                        // passes its content id with a fixed tagId of 6.
                        intent.putExtra("contentid", decSiteComments.get(decSiteComments.size() - 1 - position).getContentid());
                        intent.putExtra("tagId", 6);
                        // The context is cast to Activity, so the adapter must be built with an
                        // Activity context for this click to work.
                        CommonUtils.startActivityWithAnimation((Activity) LeaveMessageAdapter2.this.context, intent);
                    }
                });
            }
            // Runs after the type branch so it decides the grid's final visibility: shown only for
            // a non-empty image list on a non-card type, and hidden otherwise even if the branch
            // above showed it.
            if (!TextUtils.isEmpty(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList()) && this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() != 3) {
                holder.gridPicturesRight.setVisibility(View.VISIBLE);
                // The comma-separated URLs become the grid's source; e.g. "a.jpg,b.jpg" gives two
                // entries. Arrays.asList returns a fixed-size list over the split array.
                List<String> list = Arrays.asList(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList().split(","));
                // Built from the same URL list and tied to this grid and to the iv_remind_picture
                // image id inside its cells, then handed to the grid adapter below.
                this.imagePreviewer = com.hitomi.tilibrary.transfer.TransferConfig.build()
                        .setSourceImageList(list)
                        .setMissPlaceHolder(R.drawable.img_preloading_2)
                        .setErrorPlaceHolder(R.drawable.img_preloading_2)
                        .setProgressIndicator(new com.hitomi.tilibrary.style.progress.ProgressBarIndicator())
                        .setIndexIndicator(new com.hitomi.tilibrary.style.index.NumberIndexIndicator())
                        .setJustLoadHitImage(true)
                        .setListView(holder.gridPicturesRight)
                        .setImageId(R.id.iv_remind_picture)
                        .create();
                // A new grid adapter on each bind, since the picture list changes with the row.
                RemindPictureAdapter gridAdapter2 = new RemindPictureAdapter(this.context, list, this.imagePreviewer);
                holder.gridPicturesRight.setAdapter(gridAdapter2);
            } else {
                holder.gridPicturesRight.setVisibility(View.GONE);
            }
        } else {
            // The left side mirrors the right: same user lookup, time buckets, type handling and
            // picture check, applied to the left views.
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.userInfos.size(); i++) {
                if (this.userInfos.get(i).getUserId().equals(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getUserId())) {
                    com.bumptech.glide.Glide.with(this.context).load(this.userInfos.get(i).getDecRoleSet().get(0).getRoleHeadImg()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatar);
                    holder.nameText.setText(this.userInfos.get(i).getNickName());
                }
            }

            // Same four time buckets as the right side, written to the left time text.
            long createTime = this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getCreateTime();
            if (createTime > DateUtils.startOfDay(new Date()))
                holder.timeText.setText(DateUtils.formatWithPattern(createTime, "HH:mm"));
            else if (createTime < DateUtils.startOfDay(new Date()) && createTime > DateUtils.startOfYesterday(new Date())) {
                holder.timeText.setText("昨天  " + DateUtils.formatWithPattern(createTime, "HH:mm"));
            } else if (createTime < DateUtils.startOfYesterday(new Date()) && createTime > DateUtils.startOfYear(new Date())) {
                holder.timeText.setText(DateUtils.formatWithPattern(createTime, "MM-dd"));
            } else {
                holder.timeText.setText(DateUtils.formatWithPattern(createTime, "yyyy-MM-dd"));
            }

            if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 1) {
                holder.goodLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.gridPictures.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.GONE);
                holder.contentText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
            } else if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 2) {
                holder.goodLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.gridPictures.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getTitle());
                holder.contentText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
            } else if (this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() == 3) {
                holder.goodLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.gridPictures.setVisibility(View.GONE);
                holder.goodNameText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getTitle());
                holder.goodContentText.setText(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getContent());
                // As on the right, the image list string is loaded whole into the card picture.
                com.bumptech.glide.Glide.with(this.context).load(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList()).centerCrop().into(holder.goodPicture);
                holder.lookText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(LeaveMessageAdapter2.this.context, ArticleDetailsActivity.class);
                        intent.putExtra("contentid", decSiteComments.get(decSiteComments.size() - 1 - position).getContentid());
                        intent.putExtra("tagId", 6);
                        CommonUtils.startActivityWithAnimation((Activity) LeaveMessageAdapter2.this.context, intent);
                    }
                });
            }
            // Again placed after the type branch so a row without pictures ends with its grid
            // hidden.
            if (!TextUtils.isEmpty(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList()) && this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getBusinessType() != 3) {
                holder.gridPictures.setVisibility(View.VISIBLE);
                List<String> list = Arrays.asList(this.decSiteComments.get(this.decSiteComments.size() - 1 - position).getImageList().split(","));
                this.imagePreviewer = com.hitomi.tilibrary.transfer.TransferConfig.build()
                        .setSourceImageList(list)
                        .setMissPlaceHolder(R.drawable.img_preloading_2)
                        .setErrorPlaceHolder(R.drawable.img_preloading_2)
                        .setProgressIndicator(new com.hitomi.tilibrary.style.progress.ProgressBarIndicator())
                        .setIndexIndicator(new com.hitomi.tilibrary.style.index.NumberIndexIndicator())
                        .setJustLoadHitImage(true)
                        .setListView(holder.gridPictures)
                        .setImageId(R.id.iv_remind_picture)
                        .create();
                RemindPictureAdapter gridAdapter2 = new RemindPictureAdapter(this.context, list, this.imagePreviewer);
                holder.gridPictures.setAdapter(gridAdapter2);
            } else {
                holder.gridPictures.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds both view sets of one inflated row; getView toggles rl_left and rl_right instead of
     * inflating different layouts, so any holder can serve either side.
     */
    class MessageViewHolder {
        RelativeLayout leftLayout, rightLayout, goodLayout, goodLayoutRight;
        TextView timeText, timeRightText, nameText, nameRightText, contentText, contentRightText,
                titleText, goodNameText, goodNameRightText, goodContentText, goodContentRightText, titleRightText, lookText,
                lookRightText;
        ImageView goodPicture, goodPictureRight;
        CircleImageView avatar, avatarRight;
        MyGridView gridPictures, gridPicturesRight;
        LinearLayout contentLayout, contentLayoutRight;

        public MessageViewHolder(View view) {
            // Tagging here lets getView recover the holder from a recycled row.
            view.setTag(this);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            gridPictures = (MyGridView) view.findViewById(R.id.gv_picture);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            goodLayout = (RelativeLayout) view.findViewById(R.id.rl_good);
            goodNameText = (TextView) view.findViewById(R.id.tv_good_name);
            goodPicture = (ImageView) view.findViewById(R.id.iv_good_picture);
            goodContentText = (TextView) view.findViewById(R.id.tv_good_content);
            lookText = (TextView) view.findViewById(R.id.tv_look);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);

            contentRightText = (TextView) view.findViewById(R.id.tv_content_right);
            timeRightText = (TextView) view.findViewById(R.id.tv_time_right);
            nameRightText = (TextView) view.findViewById(R.id.tv_name_right);
            avatarRight = (CircleImageView) view.findViewById(R.id.civ_head_right);
            gridPicturesRight = (MyGridView) view.findViewById(R.id.gv_picture_right);
            titleRightText = (TextView) view.findViewById(R.id.tv_title_right);
            goodLayoutRight = (RelativeLayout) view.findViewById(R.id.rl_good_right);
            goodNameRightText = (TextView) view.findViewById(R.id.tv_good_name_right);
            goodPictureRight = (ImageView) view.findViewById(R.id.iv_good_picture_right);
            goodContentRightText = (TextView) view.findViewById(R.id.tv_good_content_right);
            lookRightText = (TextView) view.findViewById(R.id.tv_look_right);
            contentLayoutRight = (LinearLayout) view.findViewById(R.id.ll_content_right);
            rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        }
    }
}
