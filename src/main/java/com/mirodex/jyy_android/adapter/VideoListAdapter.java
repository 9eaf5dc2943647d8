/*
 * Shows recorded site videos, each row holding a JZ video player bound to the video URL, a cover
 * frame loaded in the background, a time caption parsed from the file name and an optional
 * selection checkbox. Selection lives in checkedItems keyed by row position, so it survives view
 * recycling; the checkbox and selectAll change it, and each bind reads it back. setShowCheckBox
 * switches selection mode for all rows at once. Each bound view owns at most one CoverLoadTask,
 * cancelled when the view is bound again.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.VideoBean;
import com.mirodex.jyy_android.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<VideoBean> videoList;

    /**
     * Holds only checked positions, always with the value true; an unchecked row is removed rather
     * than stored as false. Keys are positions, not items, so if videoList changes, checks stay on
     * the same indexes.
     */
    public Map<Integer, Boolean> checkedItems = new HashMap<>();

    /**
     * Told after every checkbox change with the row position and its new state; may be null.
     */
    public OnItemCheckListener listener;

    private boolean showCheckBox = false;

    public interface OnItemCheckListener{
        void onItemChecked(int position, boolean checked);
    }

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public VideoListAdapter(Context context, List<VideoBean> videoList){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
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
        VideoViewHolder holder = null;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_site_video, parent, false);
            holder = new VideoViewHolder(convertView);
        }else{
            holder = (VideoViewHolder) convertView.getTag();
        }
        holder.player.setUp(videoList.get(position).getUrl(), 1, "");
        // A new cover task starts on every bind; the view's earlier task is cancelled so its late
        // cover for an earlier row is not shown.
        if(holder.coverTask != null){
            holder.coverTask.cancel(false);
        }
        holder.coverTask = new CoverLoadTask(videoList.get(position).getUrl(), holder.player.thumbImageView);
        holder.coverTask.execute();
        if(showCheckBox){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // The listener is attached before setChecked below, so restoring a recycled checkbox may
        // fire it for this row. The map write is then a no-op because the state came from the map,
        // but onItemChecked can be called during binding.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkedItems.put(position, true);
                }else{
                    checkedItems.remove(position);
                }
                if(listener != null){
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
        if(checkedItems != null && checkedItems.containsKey(position)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // The caption is the text after the first "---", followed by the text before the first
        // "--" in parentheses; e.g. name "A--B---C" gives "C(A)". The name must contain "--",
        // since without it the second substring gets end index -1 and throws.
        holder.timeText.setText(videoList.get(position).getName().substring(videoList.get(position).getName().indexOf("---") + 3, videoList.get(position).getName().length()) + "(" + videoList.get(position).getName().substring(0, videoList.get(position).getName().indexOf("--")) + ")");
        return convertView;
    }

    /**
     * Redraws all rows so every checkbox is shown or hidden together; the checked map is left
     * unchanged.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Marks or clears every index from 0 to size-1 in the map and redraws; each bind then sets its
     * checkbox from the map.
     */
    public void selectAll(boolean isSelect){
        if(isSelect){
            for(int position = 0; position < videoList.size(); position++){
                checkedItems.put(position, true);
            }
        }else{
            for(int position = 0; position < videoList.size(); position++){
                checkedItems.remove(position);
            }
        }
        notifyDataSetChanged();
    }

    class VideoViewHolder{

        JZVideoPlayerStandard player;
        TextView timeText;
        CheckBox checkBox;
        /**
         * The task last started for this view, kept so the next bind can cancel it.
         */
        CoverLoadTask coverTask;

        public VideoViewHolder(View itemView){
            itemView.setTag(this);
            player = itemView.findViewById(R.id.player_list_video);
            timeText = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }

    private class CoverLoadTask extends AsyncTask<Void, String, Bitmap> {

        private String url;
        ImageView imageView;

        public CoverLoadTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The default video background shows while the frame loads, and stays if no frame
            // comes back.
            imageView.setImageResource(R.drawable.img_video_bg);
        }

        /**
         * 将要执行的具体的操作：由视频地址得到一个Bitmap
         */
        protected Bitmap loadBitmap(Void... arg0) {
            return CommonUtils.getVideoFrame(url);
        }

        /**
         * 显示bitmap到控件上的操作
         */
        protected void showBitmap(Bitmap result){
            super.onPostExecute(result);
            // A null frame leaves the placeholder in place.
            if(result != null){
                imageView.setImageBitmap(result);
            }
        }

        /**
         * 后台执行具体的操作
         */
        @Override
        protected Bitmap doInBackground(Void... arg0) {
            // Runs on a background thread, so extracting the frame with CommonUtils.getVideoFrame
            // stays off the UI thread.
            return loadBitmap(arg0);
        }

        /**
         * 在doInBackground之后执行，用于更新UI的操作
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }
    }
}
