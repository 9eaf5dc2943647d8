/*
 * Turns a list of CaseSearchBean into item_all_case rows. getCount sizes the list. getView
 * inflates a row only when no recycled row is offered, and otherwise reuses the ViewHolder stored
 * in the row's tag. Each call rebinds all five views from the item at that position. The list is
 * held by reference, so the caller changes it and calls notifyDataSetChanged to refresh.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.CaseSearchBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Case search results, shown in the rows of the case lists: cover, owner's avatar and rating, case
 * name and details.
 */
public class AllCaseAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * May be null, which getCount reports as zero rows; it is only read here, never copied or
     * changed.
     */
    private List<CaseSearchBean> cases;

    public AllCaseAdapter2(Context context, List<CaseSearchBean> cases) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cases = cases;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set by the ViewHolder constructor,
        // so only new rows pay for inflation and findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_case, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CaseSearchBean item = cases.get(position);
        // Every field is set again on each bind because a recycled row still shows the previous
        // item's cover and text; the placeholder covers the wait for Glide.
        Glide.with(context).load(item.getCoverImgOrigin()).placeholder(R.drawable.img_preloading_3).into(holder.coverView);
        Glide.with(context).load(item.getUserImgUrl()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatarView);
        // Name and rating are joined in one string: user "A" with rating 5 reads "A(5级口碑)".
        holder.foremanView.setText(item.getUserName() + "(" + item.getWordOfMouthRating() + "级口碑)");
        holder.caseNameView.setText(item.getCaseName());
        // Three spaces separate house type, area and price, so an item of type X, area 90 and
        // price 12 reads "X   90㎡   12万".
        holder.extraView.setText(item.getHouseTypeName() + "   " + item.getDecArea() + "㎡   " + item.getPrice() + "万");
        return convertView;
    }

    /**
     * Caches the row's views; the constructor tags the row with itself, which is what lets getView
     * find it on reuse.
     */
    class ViewHolder {
        ImageView coverView;
        CircleImageView avatarView;
        TextView foremanView;
        TextView caseNameView;
        TextView extraView;

        public ViewHolder(View itemView) {
            itemView.setTag(this);
            coverView = itemView.findViewById(R.id.iv_picture);
            avatarView = itemView.findViewById(R.id.civ_head);
            foremanView = itemView.findViewById(R.id.tv_foreman);
            caseNameView = itemView.findViewById(R.id.tv_case_name);
            extraView = itemView.findViewById(R.id.tv_extra);
        }
    }
}
