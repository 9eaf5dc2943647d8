/*
 * Binds ArticleOrActivityBean items to rows of the item_activity layout. getView reuses recycled
 * row views through a ViewHolder kept in the view's tag. For each row it fills in a title with an
 * optional status prefix drawn by a StatusTagSpan at reduced size, a Glide-loaded cover, a
 * month-day date taken from a seconds timestamp, and a participation line. The item list is held
 * by reference and read again on every getView call.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.StatusTagSpan;

import java.util.List;

import static com.obnotor.util.DateUtils.formatWithPattern;

public class ArticleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ArticleOrActivityBean> items;

    public ArticleAdapter(Context context, List<ArticleOrActivityBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows instead of failing.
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
        // Only a fresh inflate creates a holder; recycled rows already carry theirs in the tag set
        // by the ViewHolder constructor.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The string is status followed by title, so the status fills indices 0 to its length
        // minus one. For example, a 3-character status and the title "Tips" give 7 characters,
        // with the spans below covering 0..3, end exclusive.
        SpannableString spannableString = new SpannableString(items.get(position).getStatusText() + items.get(position).getTitle());

        if (TextUtils.isEmpty(items.get(position).getStatusText())) {
            holder.titleText.setText(items.get(position).getTitle());
        } else {
            // One exact status literal gets a span built with white as its second color and 0 as
            // its third argument. Every other non-empty status uses the same blue for both colors
            // and 1.
            if (items.get(position).getStatusText().equals("报名中")) {
                StatusTagSpan span = new StatusTagSpan(Color.
                        parseColor("#2CC1EE"), Color.parseColor("#ffffff"), 0);
                spannableString.setSpan(
                        span, 0, items.get(position).getStatusText().length(), Spanned
                                .SPAN_EXCLUSIVE_INCLUSIVE);
            }
            else {
                StatusTagSpan span = new StatusTagSpan(Color.
                        parseColor("#2CC1EE"), Color.parseColor("#2CC1EE"), 1);
                spannableString.setSpan(
                        span, 0, items.get(position).getStatusText().length(), Spanned
                                .SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Shrinks only the status prefix to 70% of the title's text size; the title part keeps
            // its full size.
            spannableString.setSpan(
                    new RelativeSizeSpan(0.7f), 0, items.get(position).getStatusText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.titleText.setText(spannableString);
        }

        // With no cover URLs, the placeholder is set directly, which also replaces any image left
        // on a recycled row.
        if (items.get(position).getCovers().size() != 0) {
            Glide.with(context)
                    .load(items.get(position).getCovers().get
                            (0))
                    .centerCrop()
                    .placeholder(R.drawable.img_preloading_3)
                    .into(holder.pictureView);
        } else {
            holder.pictureView.setImageResource(R.drawable.img_preloading_3);
        }

            // getTime is in seconds. The 1000L factor turns it into milliseconds using long
            // arithmetic before formatting as month-day: for example, 1700000000 becomes
            // 1700000000000.
            holder.timeText.setText(formatWithPattern(items.get(position).getTime()
                    * 1000L, "MM-dd"));

        // Zero participants shows a fixed prompt. Otherwise the count stays in the default text
        // color between two gray HTML font runs, so 12 renders as gray prefix, 12, gray suffix.
        if (items.get(position).getActiveNum() == 0) {
            holder.extraText.setText("快来参与");
        } else {
            holder.extraText.setText(Html.fromHtml("<font color=\"#999999\">已有</font>" +
                    items.get(position).getActiveNum() + "<font color=\"#999999\">人参与</font>"));
        }

        return convertView;
    }

    /**
     * Caches the four child views of one row, so findViewById runs only once per inflated view.
     */
    class ViewHolder {

        public ViewHolder(View view) {
            // Registers itself as the tag before the lookups, so getView can recover the holder
            // from any recycled convertView.
            view.setTag(this);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            extraText = (TextView) view.findViewById(R.id.tv_extra);
            pictureView = (ImageView) view.findViewById(R.id.iv_picture);
        }

        TextView titleText;
        TextView timeText;
        TextView extraText;
        ImageView pictureView;
    }
}
