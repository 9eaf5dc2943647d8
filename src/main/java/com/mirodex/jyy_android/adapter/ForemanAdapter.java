/*
 * Feeds ForemanSearchBean entries into item_foreman_list rows, each with a round avatar, a name, a
 * rating line and an introduction. Rows are recycled through a ViewHolder kept in the view tag.
 * All four views are rewritten on each bind, so a recycled row keeps nothing from its previous
 * entry.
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
import com.mirodex.jyy_android.bean.ForemanSearchBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ForemanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ForemanSearchBean> foremen;

    public ForemanAdapter(Context context, List<ForemanSearchBean> foremen) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.foremen = foremen;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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

        // dontAnimate skips Glide's crossfade. The head placeholder shows while the avatar loads.
        Glide.with(context)
                .load(foremen.get(position).getUserImgUrl())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_head)
                .into(holder.headView);
        holder.nameText.setText(foremen.get(position).getUserName());
        // The rating number is put in front of a fixed suffix literal; a rating of 4 gives "4"
        // followed by that suffix.
        holder.gradeText.setText(foremen.get(position).getWordOfMouthRating() + "级口碑");
        holder.contentText.setText(foremen.get(position).getIntroduction());
        return convertView;
    }

    class ViewHolder {
        /**
         * Tagging the row with this holder lets getView fetch it back when the list passes the
         * view in as convertView.
         */
        public ViewHolder(View view) {
            view.setTag(this);
            headView = (CircleImageView) view.findViewById(R.id.civ_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            gradeText = (TextView) view.findViewById(R.id.tv_grade);
            contentText = (TextView) view.findViewById(R.id.tv_content);
        }

        CircleImageView headView;
        TextView nameText;
        TextView gradeText;
        TextView contentText;


    }
}
