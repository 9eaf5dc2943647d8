/*
 * Binds ForemanBean items to item_foreman_list rows: a circular logo loaded by Glide, the provider
 * name, the rating and the introduction. getView inflates a row only when no recycled one is
 * offered and otherwise reuses the ViewHolder kept in the row's tag. The list is held by reference
 * and may be null, which gives an empty list. All four views are rebound on every call, so nothing
 * from a row's earlier item remains.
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
import com.mirodex.jyy_android.bean.ForemanBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists the foremen's shops with logo, name, reputation level and introduction.
 */
public class ForemanAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ForemanBean> foremen;

    public ForemanAdapter2(Context context, List<ForemanBean> foremen) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.foremen = foremen;
    }

    @Override
    public int getCount() {
        return foremen == null ? 0 : foremen.size();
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
            convertView = inflater.inflate(R.layout.item_foreman_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // centerCrop fills the circular view, dontAnimate shows the picture without Glide's
        // fade-in, and img_head stands in until the logo loads or when a row is recycled.
        Glide.with(context)
                .load(foremen.get(position).getLogoImg())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_head)
                .into(holder.headView);
        holder.nameText.setText(foremen.get(position).getServiceProviderName());
        // The rating is followed by a fixed suffix, so a rating of 3 reads "3级口碑".
        holder.gradeText.setText(foremen.get(position).getWordOfMouthRating() + "级口碑");
        holder.contentText.setText(foremen.get(position).getIntroduction());
        return convertView;
    }

    class ViewHolder {
        CircleImageView headView;
        TextView nameText;
        TextView gradeText;
        TextView contentText;

        /**
         * Tags the row with this holder first, so getView can recover it whenever the row is
         * recycled.
         */
        public ViewHolder(View view) {
            view.setTag(this);
            headView = (CircleImageView) view.findViewById(R.id.civ_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            gradeText = (TextView) view.findViewById(R.id.tv_grade);
            contentText = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
