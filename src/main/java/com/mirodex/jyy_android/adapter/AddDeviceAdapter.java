/*
 * Feeds a ListView with one row per AddDeviceBean, showing its device type and device number in
 * the item_add_device layout. Rows are recycled through a ViewHolder stored as the row view's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.AddDeviceBean;

import java.util.List;

public class AddDeviceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<AddDeviceBean> devices;

    public AddDeviceAdapter(Context context, List<AddDeviceBean> devices){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return devices == null ? 0 : devices.size();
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
        // Only a freshly inflated row builds a ViewHolder; a recycled row already carries one in
        // its tag, set by the ViewHolder constructor.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_add_device, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeView.setText(devices.get(position).getDeviceType());
        holder.serialView.setText(devices.get(position).getDeviceNumber());
        return convertView;
    }

    class ViewHolder{

        TextView typeView;
        TextView serialView;

        public ViewHolder(View itemView){
            // Tagging here is what lets getView recover the holder from a recycled convertView
            // without repeating findViewById.
            itemView.setTag(this);

            typeView = itemView.findViewById(R.id.tv_type_number);
            serialView = itemView.findViewById(R.id.tv_serial_number);
        }
    }
}
