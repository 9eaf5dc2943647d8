/*
 * Binds a list of ArticleOrActivityBean items to list rows, each showing a title prefixed by a
 * styled status tag, plus the item's first cover image. getView reuses recycled rows through a
 * holder stored as the row's tag. It builds a SpannableString of status plus title, styles only
 * the status part, then has Glide load the cover. The bean list is the caller's own list, held by
 * reference.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.StatusTagSpan;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

    /**
     * The caller's list, not a copy; it may be null, which getCount reports as zero rows.
     */
    private List<ArticleOrActivityBean> activities;
    private LayoutInflater inflater;
    private Context context;

    public ActivityAdapter(Context context, List<ArticleOrActivityBean> activities) {
        this.context = context;
        this.activities = activities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means no rows, so the list can be shown before data arrives.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives no item, so code that needs the bean must index the list it passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity, parent, false);
            viewHolder = new ActivityViewHolder(convertView);
        } else
            viewHolder = (ActivityViewHolder) convertView.getTag();

        // Hidden on every bind, so neither fresh nor recycled rows show the bottom bar.
        viewHolder.bottomLayout.setVisibility(View.GONE);

        // The status text comes first so the spans below can cover indices 0 to its length; e.g. a
        // status of length 3 and title "Tour" give a 7-character string with the tag on [0,3).
        SpannableString spannableString = new SpannableString(activities.get(position).getStatusText() + activities.get(position).getTitle());
        // Only this exact status text gets white as the second color; any other status uses the
        // same blue for both colors and 1 instead of 0 as the last argument.
        if (activities.get(position).getStatusText().equals("报名中"))
            spannableString.setSpan(new StatusTagSpan(Color.parseColor("#2CC1EE"), Color.parseColor("#ffffff"), 0), 0, activities.get(position).getStatusText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        else
            spannableString.setSpan(new StatusTagSpan(Color.parseColor("#2CC1EE"), Color.parseColor("#2CC1EE"), 1), 0, activities.get(position).getStatusText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Shrinks the status prefix to 70% of the title size, on top of the tag span over the same
        // range.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, activities.get(position).getStatusText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.titleText.setText(spannableString);

        // Reads the first cover, so each item must carry a non-null, non-empty cover list.
        String url = activities.get(position).getCovers().get(0);
        com.bumptech.glide.Glide.with(context).load(url).centerCrop().placeholder(R.drawable.img_preloading_3).into(viewHolder.picture);
        return convertView;
    }

    class ActivityViewHolder {
        TextView titleText;
        TextView timeText;
        TextView extraText;
        ImageView picture;
        LinearLayout bottomLayout;

        public ActivityViewHolder(View view) {
            // Stores itself as the tag here, which is what getView's else branch reads back for
            // recycled rows.
            view.setTag(this);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            extraText = (TextView) view.findViewById(R.id.tv_extra);
            picture = (ImageView) view.findViewById(R.id.iv_picture);
        }
    }
}
