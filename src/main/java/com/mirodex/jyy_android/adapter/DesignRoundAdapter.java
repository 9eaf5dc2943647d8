/*
 * Shows any list of DecCaseHomeDesignListBean, or of its subclass DecCaseConstructionListBean, as
 * item_case_picture rows with a name and a Glide-loaded picture. The wildcard list type is what
 * lets StageDiagramAdapter reuse this class by passing construction items. Rows are reused through
 * the ViewHolder stored in each row's tag.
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
import com.mirodex.jyy_android.bean.CaseDetailsBean;

import java.util.List;

/**
 * The design rounds of a case, or its construction stages (StageDiagramAdapter): each picture's
 * name above it.
 */
public class DesignRoundAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The wildcard accepts lists of any subclass but allows no additions through this reference; a
     * null list gives zero rows.
     */
    private List<? extends CaseDetailsBean.DecCaseHomeDesignListBean> items;

    public DesignRoundAdapter(Context context, List<? extends CaseDetailsBean.DecCaseHomeDesignListBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
            convertView = inflater.inflate(R.layout.item_case_picture, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        // The placeholder shows until Glide finishes and replaces the picture a recycled row still
        // holds from its earlier item.
        Glide.with(context).load(items.get(position).getImgUrl()).placeholder(R.drawable.img_preloading_3).into(holder.pictureView);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        ImageView pictureView;

        public ViewHolder(View itemView) {
            itemView.setTag(this);
            nameView = itemView.findViewById(R.id.tv_name);
            pictureView = itemView.findViewById(R.id.iv_picture);
        }
    }
}
