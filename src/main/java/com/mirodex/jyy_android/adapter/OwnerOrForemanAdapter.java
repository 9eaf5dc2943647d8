/*
 * Fills list rows with each OwnerOrForemanBean's user name and phone number, reusing recycled rows
 * through a holder stored as the view tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.OwnerOrForemanBean;

import java.util.List;

public class OwnerOrForemanAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference; null makes getCount return zero.
     */
    private List<OwnerOrForemanBean> owners;
    private LayoutInflater inflater;
    private Context context;

    public OwnerOrForemanAdapter(Context context, List<OwnerOrForemanBean> owners) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.owners = owners;
    }

    @Override
    public int getCount() {
        return owners == null ? 0 : owners.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives no item, so callers must index the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OwnerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_owner_or_foreman, parent, false);
            holder = new OwnerViewHolder(convertView);
        } else
            holder = (OwnerViewHolder) convertView.getTag();
        // Both texts are set on every bind, so a recycled row never keeps the previous person's
        // values.
        holder.nameText.setText(owners.get(position).getUsername());
        holder.phoneText.setText(owners.get(position).getPhone());
        return convertView;
    }

    class OwnerViewHolder {
        TextView nameText;
        TextView phoneText;

        public OwnerViewHolder(View view) {
            // Tagging here lets getView fetch the holder back from a recycled row instead of
            // looking the views up again.
            view.setTag(this);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            phoneText = (TextView) view.findViewById(R.id.tv_phone);
        }
    }
}
