/*
 * Binds search results to a RecyclerView, one row per SearchSiteListBean showing the site; tapping
 * a row opens MySiteActivity for that site. onCreateViewHolder and onBindViewHolder only delegate
 * to the public createHolder and bindHolder, which a subclass can override separately.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.SearchSiteListBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.homepage.MySiteActivity;

import java.util.List;

/**
 * 搜索页面中的工地列表适配器结合RecyclerView的实现
 */

public class SearchSiteRecyclerAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<SearchSiteListBean> siteList;

    public SearchSiteRecyclerAdapter(Context context, List<SearchSiteListBean> siteList) {
        this.context = context;
        this.siteList = siteList;
        this.inflater = LayoutInflater.from(context);
    }

    public List<SearchSiteListBean> getSiteList() {
        return siteList;
    }

    /**
     * Replaces the list and returns this for chaining, but does not notify the RecyclerView; the
     * caller must call a notify method for the new rows to show.
     */
    public SearchSiteRecyclerAdapter setSiteList(List<SearchSiteListBean> siteList) {
        this.siteList = siteList;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SiteRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_site, parent, false);
        return new SiteRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is declared to return SiteRecyclerViewHolder,
        // overrides included.
        bindHolder((SiteRecyclerViewHolder) holder, position);
    }

    public void bindHolder(SiteRecyclerViewHolder holder, int position) {
        // site is final so the click listener below can capture this row's bean; the listener is
        // replaced on each bind, so a recycled row opens the site it now shows.
        final SearchSiteListBean site = siteList.get(position);
        holder.nameView.setText(site.getSite());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The site id goes in as "decSiteId" and "from" as "search"; context must be an
                // Activity, since it is cast before the activity starts.
                Intent intent = new Intent(context, MySiteActivity.class);
                intent.putExtra("decSiteId", site.getSiteId());
                intent.putExtra("from", "search");
                CommonUtils.startActivityWithAnimation((Activity) context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no items.
        return siteList != null ? siteList.size() : 0;
    }

    public static class SiteRecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        View contentView;
        public SiteRecyclerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
