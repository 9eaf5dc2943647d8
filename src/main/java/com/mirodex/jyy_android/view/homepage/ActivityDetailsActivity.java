/*
 * Shows one activity post, chosen by the "contentid" intent extra: the header, the rich body, the
 * sign-up state, the collect count and a comment preview, plus dialogs for signing up, listing
 * registrants, sharing and commenting. Every network action has the same TaskRunner/TaskListener
 * shape: onStart fills a local result from JyyApiClient, and onEnd reads it and touches views only
 * when isSuccess() holds. activityDetails, the comment list and the three people lists are shared
 * state that the loaders write and the click handlers and dialogs read. refreshLayout,
 * commentInput, nameInput, phoneInput and the registration-list views are only assigned when their
 * dialog is built, so code that uses them depends on that dialog having been opened first.
 */
package com.mirodex.jyy_android.view.homepage;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DateUtils;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.ArticleContentAdapter;
import com.mirodex.jyy_android.adapter.BottomCommentAdapter;
import com.mirodex.jyy_android.adapter.CommentAdapter;
import com.mirodex.jyy_android.adapter.PeopleListAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ActivityCommentBean;
import com.mirodex.jyy_android.bean.ActivityDetailsBean;
import com.mirodex.jyy_android.bean.ArticleDetailsContentBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.PersonBean;
import com.mirodex.jyy_android.bean.SignUpListBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements CommentAdapter.CommentActionListener so that like and reply taps inside the comment
 * dialog come back here; the comment dialog registers this activity as the adapter's listener each
 * time it is built.
 */
