/*
 * Shows a list of icon-and-label entries from PictureAndTextBean in the
 * item_usercenter_information layout, loading each icon with Glide and setting its name. Rows
 * reuse a ViewHolder kept in the view's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.PictureAndTextBean;

import java.util.List;

public class PictureTextAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<PictureAndTextBean> pictureList;

    public PictureTextAdapter(Context context, List<PictureAndTextBean> pictureList){
        this.context = context;
        this.pictureList = pictureList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return pictureList == null ? 0 : pictureList.size();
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
            convertView = inflater.inflate(R.layout.item_usercenter_information, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture value goes through Integer.valueOf and is loaded by Glide as an Android
        // resource id, so it must be a numeric drawable resource id.
        com.bumptech.glide.Glide.with(context).load(Integer.valueOf(pictureList.get(position).getPicture())).into(holder.pictureView);
        // The label is set on every bind, so a recycled row never keeps an earlier entry's name.
        holder.nameView.setText(pictureList.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        ImageView pictureView;
        TextView nameView;

        public ViewHolder(View view){
            view.setTag(this);
            nameView = view.findViewById(R.id.tv_name);
            pictureView = view.findViewById(R.id.iv_picture);
        }
    }
}
