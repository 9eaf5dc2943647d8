/*
 * Shows IntentionCustomersBean entries as item_intention_customers rows with an avatar, a name, an
 * address, and a creation time whose format depends on how recent it is. getView recycles rows
 * through a tagged ViewHolder. removeItem changes the same list object passed to the constructor
 * and then refreshes, so any caller holding that list sees the removal too.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import static com.obnotor.util.DateUtils.formatWithPattern;
import static com.obnotor.util.DateUtils.startOfDay;
import static com.obnotor.util.DateUtils.startOfYear;
import static com.obnotor.util.DateUtils.startOfYesterday;

public class IntentionCustomerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<IntentionCustomersBean> customers;
    private Context context;

    public IntentionCustomerAdapter(Context context, List<IntentionCustomersBean> customers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.customers = customers;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return customers == null ? 0 : customers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a slot, not a customer, and it shifts after
        // removeItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_intention_customers, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the avatar without a crossfade and shows the head placeholder in the
        // meantime.
        Glide.with(context).
                load(customers.get(position).getUserImgurl()).
                centerCrop().
                dontAnimate()
                .placeholder(R.drawable.img_head).into(holder.headView);

        holder.nameText.setText(customers.get(position).getUserName());
        holder.addressText.setText(customers.get(position).getUserAddress());

        // Newer times get shorter formats. After startOfDay it shows HH:mm. Between
        // startOfYesterday and startOfDay it shows a fixed prefix, two spaces and HH:mm. Between
        // startOfYear and startOfYesterday it shows MM-dd, and anything else shows yyyy-MM-dd.
        // Each boundary is recomputed from a new Date.
        long time = customers.get(position).getGmtCreated();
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

        return convertView;
    }



    /**
     * The int argument picks the by-index List.remove, so position must be in 0..size-1 or the
     * list throws. notifyDataSetChanged then makes the list view call getCount and getView again.
     */
    public void removeItem(int position) {
        customers.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the four child views of one row. The constructor tags the row with it, so recycled
     * rows reuse the lookups.
     */
    class ViewHolder {
        CircleImageView headView;
        TextView nameText;
        TextView addressText;
        TextView timeText;

        public ViewHolder(View view) {
            view.setTag(this);
            headView = (CircleImageView) view.findViewById(R.id.civ_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            addressText = (TextView) view.findViewById(R.id.tv_address);
            timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
