/*
 * Binds recommended-article rows. Each row shows the author's avatar and name, a relative time,
 * the title, covers (none, one, or a grid of up to three) and counters for comments, collections
 * and likes. The four action areas pass taps to an optional ArticleActionListener. Comment,
 * collect and like first check login through UserManager and open LoginActivity when logged out,
 * so the context must be an Activity for the cast in those handlers. Collection and like state are
 * only read from the beans here; changing them is left to the listener.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.RecommendArticleBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendArticleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendArticleBean> articles;

    public RecommendArticleAdapter(Context context, List<RecommendArticleBean> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null article list counts as empty, giving zero rows.
        return (articles == null) ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Articles are not exposed as items: getItem returns null and getItemId returns 0 for
        // every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder as its tag, so the fifteen child views are
        // looked up only after inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_or_question, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // load the author's head image into the avatar
        com.bumptech.glide.Glide.with(context)
                .load(articles.get(position).getHeadImage())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_head)
                .into(holder.avatar);
        holder.nameView.setText(articles.get(position).getNickName());
        // The L suffix makes the multiplication long arithmetic, so a stored value such as
        // 1,500,000,000 becomes 1,500,000,000,000 without overflowing an int before it is compared
        // with the DateUtils bounds.
        long time = articles.get(position).getTime() * 1000L;
        // Tried in order with strict comparisons: after startOfDay shows HH:mm; then the fixed
        // prefix plus HH:mm down to startOfYesterday; then MM-dd down to startOfYear; otherwise
        // the full date. A time exactly on a bound falls through to the full date.
        if (time > DateUtils.startOfDay(new Date())) {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "HH:mm"));
        } else if (time < DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())) {
            holder.timeView.setText("昨天" + "  " + DateUtils.formatWithPattern(time, "HH:mm"));
        } else if (time < DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())) {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "MM-dd"));
        } else {
            holder.timeView.setText(DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
        }
        holder.contentView.setText(articles.get(position).getTitle());

        // getCovers must be non-null. With no covers, both the single image and the grid are
        // hidden.
        if (articles.get(position).getCovers().size() == 0) {
            holder.coverView.setVisibility(View.GONE);
            holder.coverGrid.setVisibility(View.GONE);
        } else {
            // Exactly one cover uses the single large image view and hides the grid.
            if (articles.get(position).getCovers().size() == 1) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.coverGrid.setVisibility(View.GONE);
                // load the single cover as a bitmap and show it once ready
                com.bumptech.glide.Glide.with(context)
                        .load(articles.get(position).getCovers().get(0))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.img_preloading_3)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.coverView) {
                            // The override puts the loaded bitmap straight into the row's cover
                            // view.
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.coverView.setImageBitmap(resource);
                            }
                        });
            } else {
                // Two or more covers use the grid, filled with at most the first three. For
                // example, five covers give a grid of three.
                holder.coverView.setVisibility(View.GONE);
                holder.coverGrid.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < articles.get(position).getCovers().size(); i++) {
                    if (i < 3) {
                        list.add(articles.get(position).getCovers().get(i));
                    }
                }
                MultiPictureAdapter adapter = new MultiPictureAdapter(context, list);
                holder.coverGrid.setAdapter(adapter);
            }
        }

        // With zero replies the fixed label is shown in place of the number 0.
        if (articles.get(position).getReplys() == 0) {
            holder.commentView.setText("评论");
        } else {
            holder.commentView.setText(articles.get(position).getReplys() + "");
        }
        // With a zero collect count the grey icon and the fixed label are used whatever isCollect
        // holds. With a positive count the number is shown, and a nonzero isCollect switches to
        // the yellow icon and text colour.
        if (articles.get(position).getCollectCount() == 0) {
            holder.collectionView.setText("收藏");
            holder.collectionIcon.setImageResource(R.drawable.icon_collection);
            holder.collectionView.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.collectionView.setText(articles.get(position).getCollectCount() + "");
            if (articles.get(position).getIsCollect() == 0) {
                holder.collectionIcon.setImageResource(R.drawable.icon_collection);
                holder.collectionView.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.collectionIcon.setImageResource(R.drawable.icon_collection_yellow);
                holder.collectionView.setTextColor(Color.parseColor("#FFD000"));
            }
        }
        // Likes follow the same rule: a zero count shows the grey label, and a positive count with
        // a nonzero isLike turns the icon and text red.
        if (articles.get(position).getLikeCount() == 0) {
            holder.praiseView.setText("点赞");
            holder.praiseIcon.setImageResource(R.drawable.icon_praise);
            holder.praiseView.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.praiseView.setText(articles.get(position).getLikeCount() + "");
            if (articles.get(position).getIsLike() == 0) {
                holder.praiseIcon.setImageResource(R.drawable.icon_praise);
                holder.praiseView.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.praiseIcon.setImageResource(R.drawable.icon_praise_red);
                holder.praiseView.setTextColor(Color.parseColor("#FF2943"));
            }
        }

        // Handlers are set again on every bind, replacing those from the row's earlier position,
        // so a recycled row always acts on its current article. Sharing needs no login.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClicked(articles.get(position).getDetailUrl(), articles.get(position).getTitle(), articles.get(position).getSummary());
                }
            }
        });

        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the login screen opens and the listener is not called.
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener != null) {
                        listener.onCommentClicked(articles.get(position).getContentid(), articles.get(position).getTitle());
                    }
                }else {
                    CommonUtils.startActivity((Activity) context, LoginActivity.class);
                }
            }
        });

        holder.collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener != null) {
                        // A zero isCollect sends a collect request with the content id, title and
                        // detail URL. Otherwise the collect id is sent for cancelling.
                        if (articles.get(position).getIsCollect() == 0) {
                            listener.onCollectClicked(articles.get(position).getContentid(), articles.get(position).getTitle(), articles.get(position).getDetailUrl());
                        } else {
                            listener.onCancelCollectClicked(articles.get(position).getContentid(), articles.get(position).getCollectId());
                        }
                        // The redraw rebuilds rows from the beans as they stand at that moment.
                        // This adapter does not change isCollect or the counts itself.
                        notifyDataSetChanged();
                    }
                }else {
                    CommonUtils.startActivity((Activity) context,LoginActivity.class);
                }
            }
        });

        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener != null) {
                        // Only articles not yet liked trigger onLikeClicked; a tap on a liked
                        // article does nothing, and unlike the collect tap no redraw is asked for.
                        if (articles.get(position).getIsLike() == 0) {
                            listener.onLikeClicked(articles.get(position).getContentid());
                        }
                    }
                }else {
                    CommonUtils.startActivity((Activity) context,LoginActivity.class);
                }
            }
        });

        return convertView;
    }

    /**
     * Created once per inflated row and stored as its tag, caching every child view that a bind or
     * a click handler touches.
     */
    class ViewHolder {

        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView coverView;
        MyGridView coverGrid;
        TextView commentView;
        TextView collectionView;
        TextView praiseView;
        ImageView collectionIcon;
        ImageView praiseIcon;
        LinearLayout shareLayout;
        LinearLayout commentLayout;
        LinearLayout collectionLayout;
        LinearLayout praiseLayout;

        public ViewHolder(View view) {
            view.setTag(this);
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            coverView = (ImageView) view.findViewById(R.id.iv_picture);
            coverGrid = (MyGridView) view.findViewById(R.id.mgv_picture);
            commentView = (TextView) view.findViewById(R.id.tv_comment);
            collectionView = (TextView) view.findViewById(R.id.tv_collection);
            praiseView = (TextView) view.findViewById(R.id.tv_praise);
            collectionIcon = (ImageView) view.findViewById(R.id.iv_collection);
            praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
            collectionLayout = (LinearLayout) view.findViewById(R.id.ll_collection);
            praiseLayout = (LinearLayout) view.findViewById(R.id.ll_praise);
        }
    }

    /**
     * Actions forwarded from a row. The id arguments carry the article's content id, and
     * onCancelCollectClicked also receives the article's collect id.
     */
    public interface ArticleActionListener {
        void onShareClicked(String url, String title, String summary);

        void onCommentClicked(String id, String title);

        void onCollectClicked(String id, String title, String url);

        void onCancelCollectClicked(String id, String optionId);

        void onLikeClicked(String id);
    }

    /**
     * Optional; with none set, taps do nothing except the redirect to login when logged out.
     */
    public ArticleActionListener listener;

    public void setListener(ArticleActionListener listener) {
        this.listener = listener;
    }
}
