/*
 * Fills a message's picture grid with one thumbnail per url, loaded through Universal Image
 * Loader. The TransferConfig it receives from RemindDetailsAdapter is shared by every cell of the
 * grid; tapping a cell points the config at that cell's index and opens the viewer with it.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodex.jyy_android.R;

import java.util.List;

/**
 * 消息模块-消息适配器中gridview的适配器
 */
public class RemindPictureAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> urls;
    DisplayImageOptions options;
    com.hitomi.tilibrary.transfer.TransferConfig imageBuilder;
    
    public RemindPictureAdapter(Context context, List<String> urls, com.hitomi.tilibrary.transfer.TransferConfig imageBuilder){
        this.context = context;
        this.urls = urls;
        this.imageBuilder = imageBuilder;
        inflater = LayoutInflater.from(context);
        // Shows img_preloading_2 while loading, decodes as RGB_565 at two bytes per pixel instead
        // of four, caches in memory and on disk, and clears the view before loading so a recycled
        // cell does not keep its previous picture.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_preloading_2).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();
    }

    @Override
    public int getCount() {
        // A null url list gives an empty grid.
        return urls == null ? 0 : urls.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        PictureViewHolder viewHolder = null;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_remind_gridview_picture, parent, false);
            viewHolder = new PictureViewHolder(convertView);
        }else{
            viewHolder = (PictureViewHolder)convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(urls.get(position), viewHolder.imageView, options);
        // Rebinding replaces the listener, so a recycled cell opens the index it now shows; the
        // index is set right before apply because the same config serves every cell.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBuilder.setNowThumbnailIndex(position);
                com.hitomi.tilibrary.transfer.Transferee.getDefault(context).apply(imageBuilder).show();
            }
        });

        return convertView;
    }

    class PictureViewHolder{
        ImageView imageView;
        public PictureViewHolder(View view){
            view.setTag(this);
            imageView = (ImageView)view.findViewById(R.id.iv_remind_picture);
        }
    }
}
