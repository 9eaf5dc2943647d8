/*
 * Binds search results of type ArticleSearchBean to rows inflated from item_article_or_question,
 * reusing each row through a holder kept in the row's tag. getView fills in the avatar, name, a
 * relative time label from getCreated, the title, either no covers, one cover or a grid of covers,
 * and the comment, collect and like counters. It then wires click handlers that forward actions to
 * the ArticleSearchListener given to setListener. Comment, collect and like clicks are gated on
 * UserManager's login state and open LoginActivity when logged out, while share is not gated. A
 * null cover list is treated like an empty one.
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
import com.mirodex.jyy_android.bean.ArticleSearchBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索页面的   文章或问答  显示
 */
public class ArticleSearchAdapter extends BaseAdapter {

    /**
     * Used for inflation and Glide loads, and cast to Activity on a logged-out tap of comment,
     * collect or like, so it has to be an Activity for those paths.
     */
    private Context context;
    /**
     * Held by reference and read on every bind and click; a null list yields zero rows.
     */
    private List<ArticleSearchBean> articles;
    private LayoutInflater inflater;
    /**
     * Optional; each handler checks for null before calling it.
     */
    public ArticleSearchListener listener;

    public ArticleSearchAdapter(Context context, List<ArticleSearchBean> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ArticleSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Null and empty lists both produce no rows.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position maps to null, so callers read beans from the list they supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleSearchViewHolder holder;
        // Only a freshly inflated row gets a new holder; recycled rows return theirs from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_or_question, parent, false);
            holder = new ArticleSearchViewHolder(convertView);
        } else {
            holder = (ArticleSearchViewHolder) convertView.getTag();
        }
        // The head image is loaded on every bind with the img_head placeholder and no animation,
        // so reused rows switch avatars without a fade.
        com.bumptech.glide.Glide.with(context).load(articles.get(position).getHeadImage()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatar);
        holder.name.setText(articles.get(position).getNickName());

