/*
 * Binds CloudVideoBean items to item_cloud_video rows, taking the third column from a
 * position-keyed map that the caller owns. Both the list and the map are kept by reference. The
 * caller therefore changes a position's status in the map and calls notifyDataSetChanged to show
 * it. Rows are reused through the ViewHolder kept in each row's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.CloudVideoBean;

import java.util.List;
import java.util.Map;

/**
 * The cloud videos of a site's camera: serial number, recording time and the download state that
 * the screen keeps per position ("下载" or "已下载").
 */
public class CloudVideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CloudVideoBean> videos;
    /**
     * Keyed by list position, not by video. After the list is reordered or refilled, the caller
     * has to rebuild the map to match, or rows show another video's status.
     */
    private Map<Integer, String> downloadStatus;

    public CloudVideoAdapter(Context context, List<CloudVideoBean> videos, Map<Integer, String> downloadStatus) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.downloadStatus = downloadStatus;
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
            convertView = inflater.inflate(R.layout.item_cloud_video, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(videos.get(position).getSerialNumber());
        // The creation time is shown to the minute, in the pattern yyyy-MM-dd HH:mm.
        holder.timeView.setText(DateUtils.formatWithPattern(videos.get(position).getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Read on every bind, so the text follows the map's current value for that position.
        holder.statusView.setText(downloadStatus.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView statusView;

        public ViewHolder(View itemView) {
            itemView.setTag(this);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
