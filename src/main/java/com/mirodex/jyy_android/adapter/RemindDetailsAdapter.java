/*
 * Shows message details, each row with site, title, send time, content and a grid of the message's
 * pictures. getView splits the row's comma-joined image string into urls, builds an image viewer
 * config bound to that row's grid, and hands both to a new RemindPictureAdapter, which shows the
 * thumbnails and opens the viewer on tap.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.MessageListDetailsBean;
import com.mirodex.jyy_android.widgets.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息模块-详情适配器
 */
public class RemindDetailsAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private List<MessageListDetailsBean> details;
    /**
     * Rebuilt on every getView, so it holds only the config of the most recently bound row; each
     * grid keeps its own config through its RemindPictureAdapter.
     */
    private com.hitomi.tilibrary.transfer.TransferConfig imageBuilder;
    
    public RemindDetailsAdapter(Context context, List<MessageListDetailsBean> details){
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null details list counts as empty.
        return details == null ? 0 : details.size();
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

        DetailsViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_remind_details, parent, false);
            viewHolder = new DetailsViewHolder(convertView);
        }else{
            viewHolder = (DetailsViewHolder)convertView.getTag();
        }

        viewHolder.siteView.setText(details.get(position).getSiteDesc());
        viewHolder.titleView.setText(details.get(position).getTitle());
        // Only hours and minutes are shown, e.g. "14:05", with no date part.
        viewHolder.timeView.setText(DateUtils.formatWithPattern(details.get(position).getSendTime(), "HH:mm"));
        viewHolder.contentView.setText(details.get(position).getContent());

        // The image list is one comma-separated string, so "a.jpg,b.jpg" gives two urls. A message
        // without images (a null or empty string) gives none.
        String imageList = details.get(position).getImageList();
        // Arrays.asList gives a fixed-size list backed by the split array, so the picture adapter
        // can read the urls but not add or remove them.
        List<String> urls = TextUtils.isEmpty(imageList) ? new ArrayList<String>() : Arrays.asList(imageList.split(","));
        // The config gets this row's urls and grid, plus iv_remind_picture, the same id
        // RemindPictureAdapter's holder binds, so the viewer can find each thumbnail in the grid;
        // missing and failed images show img_preloading_2.
        imageBuilder = com.hitomi.tilibrary.transfer.TransferConfig.build().setSourceImageList(urls).setMissPlaceHolder(R.drawable.img_preloading_2).setErrorPlaceHolder(R.drawable.img_preloading_2)
                .setProgressIndicator(new com.hitomi.tilibrary.style.progress.ProgressBarIndicator()).setIndexIndicator(new com.hitomi.tilibrary.style.index.NumberIndexIndicator()).setJustLoadHitImage(true).setListView(
                        viewHolder.gridPicture
                ).setImageId(R.id.iv_remind_picture).create();
        // A new grid adapter on every bind replaces whatever a recycled row showed before, so old
        // pictures do not carry over.
        viewHolder.gridPicture.setAdapter(new RemindPictureAdapter(context, urls, imageBuilder));

        return convertView;
    }

    class DetailsViewHolder{
        MyGridView gridPicture;
        TextView titleView, timeView, contentView, siteView;
        public DetailsViewHolder(View view){
            view.setTag(this);
            gridPicture = (MyGridView)view.findViewById(R.id.gv_picture);
            titleView = (TextView)view.findViewById(R.id.tv_title);
            timeView = (TextView)view.findViewById(R.id.tv_time);
            contentView = (TextView)view.findViewById(R.id.tv_content);
            siteView = (TextView)view.findViewById(R.id.tv_site);
        }
    }
    
}