        // getCreated is scaled by 1000 before use, so 1700000000 becomes 1700000000000. The checks
        // run in order: after today's start gives HH:mm, between yesterday's start and today's
        // gives 昨天 and HH:mm, after the year's start gives MM-dd, otherwise yyyy-MM-dd. The bounds
        // are recomputed from a new Date on every bind.
        long time =articles.get(position).getCreated();
        time*=1000;
        // 格式化时间
        if (time>DateUtils.startOfDay(new Date())){//今天
            holder.time.setText(DateUtils.formatWithPattern(time, "HH:mm"));
        }else if(time<DateUtils.startOfDay(new Date())&&time>DateUtils.startOfYesterday(new Date())){//昨天
            holder.time.setText("昨天  "+DateUtils.formatWithPattern(time, "HH:mm"));
        }else if(time<DateUtils.startOfYesterday(new Date())&&time>DateUtils.startOfYear(new Date())){//今年
            holder.time.setText(DateUtils.formatWithPattern(time, "MM-dd"));
        }else{
            holder.time.setText(DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
        }

        holder.content.setText(articles.get(position).getTitle());
        // Covers can be null in a search result; that case hides both picture views, the same as
        // an empty list.
        if (articles.get(position).getCovers()!=null){
            // Each branch sets both views' visibility because recycled rows keep whatever the
            // previous item left.
            if (articles.get(position).getCovers().size()==0){//无图
                holder.picture.setVisibility(View.GONE);
                holder.pictureGrid.setVisibility(View.GONE);
            }else if(articles.get(position).getCovers().size()==1){//单图
                holder.picture.setVisibility(View.VISIBLE);
                holder.pictureGrid.setVisibility(View.GONE);
                // A final copy is needed so the anonymous target below can reach the holder.
                final ArticleSearchViewHolder viewHolder = holder;
                // The target is bound to the picture view, so a new load on a recycled row
                // replaces the earlier one.
                com.bumptech.glide.Glide.with(context).load(articles.get(position).getCovers().get(0)).asBitmap().centerCrop().placeholder(R.drawable.img_preloading_3).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(viewHolder.picture) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        viewHolder.picture.setImageBitmap(resource);//通过图片资源来改变

                    }
                });
            }else{//多图
                holder.picture.setVisibility(View.GONE);
                holder.pictureGrid.setVisibility(View.VISIBLE);
                List<String> covers=new ArrayList<>();
                covers.clear();
                // Only indices below 3 are copied, so a result with four covers shows the first
                // three.
                for (int i = 0; i <articles.get(position).getCovers().size() ; i++) {
                    if (i<3){
                        covers.add(articles.get(position).getCovers().get(i));
                    }
                }
                // A fresh grid adapter is set on each bind, replacing the one a recycled row
                // carried.
                MultiPictureAdapter adapter=new MultiPictureAdapter(context,covers);
                holder.pictureGrid.setAdapter(adapter);
            }
        }else{
            holder.picture.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.GONE);
        }
        //设置评论  收藏  点赞  的显示
        if (articles.get(position).getReplys()==0){
            // A zero count shows the word 评论; any other count shows the number as text, so 7 gives
            // "7".
            holder.comment.setText("评论");
        }else{
            holder.comment.setText(""+articles.get(position).getReplys());
        }
        // A zero collect count forces the plain icon and grey text whatever getIsCollect holds. A
        // non-zero count is coloured yellow (#FFD000) only when getIsCollect is not 0.
        if (articles.get(position).getCollectCount()==0){
            holder.collection.setText("收藏");
            holder.collectionIcon.setImageResource(R.drawable.icon_collection);
            holder.collection.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.collection.setText(""+articles.get(position).getCollectCount());
            //收藏后 数字显示黄色  点赞后 数字显示红色
            if (articles.get(position).getIsCollect()==0){//没有收藏
                holder.collectionIcon.setImageResource(R.drawable.icon_collection);
                holder.collection.setTextColor(Color.parseColor("#999999"));
            }else{//已经收藏
                holder.collectionIcon.setImageResource(R.drawable.icon_collection_yellow);
                holder.collection.setTextColor(Color.parseColor("#FFD000"));
            }
        }
        // Like state follows the collect rule with red (#FF2943): red appears only for a non-zero
        // count with getIsLike not 0, and every branch sets both icon and colour.
        if (articles.get(position).getLikeCount()==0){
            holder.praise.setText("点赞");
            holder.praiseIcon.setImageResource(R.drawable.icon_praise);
            holder.praise.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.praise.setText(""+articles.get(position).getLikeCount());
            if (articles.get(position).getIsLike()==0){//没有点赞
                holder.praiseIcon.setImageResource(R.drawable.icon_praise);
                holder.praise.setTextColor(Color.parseColor("#999999"));
            }else{//已经点赞
                holder.praiseIcon.setImageResource(R.drawable.icon_praise_red);
                holder.praise.setTextColor(Color.parseColor("#FF2943"));
            }
        }
        //设置监听
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share works without login and sends the detail URL, title and summary.
                if (listener!=null){
                    listener.onShare(articles.get(position).getDetailUrl(),articles.get(position).getTitle(),articles.get(position).getSummary());
                }
            }
        });
        // Handlers are recreated on each bind, capturing the row's current final position so
        // recycled rows act on the item now shown.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener!=null){
                        listener.onComment(articles.get(position).getContentid(),articles.get(position).getTitle());
                    }
                }else{
                    // A logged-out user is sent to LoginActivity and the listener is not called.
                    CommonUtils.startActivity((Activity) context, LoginActivity.class);
                }
            }
        });
        holder.collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener!=null){
                        // 0是  没有收藏  其他是  已经收藏
                        if (articles.get(position).getIsCollect()==0){
                            listener.onCollect(articles.get(position).getContentid(),articles.get(position).getTitle(),articles.get(position).getDetailUrl());
                        }else {
                            listener.onCancelCollect(articles.get(position).getContentid(),articles.get(position).getCollectId());
                        }
                        // Called only when a listener is present, after it returns; every row is
                        // rebound from the beans, which this adapter does not modify, so the icon
                        // only reflects changes the listener has already made.
                        notifyDataSetChanged();
                    }
                }else{
                    CommonUtils.startActivity((Activity) context, LoginActivity.class);
                }
            }
        });
        // Only an item with getIsLike equal to 0 is sent to praise; already liked items ignore the
        // tap and no redraw happens.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    // 只有没有点赞时才处理
                    if (listener!=null && articles.get(position).getIsLike()==0){
                        listener.praise(articles.get(position).getContentid());
                    }
                }else{
                    CommonUtils.startActivity((Activity) context, LoginActivity.class);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so each rebind avoids findViewById.
     */
    class ArticleSearchViewHolder {

        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        ImageView picture;
        MyGridView pictureGrid;
        TextView comment,collection,praise;
        ImageView collectionIcon,praiseIcon;
        LinearLayout shareLayout,commentLayout,collectionLayout,praiseLayout;

        public ArticleSearchViewHolder(View convertView) {
            // The tag is how getView gets this holder back from a recycled row.
            convertView.setTag(this);//判断是否需要重新创建
            avatar = (CircleImageView) convertView.findViewById(R.id.civ_head);
            name= (TextView) convertView.findViewById(R.id.tv_name);
            time= (TextView) convertView.findViewById(R.id.tv_time);
            content= (TextView) convertView.findViewById(R.id.tv_content);
            picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            pictureGrid= (MyGridView) convertView.findViewById(R.id.mgv_picture);
            comment= (TextView) convertView.findViewById(R.id.tv_comment);
            collection= (TextView) convertView.findViewById(R.id.tv_collection);
            praise= (TextView) convertView.findViewById(R.id.tv_praise);
            collectionIcon= (ImageView) convertView.findViewById(R.id.iv_collection);
            praiseIcon= (ImageView) convertView.findViewById(R.id.iv_praise);
            shareLayout= (LinearLayout) convertView.findViewById(R.id.ll_share);
            commentLayout= (LinearLayout) convertView.findViewById(R.id.ll_comment);
            collectionLayout= (LinearLayout) convertView.findViewById(R.id.ll_collection);
            praiseLayout= (LinearLayout) convertView.findViewById(R.id.ll_praise);
        }

    }

    /**
     * Implemented by the search screen. onCancelCollect receives the content id and the bean's
     * getCollectId value.
     */
    public interface ArticleSearchListener{
        //分享
        void onShare(String url, String title, String desrip);
        //评论
        void onComment(String id, String title);
        //收藏
        void onCollect(String cid, String name, String url);
        //点赞
        void praise(String cid);
        //取消收藏
        void onCancelCollect(String cid, String onIndex);
    }
}