public class ActivityDetailsActivity extends BaseActivity implements CommentAdapter.CommentActionListener {

    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @Bind(R.id.tv_deadline)
    TextView tvDeadline;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_to_sign_up)
    TextView tvToSignUp;
    @Bind(R.id.mlv_comtent)
    MyListView mlvComtent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.mlv_comment)
    MyListView mlvComment;
    @Bind(R.id.tv_view_all)
    TextView tvViewAll;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    /**
     * Same role as tvToSignUp for the bottom bar: the ll_sign handler acts only while this label
     * reads 报名 ("sign up").
     */
    @Bind(R.id.tv_sign)
    TextView tvSign;
    /**
     * From initView on, sv is hidden and vLoading is shown, and only a successful loadDetails
     * swaps them, so a failed first load leaves the loading view up.
     */
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.v_loading)
    View vLoading;
    @Bind(R.id.iv_no_comment)
    ImageView ivNoComment;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;

    /**
     * Post id read from the intent. It keys the detail, comment, sign-up-list, collect and
     * cancel-collect requests.
     */
    private String contentId;
    private ActivityDetailsBean activityDetails;
    /**
     * Stays null until loadSignUpList succeeds; the registration dialog fills in its pass and
     * unpass counts only when this is set.
     */
    private SignUpListBean signUpList;
    /**
     * This list and imageUrls are handed to ArticleContentAdapter once. loadDetails refills them
     * in place and then notifies the adapter, so the list objects themselves must never be
     * replaced.
     */
    private List<ArticleDetailsContentBean> articleContents = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private ArticleContentAdapter articleAdapter;//富文本adapter

    /**
     * The list the registration grid shows. Its contents are swapped between passedPeople and
     * unpassedPeople when the two tab labels are tapped.
     */
    private List<PersonBean> displayedPeople = new ArrayList<>();
    private List<PersonBean> passedPeople = new ArrayList<>();
    private List<PersonBean> unpassedPeople = new ArrayList<>();
    private PeopleListAdapter peopleAdapter;

    /**
     * Backs commentAdapter in the comment dialog. loadComments replaces its contents,
     * loadMoreComments appends to it, and likeComment edits its entries in place.
     */
    private List<ActivityCommentBean.PostListBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Assigned only when the comment dialog is built, so initRefresh and loadMoreComments depend
     * on that dialog being open.
     */
    private TwinklingRefreshLayout refreshLayout;

    /**
     * The next comment page to request. It advances only after a non-empty page arrives, so an
     * empty page is asked for again on the next load-more.
     */
    private int commentPage = 1;
    /**
     * Thread and forum ids taken from the loaded details. submitComment sends them, so they stay
     * null until loadDetails has succeeded.
     */
    private String threadId = null;
    private String forumId = null;

    /**
     * The registration-dialog views, reassigned each time that dialog is built; the tab click
     * listeners recolour both labels.
     */
    private TextView passCountView;
    private TextView noPassCountView;
    private GridView peopleGrid;
    /**
     * Sign-up form fields from showSignUpDialog, read later by submitSignUp's onStart.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText commentInput;

    /**
     * Binds views before anything else reads them. Registering with EventBus here is paired with
     * the unregister call in onDestroy.
     */
    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_activity_details);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the three independent loads, wires the article list, and shows the loading view until
     * the details arrive. commentAdapter is created around the shared comments list, which
     * loadComments' onEnd notifies.
     */
    @Override
    protected void initView() {
        super.initView();
        contentId = getIntent().getStringExtra("contentid");
        loadDetails();
        loadComments();
        loadSignUpList();
        initAdapter();
        vLoading.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(this, comments);
    }

    /**
     * Receives any posted CommonModule. When it is not a logout event, the details are fetched
     * again, which refreshes the join, collect and comment state shown.
     */
    @Subscribe
    public void onEvent(CommonModule module) {
        if (!module.isLogout()) {
            loadDetails();
        }
    }

    // 初始化图文的adapter
    private void initAdapter() {
        articleAdapter = new ArticleContentAdapter(this, articleContents, imageUrls);
        mlvComtent.setAdapter(articleAdapter);
    }

    //初始化刷新
    private void initRefresh() {
        // Only pull-up loading is on: pull-down refresh is disabled, and load-more fires
        // automatically when the list reaches its end.
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableOverScroll(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Waits 500 ms before fetching the next page. loadMoreComments' onEnd calls
                // finishLoadmore to stop the footer spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreComments();
                    }
                }, 500);
            }
        });
    }

    /**
     * Fetches the post and fills every header view, the rich body, the sign-up labels, the posted
     * time and the collect and comment counters. It also stores threadId and forumId for
     * commenting. It runs from initView and again from onEvent, so each step overwrites the
     * previous state instead of adding to it.
     */
    private void loadDetails() {
        // The global loading indicator is dismissed in onEnd whatever the result.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getActivityDetail(contentId);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    vLoading.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
                    activityDetails = (ActivityDetailsBean) result.getData();
                    // The tid is turned into a String by concatenation, for example 57 becomes
                    // "57", because submitReply's API takes string ids.
                    threadId = activityDetails.getTid() + "";
                    forumId = activityDetails.getFid();
                    Glide.with(ActivityDetailsActivity.this).load(activityDetails.getActivityInfoData().getActivityImgUrl())
                            .centerCrop().placeholder(R.drawable.img_preloading_3).into(ivPicture);
                    tvActivityTitle.setText(activityDetails.getTitle());
                    Glide.with(ActivityDetailsActivity.this).load(activityDetails.getAuthorHeadImgUrl()).centerCrop().dontAnimate()
                            .placeholder(R.drawable.img_head).into(civHead);
                    tvName.setText(activityDetails.getAuthorNickName());
                    tvStartTime.setText("开始时间：" + activityDetails.getActivityInfoData().getActStartTimeString());
                    tvEndTime.setText("结束时间：" + activityDetails.getActivityInfoData().getActEndTimeString());
                    // A limit of 0 means no cap, so the head-count line is hidden; otherwise it
                    // reads, for example, "人数上限：30人" for a limit of 30.
                    if (activityDetails.getActivityInfoData().getActLimitNum() == 0) {
                        tvPeopleNumber.setVisibility(View.GONE);
                    } else {
                        tvPeopleNumber.setText("人数上限：" + activityDetails.getActivityInfoData().getActLimitNum() + "人");
                    }
                    tvDeadline.setText("截止时间：" + activityDetails.getActivityInfoData().getSignUpDeadlineString());
                    // Only the first entry of actDefined is shown, as the address line; an empty
                    // list hides it.
                    if (activityDetails.getActivityInfoData().getActDefined().size() > 0) {
                        tvAddress.setVisibility(View.VISIBLE);
                        tvAddress.setText(activityDetails.getActivityInfoData().getActDefined().get(0));
                    } else {
                        tvAddress.setVisibility(View.GONE);
                    }
                    long nowTime = System.currentTimeMillis();
                    // Three outcomes. Not joined and now past the sign-up deadline gives 已截止
                    // ("closed") with grey styling. Not joined and before the deadline gives 我要报名
                    // and the active style. Joined gives 已报名 ("signed up") in grey. Only the
                    // second leaves the sign-up click handlers active.
                    if (activityDetails.getIsJoin() == 0) {
                        if (nowTime > activityDetails.getActivityInfoData().getSignUpDeadlineLong()) {
                            tvToSignUp.setText("已截止");
                            tvSign.setText("已截止");
                            ivSign.setImageResource(R.drawable.icon_sign_transparent);
                            tvToSignUp.setBackgroundResource(R.drawable.shape_activity_sign_up_bg_gray);
                        } else {
                            tvToSignUp.setText("我要报名");
                            tvSign.setText("报名");
                            ivSign.setImageResource(R.drawable.icon_sign);
                            tvToSignUp.setBackgroundResource(R.drawable.shape_activity_sign_up_bg);
                        }
                    } else {
                        tvToSignUp.setText("已报名");
                        tvSign.setText("已报名");
                        ivSign.setImageResource(R.drawable.icon_sign_transparent);
                        tvToSignUp.setBackgroundResource(R.drawable.shape_activity_sign_up_bg_gray);
                    }
                    // Cleared first so that a reload through onEvent does not duplicate the body.
                    articleContents.clear();
                    imageUrls.clear();
                    // Pieces typed "image" are recorded twice, as a "picture" row and in imageUrls
                    // in reading order; every other type becomes a "text" row. The type check
                    // calls equals on getType(), so each piece needs a non-null type.
                    for (ActivityDetailsBean.SplitContentBean splitContentBean : activityDetails.getSplitContent()) {
                        if (splitContentBean.getType().equals("image")) {
                            imageUrls.add(splitContentBean.getValue());
                            articleContents.add(new ArticleDetailsContentBean("picture", splitContentBean.getValue()));
                        } else {
                            articleContents.add(new ArticleDetailsContentBean("text", splitContentBean.getValue()));
                        }
                    }
                    articleAdapter.notifyDataSetChanged();
                    // Formats the creation time against the current day. For example, today at
                    // 09:05 gives "发表于 09:05", yesterday gives "发表于 昨天  09:05", earlier this year
                    // gives "发表于 03-14", and anything older gives the full yyyy-MM-dd date.
                    long time = activityDetails.getCreateTime();
                    if (time > DateUtils.startOfDay(new Date())) {
                        tvTime.setText("发表于 " + DateUtils.formatWithPattern(time, "HH:mm"));
                    } else if (time < DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())) {
                        tvTime.setText("发表于 昨天  " + DateUtils.formatWithPattern(time, "HH:mm"));
                    } else if (time < DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())) {
                        tvTime.setText("发表于 " + DateUtils.formatWithPattern(time, "MM-dd"));
                    } else {
                        tvTime.setText("发表于 " + DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
                    }
                    // With a count of 0 the label shows 收藏 ("collect") in grey. Otherwise it shows
                    // the number, yellow when the current user has collected the post and grey
                    // when not; for example, count 3 with isCollect 1 shows a yellow "3".
                    if (activityDetails.getCollectCount() == 0) {
                        tvCollection.setText("收藏");
                        ivCollection.setImageResource(R.drawable.icon_collection);
                        tvCollection.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tvCollection.setText(activityDetails.getCollectCount() + "");
                        if (activityDetails.getIsCollect() == 0) {
                            ivCollection.setImageResource(R.drawable.icon_collection);
                            tvCollection.setTextColor(Color.parseColor("#999999"));
                        } else {
                            ivCollection.setImageResource(R.drawable.icon_collection_yellow);
                            tvCollection.setTextColor(Color.parseColor("#FFD000"));
                        }
                    }
                    // Zero replies shows the word 评论 ("comment") instead of "0".
                    if (activityDetails.getReplies() == 0) {
                        tvComment.setText("评论");
                    } else {
                        tvComment.setText(activityDetails.getReplies() + "");
                    }
                    tvViewAll.setText("查看全部" + activityDetails.getReplies() + "条评论");
                    // Scrolls back to the top, since filling the article list can otherwise leave
                    // the view scrolled down.
                    sv.smoothScrollTo(0, 0);
                    sv.setFocusable(true);
                }
            }
        });
    }

    /**
     * Posts the sign-up form. A returned data value of 0 means success, and the two sign-up labels
     * are then switched to the joined state directly, without reloading the details.
     */
    private void submitSignUp() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the name and phone separately and also as one combined string; for
                // example, name A and phone B give "姓名：A,电话：B". The tid, cid and fid come from the
                // loaded details.
                result = JyyApiClient.getInstance().enterActivity(nameInput.getText().toString(), phoneInput.getText()
                        .toString(), "姓名：" + nameInput.getText().toString() + ",电话：" + phoneInput.getText().toString
                        (), "" + activityDetails.getTid(), activityDetails.getCid(), activityDetails.getFid());
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // The payload is cast to int, so this branch requires an Integer in the result
                    // data.
                    if (((int) result.getData()) == 0) {
                        IconToast.show(ActivityDetailsActivity.this, R.drawable.icon_right, "报名成功");
                        tvToSignUp.setText("已报名");
                        tvSign.setText("已报名");
                        ivSign.setImageResource(R.drawable.icon_sign_transparent);
                        tvToSignUp.setBackgroundResource(R.drawable.shape_activity_sign_up_bg_gray);
                    } else {
                        IconToast.show(ActivityDetailsActivity.this, R.drawable.icon_wrong, "报名失败");
                    }
                }
            }
        });
    }

    /**
     * Splits the sign-up list into passed (ispass == 1) and every other status. Both lists are
     * kept as PersonBeans, and the passed ones are copied into displayedPeople, which the
     * registration grid opens on.
     */
    private void loadSignUpList() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getSignUpList(contentId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    signUpList = (SignUpListBean) result.getData();
                    // Any ispass value other than 1 counts as not passed.
                    for (SignUpListBean.DataBean person : signUpList.getData()) {
                        if (person.getIspass() == 1) {
                            passedPeople.add(new PersonBean(person.getNickName(), person.getHeadImageUrl()));
                        } else {
                            unpassedPeople.add(new PersonBean(person.getNickName(), person.getHeadImageUrl()));
                        }
                    }
                    displayedPeople.addAll(passedPeople);
                }
            }
        });
    }

    /**
     * Reloads the first comment page. It updates both the inline preview under the article and the
     * shared comments list that the comment dialog shows, and toggles the empty-state views. It
     * runs at start-up and after every successful comment or reply.
     */
    private void loadComments() {
        // Reset before the request so that onStart asks for page 1 even after load-more has
        // advanced the counter.
        commentPage = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getActivityComments(contentId, commentPage);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    ActivityCommentBean data = (ActivityCommentBean) result.getData();
                    // A null or empty list shows the "no comment" image and text and hides both
                    // the preview list and the view-all link; comments is left as it was in this
                    // branch.
                    if (data.getPostList() == null || data.getPostList().size() == 0) {
                        ivNoComment.setVisibility(View.VISIBLE);
                        tvNoComment.setVisibility(View.VISIBLE);
                        mlvComment.setVisibility(View.GONE);
                        tvViewAll.setVisibility(View.GONE);
                    } else {
                        ivNoComment.setVisibility(View.GONE);
                        tvNoComment.setVisibility(View.GONE);
                        mlvComment.setVisibility(View.VISIBLE);
                        tvViewAll.setVisibility(View.VISIBLE);
                        // The preview gets a new BottomCommentAdapter over this page's list, kept
                        // separate from commentAdapter, so the preview never grows with load-more.
                        BottomCommentAdapter adapter = new BottomCommentAdapter(ActivityDetailsActivity.this, data
                                .getPostList());
                        mlvComment.setAdapter(adapter);
                        comments.clear();
                        comments.addAll(data.getPostList());
                        commentAdapter.notifyDataSetChanged();
                        // After a non-empty first page the counter becomes 2, so the next
                        // load-more asks for page 2.
                        commentPage++;
                    }
                }
            }
        });
    }

    /**
     * Appends the page at commentPage to comments and advances the counter only when that page is
     * non-empty. For example, pages 2 and 3 move it to 4, while an empty page 4 keeps it at 4.
     */
    private void loadMoreComments() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getActivityComments(contentId, commentPage);
            }

            @Override
            public void onEnd() {
                // Called before the success check, so the loading footer stops even when the
                // request fails.
                refreshLayout.finishLoadmore();
                if (result.isSuccess()) {
                    ActivityCommentBean data = (ActivityCommentBean) result.getData();
                    if (data.getPostList() != null && data.getPostList().size() != 0) {
                        comments.addAll(data.getPostList());
                        commentAdapter.notifyDataSetChanged();
                        commentPage++;
                    }
                }
            }
        });
    }

    /**
     * Marks the post as collected. A non-empty returned id is success: it is stored for a later
     * cancelCollect, and the count and the yellow collected styling are updated locally.
     */
    private void collectArticle() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the title and a page address built by appending contentId and ".html".
                result = JyyApiClient.getInstance().collectActivity(contentId, activityDetails.getTitle(),
                        "http://news.example/" + contentId + ".html");
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String collectId = (String) result.getData();
                    // An empty id counts as failure and leaves activityDetails unchanged.
                    if (!TextUtils.isEmpty(collectId)) {
                        activityDetails.setCollectId(collectId);
                        activityDetails.setCollectCount(activityDetails.getCollectCount() + 1);
                        activityDetails.setIsCollect(1);
                        ivCollection.setImageResource(R.drawable.icon_collection_yellow);
                        tvCollection.setTextColor(Color.parseColor("#FFD000"));
                        tvCollection.setText(activityDetails.getCollectCount() + "");
                    } else {
                        ToastUtil.showToast("收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Removes the collect record, using the id kept by collectArticle or loaded with the details.
     * Here a returned int of 1 means success, unlike the 0 that submitSignUp and submitComment
     * expect.
     */
    private void cancelCollect() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().deleteAttention(contentId, activityDetails.getCollectId());
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    if (((int) result.getData()) == 1) {
                        activityDetails.setCollectCount(activityDetails.getCollectCount() - 1);
                        activityDetails.setIsCollect(0);
                        ivCollection.setImageResource(R.drawable.icon_collection);
                        tvCollection.setTextColor(Color.parseColor("#999999"));
                        // Dropping to zero restores the 收藏 label. For example, a count of 1
                        // becomes 0 and the text reverts to the word.
                        if (activityDetails.getCollectCount() == 0) {
                            tvCollection.setText("收藏");
                        } else {
                            tvCollection.setText(activityDetails.getCollectCount() + "");
                        }
                    } else {
                        ToastUtil.showToast("取消收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Likes one comment. On a "1" reply, every loaded comment whose pid matches has its like count
     * raised by one and is flagged as liked, so the adapter redraws without a reload.
     */
    private void likeComment(final String postId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().likePost(postId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // The payload is compared as a String here, unlike the int checks in the other
                    // handlers.
                    if ("1".equals((String) result.getData())) {
                        for (int i = 0; i < comments.size(); i++) {
                            if (comments.get(i).getPosts().getPid().equals(postId)) {
                                comments.get(i).getPosts().setDianzan(comments.get(i).getPosts().getDianzan() + 1);
                                comments.get(i).setIsDianzan(1);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("点赞失败");
                    }
                }
            }
        });
    }

    /**
     * Posts a top-level comment on the thread. On a 0 reply it reloads page 1 of the comments,
     * returns to comment mode and resets the input text and hint.
     */
    private void submitComment() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // threadId and forumId come from loadDetails, and the text is taken from the
                // comment dialog's input.
                result = JyyApiClient.getInstance().submitReply(commentInput.getText().toString(), threadId, forumId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    if (((int) result.getData()) == 0) {
                        ToastUtil.showToast("评论成功");
                        // Reloading from page 1 replaces comments, so the new comment shows and
                        // paging starts over.
                        loadComments();
                        replyMode = 0;
                        commentInput.setText("");
                        commentInput.setHint("别害羞，一起来讨论吧！");
                    } else {
                        ToastUtil.showToast("评论失败");
                    }
                }
            }
        });
    }

    /**
     * Reply target set by onReply or onSubReply and read by submitReply. onReply leaves nickname,
     * floor id and sub id empty, while onSubReply fills all six.
     */
    private String replyNickname, replyPostId, replyFloorId, replyUid, replySubId, replyTid;

    /**
     * Sends a reply using the stored target fields. A non-empty returned String counts as success,
     * and then the comments reload and the input returns to plain comment mode.
     */
    private void submitReply() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().saveComment(replyNickname, replyPostId, replyFloorId, replyUid,
                        replySubId, replyTid, commentInput.getText().toString());
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // An empty or null string means failure; replyMode then stays 1 so that the
                    // user can retry the same reply.
                    if (!TextUtils.isEmpty((String) result.getData())) {
                        ToastUtil.showToast("评论成功");
                        loadComments();
                        replyMode = 0;
                        commentInput.setText("");
                        commentInput.setHint("别害羞，一起来讨论吧！");
                    } else {
                        ToastUtil.showToast("评论失败");
                    }
                }
            }
        });
    }

    /**
     * Builds the sign-up form as a bottom dialog that cannot be closed by tapping outside. Submit
     * requires a non-empty name and a phone number that passes ValidateUtil.isMobileNumber before
     * anything is sent.
     */
    private void showSignUpDialog() {
        NiceDialog.init().setLayoutId(R.layout.layout_money_hosting_dialog).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                TextView tvTitle = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                // Stored in fields instead of locals because submitSignUp reads them when its task
                // starts.
                nameInput = (EditText) holder.getConvertView().findViewById(R.id.edt_name);
                phoneInput = (EditText) holder.getConvertView().findViewById(R.id.edt_phone);
                TextView tvSubmit = (TextView) holder.getConvertView().findViewById(R.id.tv_submit);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvTitle.setText("我要报名");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提交
                        if (TextUtils.isEmpty(nameInput.getText().toString())) {
                            ToastUtil.showToast("请填写姓名");
                        } else if (!ValidateUtil.isMobileNumber(phoneInput.getText().toString())) {
                            ToastUtil.showToast("请填写正确的手机号码");
                        } else {
                            // submitSignUp's onStart reads the two inputs; the dialog is dismissed
                            // right after the task is started.
                            submitSignUp();
                            dialog.dismiss();
                        }
                    }
                });
            }
        }).setOutCancel(false).setShowBottom(true).setMargin(25).show(getSupportFragmentManager());
    }

    /**
     * Routes every bound tap. Sign-up taps branch on label text, collect taps branch on
     * activityDetails.getIsCollect(), and the comment, collect and sign-up actions send logged-out
     * users to LoginActivity instead.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_registration_list, R.id.tv_to_sign_up, R.id.tv_view_all, R.id
            .tv_to_comment, R.id.ll_comment, R.id.ll_collection, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                CommonUtils.hideKeyboard(this, view);
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.iv_share: // 分享
                // A tap before the details have loaded does nothing.
                if (activityDetails == null) {
                    break;
                }
                NiceDialog.init().setLayoutId(R.layout.layout_share_article)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                                LinearLayout llQQ = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_qq);
                                LinearLayout llWechat = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_wechat);
                                LinearLayout llFriend = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_friend);
                                TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);

                                // The shared link is the "detailsUrl" intent extra, and its title
                                // and summary come from the loaded details; activityDetails is
                                // known to be non-null at this point.
                                final UMWeb web = new UMWeb(getIntent().getStringExtra("detailsUrl"));
                                web.setTitle(activityDetails.getTitle());
                                web.setDescription(activityDetails.getSummary());
                                web.setThumb(new UMImage(ActivityDetailsActivity.this, R.mipmap.icon_app));

                                llQQ.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each platform button shares the same UMWeb, reports
                                        // through shareListener and then closes the dialog.
                                        new ShareAction(ActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener)
                                                .withMedia(web)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                llWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ShareAction(ActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .withMedia(web)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                llFriend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ShareAction(ActivityDetailsActivity.this).setPlatform(SHARE_MEDIA
                                                .WEIXIN_CIRCLE).setCallback(shareListener)
                                                .withMedia(web)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setOutCancel(true).setShowBottom(true).show(getSupportFragmentManager());
                break;
            case R.id.tv_registration_list: // 报名名单
                // Opens the registrant grid on displayedPeople, which begins with whatever the
                // last tab selection or loadSignUpList left in it.
                NiceDialog.init().setLayoutId(R.layout.layout_registration_list).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                        passCountView = (TextView) holder.getConvertView().findViewById(R.id.tv_pass);
                        noPassCountView = (TextView) holder.getConvertView().findViewById(R.id.tv_no_pass);
                        peopleGrid = (GridView) holder.getConvertView().findViewById(R.id.gv_people);
                        // A new adapter is made for each dialog, so peopleAdapter always refers to
                        // the grid currently open.
                        peopleAdapter = new PeopleListAdapter(ActivityDetailsActivity.this, displayedPeople);
                        peopleGrid.setAdapter(peopleAdapter);
                        // The counts shown are the server's passNum and unPassNum, not the sizes
                        // of the local lists.
                        if (signUpList != null) {
                            passCountView.setText("已通过(" + signUpList.getPassNum() + ")");
                            noPassCountView.setText("未通过(" + signUpList.getUnPassNum() + ")");
                        }
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Each tab copies its list into displayedPeople, then highlights itself in
                        // blue and greys out the other tab.
                        passCountView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayedPeople.clear();
                                displayedPeople.addAll(passedPeople);
                                peopleAdapter.notifyDataSetChanged();
                                passCountView.setTextColor(getResources().getColor(R.color.main_blue));
                                noPassCountView.setTextColor(getResources().getColor(R.color.gray));
                            }
                        });
                        noPassCountView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayedPeople.clear();
                                displayedPeople.addAll(unpassedPeople);
                                peopleAdapter.notifyDataSetChanged();
                                passCountView.setTextColor(getResources().getColor(R.color.gray));
                                noPassCountView.setTextColor(getResources().getColor(R.color.main_blue));
                            }
                        });
                    }
                }).setOutCancel(false).setShowBottom(true).setMargin(25).show(getSupportFragmentManager());
                break;
            case R.id.tv_to_sign_up: //我要报名
                // Acts only while the label reads 我要报名; the closed and signed-up states make this
                // tap do nothing.
                if (tvToSignUp.getText().toString().equals("我要报名")) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        showSignUpDialog();
                    } else {
                        CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
                    }
                }
                break;
            case R.id.tv_view_all: //查看全部
            case R.id.tv_to_comment: //评论
            case R.id.ll_comment: //评论按钮
                // Three entry points open the same comment dialog. Each build rebinds commentInput
                // and refreshLayout, sets up load-more and starts in plain comment mode.
                if (UserManager.getInstance().isLoggedIn()) {
                    NiceDialog.init().setLayoutId(R.layout.layout_site_message).setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                            TextView tvTitle = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                            ListView lvMessage = (ListView) holder.getConvertView().findViewById(R.id.lv_message);
                            commentInput = (EditText) holder.getConvertView().findViewById(R.id.edt_input);
                            TextView tvSend = (TextView) holder.getConvertView().findViewById(R.id.tv_send);
                            // refreshLayout must be assigned before initRefresh, which configures
                            // it.
                            refreshLayout = (TwinklingRefreshLayout) holder.getConvertView()
                                    .findViewById(R.id.trl_refresh_message);
                            initRefresh();
                            // Reads activityDetails, so the details must have loaded before this
                            // dialog is built.
                            tvTitle.setText(activityDetails.getReplies() + "条评论");
                            commentInput.setHint("别害羞，一起来讨论吧！");
                            // Resets any pending reply from an earlier dialog, and then makes this
                            // activity the adapter's listener so that like and reply taps reach
                            // onPraise, onReply and onSubReply.
                            replyMode = 0;
                            commentAdapter.setListener(ActivityDetailsActivity.this);
                            lvMessage.setAdapter(commentAdapter);
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Blank input only shows a prompt. Otherwise replyMode picks
                                    // between replying to the stored target and posting a new
                                    // top-level comment.
                                    if (CommonUtils.anyBlank(commentInput.getText().toString())) {
                                        ToastUtil.showToast("请输入内容");
                                    } else {
                                        if (replyMode == 1) {
                                            submitReply();
                                        } else {
                                            submitComment();
                                        }
                                    }
                                }
                            });
                        }
                    }).setHeight(500).setOutCancel(true).setShowBottom(true).show(getSupportFragmentManager());
                } else {
                    CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
                }
                break;
            case R.id.ll_collection: //收藏
                if (UserManager.getInstance().isLoggedIn()) {
                    // Toggles by the stored flag: 0 adds the collection and any other value
                    // removes it.
                    if (activityDetails.getIsCollect() == 0) {
                        collectArticle();
                    } else {
                        cancelCollect();
                    }
                } else {
                    CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
                }
                break;
            case R.id.ll_sign: //报名
                // Acts only while the bottom label reads 报名, which matches the text set by
                // loadDetails.
                if (tvSign.getText().toString().equals("报名")) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        showSignUpDialog();
                    } else {
                        CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in initContentLayout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared callback for all three share buttons. Only onError acts, with a long toast that adds
     * the Throwable's message to 分享失败 ("share failed").
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ActivityDetailsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Read by the send button and by submitComment and submitReply, which reset it to 0 after
     * success.
     */
    private int replyMode = 0;//0为评论，1为回复

    @Override
    public void onPraise(String postId) { //点赞
        likeComment(postId);
    }

    /**
     * Replying to a floor's author. Only the post, user and thread ids are kept, and the other
     * three fields are set to empty strings for saveComment.
     */
    @Override
    public void onReply(String replyNickname, String replyPostId, String replyUid, String replyTid) { //回复该楼主人
        commentInput.setHint("回复 " + replyNickname);
        this.replyNickname = "";
        this.replyPostId = replyPostId;
        this.replyFloorId = "";
        this.replyUid = replyUid;
        this.replySubId = "";
        this.replyTid = replyTid;
        // Toggles the soft keyboard and focuses the input so that the user can type the reply at
        // once; commentInput is the one bound by the comment dialog.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
        // Setting replyMode to 1 makes the next send go to submitReply with the stored target.
        replyMode = 1;
    }

    /**
     * Replying to a particular comment inside a floor. All six target fields are kept, and
     * replyMode is set before the keyboard is shown.
     */
    @Override
    public void onSubReply(String replyNickname, String replyPostId, String replyFloorId, String replyUid, String
            replySubId, String replyTid) { //回复某一条评论
        commentInput.setHint("回复 " + replyNickname);
        this.replyNickname = replyNickname;
        this.replyPostId = replyPostId;
        this.replyFloorId = replyFloorId;
        this.replyUid = replyUid;
        this.replySubId = replySubId;
        this.replyTid = replyTid;
        replyMode = 1;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
    }
}
