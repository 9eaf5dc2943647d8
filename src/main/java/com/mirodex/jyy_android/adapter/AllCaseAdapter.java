/*
 * Binds AllCaseBean items to item_all_case rows: Glide loads a cover picture and a round avatar,
 * and two text lines are built from the case's foreman, name, house type, area and price. Row
 * views are reused, with their child views cached in a ViewHolder kept in the view's tag.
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
import com.mirodex.jyy_android.bean.AllCaseBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllCaseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<AllCaseBean> cases;

    public AllCaseAdapter(Context context, List<AllCaseBean> cases){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cases = cases;
    }

    @Override
    public int getCount() {
        // A null case list yields zero rows rather than an exception.
        return cases == null ? 0 : cases.size();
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
        ViewHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_all_case, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind issues a new Glide load into the reused ImageView for the current position,
        // and Glide replaces any earlier request on that view; the preloading image shows until
        // the cover arrives.
        com.bumptech.glide.Glide.with(context).load(cases.get(position).getCoverImgOrigin()).placeholder(R.drawable.img_preloading_3).into(holder.coverView);
        // centerCrop fills the circular avatar, and dontAnimate sets the loaded image without a
        // transition.
        com.bumptech.glide.Glide.with(context).load(cases.get(position).getUserImgUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatarView);
        // Example: user name "Li" with rating 5 gives "Li(5级口碑)".
        holder.foremanView.setText(cases.get(position).getUserName() + "(" + cases.get(position).getWordOfMouthRating() + "级口碑)");
        holder.caseNameView.setText(cases.get(position).getCaseName());
        // Example: house type "三室", area 120 and price 30 give "三室   120㎡   30万", with three
        // spaces between the parts.
        holder.extraView.setText(cases.get(position).getHouseTypeName() + "   " + cases.get(position).getDecArea() + "㎡   " + cases.get(position).getPrice() + "万");
        return convertView;
    }

    class ViewHolder{
        ImageView coverView;
        CircleImageView avatarView;
        TextView foremanView;
        TextView caseNameView;
        TextView extraView;

        public ViewHolder(View itemView){
            itemView.setTag(this);
            coverView = itemView.findViewById(R.id.iv_picture);
            avatarView = itemView.findViewById(R.id.civ_head);
            foremanView = itemView.findViewById(R.id.tv_foreman);
            caseNameView = itemView.findViewById(R.id.tv_case_name);
            extraView = itemView.findViewById(R.id.tv_extra);
        }
    }

}
