package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
    private IdentityAdapter identityAdapter;
    /**
     * The identities and identityAdapter of the row that getView bound last; each row gets its own.
     */
    List<IdentityBean> identities = new ArrayList<IdentityBean>();

    public SiteMessageAdapter(Context context, List<SiteBean> sites){
        this.context =  context;
        this.sites = sites;
        inflater = LayoutInflater.from(context);
        // An adapter over the empty list until getView binds the first row.
        identityAdapter = new IdentityAdapter(this.context, identities);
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

        // A new row is inflated only without a recycled view. The holder is stored as the view's
        // tag and read back on reuse.
        if(null == convertView){
            convertView = inflater.inflate(R.layout.item_site_message, parent, false);
            viewHolder = new SiteMessageViewHolder(convertView);
        }else{
            viewHolder = (SiteMessageViewHolder)convertView.getTag();
        }

        // The name is numbered from 1: position 0 shows "透明工地1".
        viewHolder.siteNameView.setText("透明工地" + (position + 1));

        // The address is shown as district and address joined by "--".
        viewHolder.addressView.setText(sites.get(position).getDistrictName() + "--" +sites.get(position).getAddress());

        /**
         * 把人员信息放置在identities里和显示人员信息的ListView一个适配器里
         */
        identities = new ArrayList<IdentityBean>();
        identityAdapter = new IdentityAdapter(context, identities);
        viewHolder.identityList.setAdapter(identityAdapter);
        // One entry is added per role per user. A user holding two roles gives two entries, each
        // labelled with the role and showing "username phone".
        for(int i = 0; i < sites.get(position).getDecUserSet().size(); i++){
            for(int j = 0; j < sites.get(position).getDecUserSet().get(i).getDecRoleSet().size(); j++){
                identities.add(new IdentityBean(
                    sites.get(position).getDecUserSet().get(i).getDecRoleSet().get(j).getRoleName(),
                    sites.get(position).getDecUserSet().get(i).getUsername() + " " +
                    sites.get(position).getDecUserSet().get(i).getPhone()
                ));
            }
        }

        /**
         * 开启线程消息机制通知更新数据
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread only posts message 0. The adapter updates run later on the
                // handler's thread.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();

        return convertView;
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the adapter, so the adapter
     * must be created on the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 triggers a refresh. It refreshes the identity list first and then
            // this list.
            if(msg.what == 0){
                identityAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        }
    };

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
