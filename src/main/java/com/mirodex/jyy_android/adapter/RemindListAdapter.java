/*
 * Shows one message row per MessageAndCommentListBean, with a title, a date label relative to now
 * and the content plus a marker when images are attached. The item_remind_list layout it shares
 * with RemindNewListAdapter has an unread dot, which this adapter hides on every row.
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
 * 消息模块-消息列表适配器，不显示未读标记
 */
public class RemindListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageAndCommentListBean> reminds;

    public RemindListAdapter(Context context, List<MessageAndCommentListBean> reminds){
        this.context = context;
        this.reminds = reminds;
        this.inflater = LayoutInflater.from(context);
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

        RemindListViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_remind_list, parent, false);
            viewHolder = new RemindListViewHolder(convertView);
        }else{
            viewHolder = (RemindListViewHolder)convertView.getTag();
        }

        // Hidden on every bind, new or recycled, so no row here shows the unread dot.
        viewHolder.newDot.setVisibility(View.GONE);

        // Rows tied to a user show that user's name; other rows fall back to the message title.
        if(reminds.get(position).getDecUser() != null){
            viewHolder.titleView.setText(reminds.get(position).getDecUser().getUsername());
        }else{
            viewHolder.titleView.setText(reminds.get(position).getTitle());
        }
        // The label comes from strict comparisons with DateUtils boundaries: after startOfDay only
        // "HH:mm", between startOfYesterday and startOfDay "昨天  HH:mm", between startOfYear and
        // startOfYesterday "MM-dd", and anything else "yyyy-MM-dd". A time exactly equal to a
        // boundary fails each strict test and falls through to the full year form.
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
        // With no images the content is shown as is; with images, business type 3 appends "[链接]"
        // and any other type "[图片]", so content "hi" with type 1 reads "hi[图片]".
        if(TextUtils.isEmpty(reminds.get(position).getImageList())) {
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

    class RemindListViewHolder{
        TextView titleView, dateView, contentView;
        ImageView newDot;
        public RemindListViewHolder(View view){
            view.setTag(this);
            titleView = (TextView)view.findViewById(R.id.tv_title);
            newDot = (ImageView)view.findViewById(R.id.iv_new_remind);
            dateView = (TextView)view.findViewById(R.id.tv_date);
            contentView = (TextView)view.findViewById(R.id.tv_content);
        }
    }
}
