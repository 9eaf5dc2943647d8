/*
 * Puts one JZVideoPlayerStandard per CaseDetailsVideoBean into item_case_video rows. getView
 * reuses rows through the ViewHolder in their tag. It calls setUp on the reused player with the
 * new video's URL, list-window mode and name, then loads the cover picture into the player's
 * thumbnail with Glide. The list is held by reference, and a null list gives no rows.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.CaseDetailsVideoBean;

import java.util.List;

/**
 * The videos of a case: a player per video, titled with its name, its picture as the cover.
 */
public class SiteVideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CaseDetailsVideoBean> videos;

    public SiteVideoAdapter(Context context, List<CaseDetailsVideoBean> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_case_video, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CaseDetailsVideoBean video = videos.get(position);
        // setUp runs on every bind because a recycled row's player still holds the previous video;
        // SCREEN_WINDOW_LIST sets the player up for display inside a list.
        holder.player.setUp(video.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_LIST, video.getVideoName());
        // Loads into the player's own thumbImageView, with img_video_bg showing until the picture
        // arrives.
        Glide.with(context).load(video.getVideoImg()).placeholder(R.drawable.img_video_bg).into(holder.player.thumbImageView);
        return convertView;
    }

    class ViewHolder {
        JZVideoPlayerStandard player;

        public ViewHolder(View itemView) {
            itemView.setTag(this);
            player = itemView.findViewById(R.id.player_case_video);
        }
    }
}
