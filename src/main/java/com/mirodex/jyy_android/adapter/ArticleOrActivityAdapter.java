/*
 * Binds a list of ArticleOrActivityBean items to rows inflated from item_article_or_question,
 * reusing each row through a holder kept in the row's tag. getView fills in the avatar, name, a
 * relative time label, the title, either no covers, one cover or a grid of covers, and the
 * comment, collect and like counters. It then attaches click handlers that pass actions to the
 * ArticleOrActivityListener given to setListener. Comment, collect and like clicks first check
 * UserManager's login state and open LoginActivity when the user is logged out; share clicks skip
 * that check. The list is held by reference and read again on every bind and click.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文章  或者  活动  公用的adapter
 */
public class ArticleOrActivityAdapter extends BaseAdapter {

    /**
     * Used for inflation and Glide loads, and cast to Activity when a logged-out user taps
     * comment, collect or like, so it has to be an Activity for those taps.
     */
    private Context context;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private List<ArticleOrActivityBean> articles;
    private LayoutInflater inflater;
    /**
     * May stay null; every handler checks it first, so taps then do nothing except the login
     * redirect.
     */
    public ArticleOrActivityListener listener;

    public ArticleOrActivityAdapter(Context context, List<ArticleOrActivityBean> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ArticleOrActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give an empty view.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so a caller of getItemAtPosition gets nothing back and
        // has to read the bean from the list it passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // A holder is built only for a newly inflated row; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_or_question, parent, false);
            holder = new ArticleViewHolder(convertView);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // The avatar is reloaded on every bind, showing img_head until it arrives, with no
        // animation, so a recycled row does not fade between two users' heads.
        com.bumptech.glide.Glide.with(context).load(articles.get(position).getHeadImage()).centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(holder.avatar);
        holder.name.setText(articles.get(position).getNickName());

        // The stored time is multiplied by 1000 before DateUtils compares and formats it, so
        // 1700000000 becomes 1700000000000. The branches are tried in order: after the start of
        // today gives HH:mm, between yesterday's and today's start gives 昨天 plus HH:mm, between
        // the year's start and yesterday's start gives MM-dd, and anything else gives yyyy-MM-dd.
        // Each bound is taken from a new Date, so the label depends on the clock at bind time.
        long time =articles.get(position).getTime();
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
        // The number of covers picks the layout. Both views are shown or hidden on every branch
        // because a recycled row keeps the visibility of the item it showed before.
        if (articles.get(position).getCovers().size()==0){//无图
            holder.picture.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.GONE);
        }else if(articles.get(position).getCovers().size()==1){//单图
            holder.picture.setVisibility(View.VISIBLE);
            holder.pictureGrid.setVisibility(View.GONE);
            // A single cover is loaded straight into the holder's picture, so a rebind of a
            // recycled row replaces any load still pending on that view.
            com.bumptech.glide.Glide.with(context).load(articles.get(position).getCovers().get(0)).asBitmap().centerCrop().placeholder(R.drawable.img_preloading_3).into(holder.picture);//通过图片资源来改变
        }else{//多图
            holder.picture.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.VISIBLE);
            // The loop visits every cover but keeps only indices 0 to 2, so five covers give a
            // grid of the first three.
            List<String> covers=new ArrayList<>();
            covers.clear();
            for (int i = 0; i <articles.get(position).getCovers().size() ; i++) {
                if (i<3){
                    covers.add(articles.get(position).getCovers().get(i));
                }
            }
            // A new MultiPictureAdapter is built on each bind of a multi-cover row, replacing
            // whatever grid adapter the recycled row held.
            MultiPictureAdapter adapter=new MultiPictureAdapter(context,covers);
            holder.pictureGrid.setAdapter(adapter);
        }
        //设置评论  收藏  点赞  的显示
        if (articles.get(position).getReplys()==0){
            // A zero count shows the label in place of the number; the collect and like counters
            // below follow the same rule.
            holder.comment.setText("评论");
        }else{
            holder.comment.setText(""+articles.get(position).getReplys());
        }
        // With a count of zero the icon and grey text are set whatever getIsCollect says.
        // Otherwise getIsCollect picks plain and grey (0) or yellow (#FFD000). Every branch sets
        // both icon and colour so no state survives from a recycled row.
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
        // Same scheme as collect: zero count, or getIsLike equal to 0, gives the plain icon and
        // grey text; a non-zero like count with getIsLike non-zero gives the red icon and #FF2943
        // text.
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
                // Sharing needs no login and passes the detail URL, title and summary.
                if (listener!=null){
                    listener.onShare(articles.get(position).getDetailUrl(),articles.get(position).getTitle(),articles.get(position).getSummary());
                }
            }
        });
        // Handlers are replaced on every bind and capture the final position, so a recycled row
        // always acts on the item it currently shows.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (listener!=null){
                        listener.onComment(articles.get(position).getContentid(),articles.get(position).getTitle());
                    }
                }else{
                    // Logged-out taps open LoginActivity instead of reaching the listener.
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
                        // Runs only when a listener exists, right after it returns, and rebinds
                        // every row from the beans. This adapter never changes getIsCollect or
                        // getCollectCount itself, so the icon only changes if the listener has
                        // already updated the bean.
                        notifyDataSetChanged();
                    }
                }else{
                    CommonUtils.startActivity((Activity) context, LoginActivity.class);
                }
            }
        });
        // A like is sent only while getIsLike is 0. Tapping an already liked item does nothing,
        // and no redraw is triggered here.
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
     * Holds the views found once per inflated row so rebinding skips findViewById.
     */
    class ArticleViewHolder{

        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        ImageView picture;
        MyGridView pictureGrid;
        TextView comment,collection,praise;
        ImageView collectionIcon,praiseIcon;
        LinearLayout shareLayout,commentLayout,collectionLayout,praiseLayout;

        public ArticleViewHolder(View convertView) {
            // Storing the holder as the tag lets getView read it back from a recycled row.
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
     * Implemented by the screen hosting the list. onCancelCollect receives the bean's content id
     * and its getCollectId value.
     */
    public interface ArticleOrActivityListener{
        //分享
        void onShare(String url,String title,String desrip);
        //评论
        void onComment(String id,String title);
        //收藏
        void onCollect(String cid,String name,String url);
        //点赞
        void praise(String cid);
        //取消收藏
        void onCancelCollect(String cid,String onIndex);

    }
}
