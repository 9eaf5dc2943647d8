/*
 * Lists sites by address, inflating item_search_site rows and reusing them through a view holder
 * stored in the row's tag.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.SiteBean;

import java.util.List;

/**
 * 工地列表适配器
 */
public class SearchSiteAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the caller's changes to the list appear after notifyDataSetChanged.
     */
    private List<SiteBean> sites;
    private Context context;
    private LayoutInflater inflater;
    
    public SearchSiteAdapter(Context context, List<SiteBean> sites){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sites = sites;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return sites == null ? 0 : sites.size();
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
        // New rows create their holder, which tags itself on the view; recycled rows read it back
        // from the tag, so the cast depends on that setTag.
        SearchSiteViewHolder viewHolder = null;
        if(convertView == null){
            convertView  = inflater.inflate(R.layout.item_search_site, parent, false);
            viewHolder = new SearchSiteViewHolder(convertView);
        }else{
            viewHolder = (SearchSiteViewHolder)convertView.getTag();
        }

        // nameView shows the site's address; position stays below getCount, so the lookup is in
        // range.
        viewHolder.nameView.setText(sites.get(position).getAddress());

        return convertView;
    }

    class SearchSiteViewHolder{
        TextView nameView;
        public SearchSiteViewHolder(View view){
            view.setTag(this);
            nameView = (TextView)view.findViewById(R.id.tv_name);
        }
    }
}
