/*
 * Fills rows of question search results using the item layout and preview rules of the question
 * list. Each row gets a title, an answer preview, an optional picture, and a listener call that
 * fills the avatar and name. Unlike the question list, getItem returns the result bean and
 * getItemId returns the position.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.QuestionSearchBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QuestionSearchBean> questions;

    public QuestionSearchAdapter(Context context, List<QuestionSearchBean> questions) {
        this.context = context;
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null result list counts as empty, giving zero rows.
        return (questions == null) ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at the position; the list must be non-null when this is called.
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder as its tag, so views are looked up only
        // after inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(questions.get(position).getSubject());
        // A null or empty answer clears the preview, so a recycled row does not show an earlier
        // result's text.
        if (TextUtils.isEmpty(questions.get(position).getAnswer_content())) {
            holder.contentView.setText("");
        } else {
            // Segments containing fromWeixin="0" are kept, each without its first 18 characters,
            // then joined and rendered as HTML. Segments with other markers are dropped, and when
            // none match the preview is empty.
            if (questions.get(position).getAnswer_content().contains("fromWeixin")) {
                String[] array = questions.get(position).getAnswer_content().split("</p>");
                String s = "";
                for (int i = 0; i < array.length; i++) {
                    if (array[i].contains("fromWeixin=\"0\"")) {
                        s = s + array[i].substring(18, array[i].length());
                    }
                }
                holder.contentView.setText(Html.fromHtml(s));
            } else {
                // Content without the marker is rendered whole as HTML.
                holder.contentView.setText(Html.fromHtml(questions.get(position).getAnswer_content()));
            }
        }
        // Visibility is set in both branches, because a recycled row may have shown or hidden the
        // picture last time.
        if (TextUtils.isEmpty(questions.get(position).getImgString())) {
            holder.pictureView.setVisibility(View.GONE);
        } else {
            holder.pictureView.setVisibility(View.VISIBLE);
            // load the question picture
            com.bumptech.glide.Glide.with(context)
                    .load(questions.get(position).getImgString())
                    .placeholder(R.drawable.img_preloading_1)
                    .into(holder.pictureView);
        }
        // Called on every bind, including recycled rows, so the listener must fill the avatar and
        // name each time it is called.
        if (listener != null) {
            listener.onItemSelected(questions.get(position).getTid() + "", questions.get(position).getQuestion_uid(), holder.avatar, holder.nameView);
        }

        return convertView;
    }

    class ViewHolder {

        TextView titleView;
        TextView nameView;
        TextView contentView;
        CircleImageView avatar;
        RoundedImageView pictureView;

        public ViewHolder(View view) {
            view.setTag(this);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            pictureView = (RoundedImageView) view.findViewById(R.id.riv_picture);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Receives the result's question id as a string, the asker's id, and the row's avatar and name
     * views to fill in.
     */
    public interface SearchItemListener {
        void onItemSelected(String tid, String userId, CircleImageView avatar, TextView nameView);
    }

    /**
     * Optional; with none set, the avatar and name views are left unfilled by this adapter.
     */
    public SearchItemListener listener;

    public void setListener(SearchItemListener listener) {
        this.listener = listener;
    }
}
