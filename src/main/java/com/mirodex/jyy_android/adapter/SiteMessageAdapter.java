/*
 * Shows one card per site, with a numbered title, district and address, and a nested list of the
 * people on the site with their roles. getView flattens each site's users, and each user's roles,
 * into IdentityBean entries and shows them through a new IdentityAdapter on the row's MyListView.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.IdentityBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地信息适配器
 */
public class SiteMessageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SiteBean> sites;

    public SiteMessageAdapter(Context context, List<SiteBean> sites){
        this.context =  context;
        this.sites = sites;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        SiteMessageViewHolder viewHolder = null;

        if(null == convertView){
            convertView = inflater.inflate(R.layout.item_site_message, parent, false);
            viewHolder = new SiteMessageViewHolder(convertView);
        }else{
            viewHolder = (SiteMessageViewHolder)convertView.getTag();
        }

        // Titles are numbered from one by position, so the first row reads "透明工地1" whatever the
        // site.
        viewHolder.siteNameView.setText("透明工地" + (position + 1));

        // District and address are joined with "--", so district "A" and address "B" give "A--B".
        viewHolder.addressView.setText(sites.get(position).getDistrictName() + "--" +sites.get(position).getAddress());

        /**
         * 把人员信息放置在identities里和显示人员信息的ListView一个适配器里
         */
        // Each row gets its own list and adapter.
        List<IdentityBean> identities = new ArrayList<IdentityBean>();
        IdentityAdapter identityAdapter = new IdentityAdapter(context, identities);
        viewHolder.identityList.setAdapter(identityAdapter);
        // One entry per role of each user, labelled "username phone": a user with two roles yields
        // two entries and a user with no roles yields none. getDecUserSet and each getDecRoleSet
        // must be non-null.
        for(int i = 0; i < sites.get(position).getDecUserSet().size(); i++){
            for(int j = 0; j < sites.get(position).getDecUserSet().get(i).getDecRoleSet().size(); j++){
                identities.add(new IdentityBean(
                    sites.get(position).getDecUserSet().get(i).getDecRoleSet().get(j).getRoleName(),
                    sites.get(position).getDecUserSet().get(i).getUsername() + " " +
                    sites.get(position).getDecUserSet().get(i).getPhone()
                ));
            }
        }

        // Tells the nested list its data changed, since the entries were added after setAdapter.
        identityAdapter.notifyDataSetChanged();

        return convertView;
    }

    class SiteMessageViewHolder{
        TextView siteNameView, siteTagView, addressView;
        MyListView identityList;
        public SiteMessageViewHolder(View view){
            view.setTag(this);
            siteNameView = (TextView)view.findViewById(R.id.tv_site_name);
            siteTagView = (TextView)view.findViewById(R.id.tv_site_tag);
            addressView = (TextView)view.findViewById(R.id.tv_address);
            identityList = (MyListView)view.findViewById(R.id.mlv_identity);
        }
    }

}
