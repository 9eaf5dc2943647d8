/*
 * Shows message rows like RemindListAdapter, on the same item_remind_list layout, but also shows
 * an unread dot on each unread message. The title and the unread flag both come from the attached
 * user when there is one and from the message otherwise. The date label and content marker are
 * built the same way as in RemindListAdapter.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;

import java.util.Date;
import java.util.List;

/**
 * 消息模块-未读详情适配器
 */
public class RemindNewListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageAndCommentListBean> reminds;

    public RemindNewListAdapter(Context context, List<MessageAndCommentListBean> reminds){
        this.context = context;
        this.reminds = reminds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return reminds == null ? 0 : reminds.size();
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

        RemindNewViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_remind_list, parent, false);
            viewHolder = new RemindNewViewHolder(convertView);
        }else{
            viewHolder = (RemindNewViewHolder)convertView.getTag();
        }

        // A user-linked row reads status and a plain message reads msgState; in both cases 0 shows
        // the dot and any other value hides it.
        if(reminds.get(position).getDecUser() != null){

            viewHolder.titleView.setText(reminds.get(position).getDecUser().getUsername());
            // Both outcomes set visibility explicitly, because a recycled row keeps the dot state
            // of the row it showed last.
            if(reminds.get(position).getStatus() == 0){
                viewHolder.newDot.setVisibility(View.VISIBLE);
            }else{
                viewHolder.newDot.setVisibility(View.GONE);
            }

        }else{

            viewHolder.titleView.setText(reminds.get(position).getTitle());
            if(reminds.get(position).getMsgState() == 0){
                viewHolder.newDot.setVisibility(View.VISIBLE);
            }else{
                viewHolder.newDot.setVisibility(View.GONE);
            }

        }
        // Strictly after startOfDay gives "HH:mm", between startOfYesterday and startOfDay gives
        // "昨天  HH:mm", between startOfYear and startOfYesterday gives "MM-dd", and anything else,
        // including a time equal to a boundary, gives "yyyy-MM-dd". For example, 08:15 after
        // startOfYesterday but before startOfDay reads "昨天  08:15".
        long currentTime = reminds.get(position).getCreateTime();
        if(currentTime > DateUtils.startOfDay(new Date())){
            viewHolder.dateView.setText(DateUtils.formatWithPattern(currentTime, "HH:mm"));
        }else if(currentTime < DateUtils.startOfDay(new Date()) &&
                currentTime > DateUtils.startOfYesterday(new Date())){
            viewHolder.dateView.setText("昨天  " + DateUtils.formatWithPattern(currentTime, "HH:mm"));
        }else if(currentTime < DateUtils.startOfYesterday(new Date()) &&
                currentTime > DateUtils.startOfYear(new Date())){
            viewHolder.dateView.setText(DateUtils.formatWithPattern(currentTime, "MM-dd"));
        }else{
            viewHolder.dateView.setText(DateUtils.formatWithPattern(currentTime, "yyyy-MM-dd"));
        }

        // An empty image list keeps the plain content; otherwise business type 3 adds "[链接]" and
        // every other type adds "[图片]".
        if(TextUtils.isEmpty(reminds.get(position).getImageList())){
            viewHolder.contentView.setText(reminds.get(position).getContent());
        }else{
            if(reminds.get(position).getBusinessType() == 3){
                viewHolder.contentView.setText(reminds.get(position).getContent() + "[链接]");
            }else{
                viewHolder.contentView.setText(reminds.get(position).getContent() + "[图片]");
            }
        }

        return convertView;
    }

    class RemindNewViewHolder{
        TextView titleView, dateView, contentView;
        ImageView newDot;
        public RemindNewViewHolder(View view){
            view.setTag(this);
            titleView = (TextView)view.findViewById(R.id.tv_title);
            newDot = (ImageView)view.findViewById(R.id.iv_new_remind);
            dateView = (TextView)view.findViewById(R.id.tv_date);
            contentView = (TextView)view.findViewById(R.id.tv_content);
        }
    }

}
