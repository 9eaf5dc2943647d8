/*
 * Binds a list of CaseBean items to rows inflated from item_all_case, reusing each row through a
 * holder kept in the row's tag. Each bind loads the cover and the user's head image through Glide
 * and fills three text lines built from the bean's fields. The adapter registers no click
 * handlers.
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
import com.mirodex.jyy_android.bean.CaseBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 案例的  列表adapter
 */
public class CaseAdapter extends BaseAdapter {

    private List<CaseBean> cases;
    private LayoutInflater inflater;
    private Context context;

    public CaseAdapter(Context context, List<CaseBean> cases) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cases=cases;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, giving no rows.
        return cases == null ? 0 : cases.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers read the bean from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_case, parent, false);
            holder = new CaseViewHolder(convertView);
        } else {
            holder = (CaseViewHolder) convertView.getTag();
        }
        // The cover uses img_preloading_3 as its placeholder, and the head image uses img_head
        // with no animation.
        com.bumptech.glide.Glide.with(context).load(cases.get(position).getCoverImgOrigin()).placeholder(R.drawable.img_preloading_3).into(holder.picture);
        com.bumptech.glide.Glide.with(context).load(cases.get(position).getUserImgUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatar);
        // The name line reads like "<name>(5级口碑)" for a rating of 5.
        holder.foreman.setText(cases.get(position).getUserName()+"("+cases.get(position).getWordOfMouthRating()+"级口碑)");
        holder.caseName.setText(cases.get(position).getCaseName());
        // Fields are joined by three spaces, so type X, area 90 and price 50 give "X   90㎡   50万".
        holder.extra.setText(cases.get(position).getHouseTypeName()+"   "+cases.get(position).getDecArea()+"㎡"+"   "+cases.get(position).getPrice()+"万");


        return convertView;
    }

    class CaseViewHolder {

        CircleImageView avatar;
        ImageView picture;
        TextView foreman,caseName,extra;


        public CaseViewHolder(View convertView) {
            // Tagging the row with its holder lets getView recover it when the row is recycled.
            convertView.setTag(this);//判断是否需要重新创建
            picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            avatar= (CircleImageView) convertView.findViewById(R.id.civ_head);
            foreman= (TextView) convertView.findViewById(R.id.tv_foreman);
            caseName= (TextView) convertView.findViewById(R.id.tv_case_name);
            extra= (TextView) convertView.findViewById(R.id.tv_extra);
        }

    }
}
