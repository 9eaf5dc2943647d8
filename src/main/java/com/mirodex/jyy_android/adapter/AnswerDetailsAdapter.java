/*
 * Binds each answer of a question to a row that shows the author's avatar, the author's name, a
 * relative timestamp and a nested list holding the answer body. The answers and a separate user
 * list are kept from construction. The avatar comes from the user whose id matches the answer's
 * author id. getView splits the answer HTML into text and picture pieces, then hands them, with
 * the picture URLs in order, to a new QuestionContentAdapter for the row's inner list.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionDetailsContentBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnswerDetailsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QuestionDetailsBean.AnswerDataListBean> answers;
    /**
     * Searched by user id to find avatars; getView walks it without a null check, so it must be
     * non-null whenever rows are drawn.
     */
    private List<QuestionDetailsUserBean> users;

    public AnswerDetailsAdapter(Context context, List<QuestionDetailsBean.AnswerDataListBean> answers, List<QuestionDetailsUserBean> users) {
        this.context = context;
        this.answers = answers;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null answer list counts as empty, so the list shows no rows instead of failing.
        return (answers == null) ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, because the ViewHolder
        // constructor sets it, so the child views are looked up only for newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_details_answer, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each user whose id equals the answer's author id starts an avatar load. When none
        // matches, no load starts and the image view keeps its current drawable. getUserId must
        // not return null, since equals is called on it.
        for (int i = 0 ; i < users.size() ; i++) {
            if (users.get(i).getUserId().equals(answers.get(position).getAuthorid())) {
                // load the author's head image into the avatar
                com.bumptech.glide.Glide.with(context)
                        .load(users.get(i).getHeadImageUrl())
                        .centerCrop()
                        .dontAnimate()
                        .error(R.drawable.img_head)
                        .placeholder(R.drawable.img_head)
                        .into(holder.avatar);
            }
        }
        holder.nameView.setText(answers.get(position).getAuthor());
        long time = answers.get(position).getGmtCreated();
        // Branches are tried in order against the bounds for the current date: after startOfDay
        // shows HH:mm; between startOfYesterday and startOfDay shows the fixed prefix plus HH:mm;
        // between startOfYear and startOfYesterday shows MM-dd; anything else shows the full date.
        // Every comparison is strict, so a time exactly equal to a bound falls through to the
        // full-date form.
        if (time > DateUtils.startOfDay(new Date())) {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "HH:mm"));
        } else if (time < DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())) {
            holder.timeView.setText("昨天" + "  " + DateUtils.formatWithPattern(time, "HH:mm"));
        } else if (time < DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())) {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "MM-dd"));
        } else {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
        }

        // Both lists are built fresh on every bind, so each row's inner adapter gets only its own
        // pieces and URLs.
        List<QuestionDetailsContentBean> list = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        list.clear();
        urls.clear();
        // Splitting on closing paragraph tags turns "<p>Hi</p><p><img src=\"a.png\"/></p>" into
        // "<p>Hi" and "<p><img src=\"a.png\"/>". These become a text piece "Hi" and a picture
        // piece "a.png".
        String[] array = answers.get(position).getContent().split("</p>");
        for (int i = 0; i < array.length; i++) {
            if (array[i].contains("fromWeixin=\"2\"")) {
                // The URL is cut from just after the src attribute's opening quote up to its
                // closing quote, whatever the attribute order or closing tag form.
                int start = array[i].indexOf("src=\"") + 5;
                String url = array[i].substring(start, array[i].indexOf("\"", start));
                list.add(new QuestionDetailsContentBean("picture", url));
                urls.add(url);
            } else if (array[i].contains("img src") && !array[i].contains("fromWeixin=\"2\"")){
                // Only the first URL that CommonUtils.getImageUrls finds in the segment is used;
                // any later images in the same segment are not shown.
                String url = CommonUtils.getImageUrls(array[i]).get(0);
                list.add(new QuestionDetailsContentBean("picture", url));
                urls.add(url);
            } else {
                // Html.fromHtml drops the markup, and the newlines it leaves for block tags are
                // removed so each text piece stays on one line.
                String s = String.valueOf(Html.fromHtml(array[i]));
                s = s.replace("\n", "");
                list.add(new QuestionDetailsContentBean("text", s));
            }
        }
        // urls holds only picture URLs, in body order, so the inner adapter can find a tapped
        // picture's index among them for the gallery.
        QuestionContentAdapter contentAdapter = new QuestionContentAdapter(context, list, urls);
        holder.contentList.setAdapter(contentAdapter);

        return convertView;
    }

    /**
     * Created once per inflated row and stored as the row's tag, caching its four child views for
     * later binds.
     */
    class ViewHolder {

        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        MyListView contentList;

        public ViewHolder(View view) {
            view.setTag(this);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentList = (MyListView) view.findViewById(R.id.mlv_content);
        }
    }
}
