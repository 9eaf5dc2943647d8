/*
 * Shows a paged list that switches, by categoryId, between articles, activities and questions,
 * plus bottom dialogs for an article's comments and for sharing. Tab clicks and EventBus events
 * set categoryId and start the pull-to-refresh, whose listener calls refreshArticles after 500 ms.
 * refreshArticles restarts at page 1 and swaps in the adapter that fits the category, while
 * loadMoreArticles appends the next page. Rows live in articleList or questionList, which the
 * adapters share, so every change edits those lists in place and then calls notifyDataSetChanged.
 * Each network call runs through a TaskRunner, fetching in onStart and updating views in onEnd.
 * The comment dialog's views are assigned only when onComment builds it, and the reply and send
 * paths read them from there.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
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
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.ArticleAdapter;
import com.mirodex.jyy_android.adapter.ArticleOrActivityAdapter;
import com.mirodex.jyy_android.adapter.CommentListAdapter;
import com.mirodex.jyy_android.adapter.QuestionListAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.QuestionListBean;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.mine.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends BaseFragment implements QuestionListAdapter.QuestionItemListener, CommentListAdapter.CommentActionListener, ArticleOrActivityAdapter.ArticleOrActivityListener {

    /**
     * ButterKnife fills these six views during createView and clears them again in onDestroyView.
     */
    @Bind(R.id.tv_decoration)
    TextView tvDecoration;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_furniture)
    TextView tvFurniture;
    @Bind(R.id.tv_activity)
    TextView tvActivity;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * articleList backs both articleAdapter and activityAdapter. Whichever one lvList shows reads
     * this same list, so clearing or appending here affects both.
     */
    private List<ArticleOrActivityBean> articleList = new ArrayList<>();
    /**
     * Filled only while categoryId is 1, and shown through questionAdapter.
     */
    private List<QuestionListBean> questionList = new ArrayList<>();
    private List<QuestionDetailsUserBean> userList = new ArrayList<>();
    private QuestionListAdapter questionAdapter;
    private ArticleOrActivityAdapter articleAdapter;
    private ArticleAdapter activityAdapter;
    /**
     * The next page to request. refreshArticles resets it to 1 and a successful load raises it, so
     * after a refresh that loads page 1 it holds 2, and the next load-more asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * The value picks the request, the adapter and the detail screen: 485 and 1 each have their
     * own branch, and any other value, such as this starting 483 (the value the tv_furniture tab
     * sets), takes the tag-content path.
     */
    private int categoryId = 483;//默认是家具

    /**
     * These three belong to the comment dialog. They stay null until onComment's convertView
     * assigns them, and they are replaced each time a new dialog is built.
     */
    private TextView commentCountView;
    private EditText commentInput;
    private TwinklingRefreshLayout commentRefreshLayout;
    /**
     * Set by onComment and read by every comment load and by sendComment and sendReply, so they
     * always refer to the article whose dialog was opened last.
     */
    private String articleId;
    private String authorId;
    /**
     * The next comment page. loadComments resets it to 1 and raises it to 2 once the first page
     * arrives; loadMoreComments raises it only when a page holds rows.
     */
    private int commentPage = 1;
    /**
     * Holds the last first-page response from loadComments. loadMoreComments keeps its own local
     * copy instead.
     */
    private ArticleCommentBean commentBean;
    private List<ArticleCommentBean.DataBean> commentList = new ArrayList<>();
    private CommentListAdapter commentAdapter;

    /**
     * The send button reads this value to choose between sendReply and sendComment. onReply and
     * onReplyToReply set it to 1. A successful send, or building a new dialog, sets it back to 0.
     */
    private int replyMode = 0; //0是发布新评论，1是回复
    /**
     * These three are handed to replyComment. onReply leaves replyToId empty, and onReplyToReply
     * fills it with the id of the user being answered.
     */
    private String replyParentId;
    private String replyToName;
    private String replyToId;

    /**
     * The argument bundle is empty; the fragment starts from its field defaults, with categoryId
     * at 483.
     */
    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflating with a null parent means the root's layout params are not resolved against the
     * container.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_find, null);
        // Binding here fills the @Bind fields that initAdapters and initRefreshLayout read later.
        ButterKnife.bind(this, view);
        // Registers for EventBus here and unregisters in onDestroyView, with the view it updates.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Builds the list adapters and the refresh layout. It also creates the comment adapter once,
     * so every comment dialog shows the same commentAdapter and commentList.
     */
    @Override
    protected void initData() {
        initAdapters();
        initRefreshLayout();
        commentAdapter = new CommentListAdapter(getActivity(), commentList);
        commentAdapter.setListener(this);
    }

    /**
     * Both article-style adapters get the same articleList. Only articleAdapter and
     * questionAdapter report row actions back to this fragment.
     */
    private void initAdapters() {
        articleAdapter = new ArticleOrActivityAdapter(getActivity(), articleList);
        articleAdapter.setListener(this);
        activityAdapter = new ArticleAdapter(getActivity(), articleList);
        questionAdapter = new QuestionListAdapter(getActivity(), questionList);
        questionAdapter.setListener(this);
        // articleAdapter is shown first because the starting categoryId takes the tag-content
        // path.
        lvList.setAdapter(articleAdapter);
        // The clicked position indexes whichever list the current category shows. For example,
        // with categoryId 1 a tap on position 2 opens the question details for
        // questionList.get(2).
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This branch test matches the one in refreshArticles, so position points into the
                // list that adapter is showing.
                if (categoryId == 485) {
                    Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                    intent.putExtra("contentid", articleList.get(position).getContentid());
                    intent.putExtra("detailsUrl", articleList.get(position).getDetailUrl());
                    CommonUtils.startActivityWithAnimation(getActivity(), intent);
                } else if (categoryId == 1) {
                    Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    // Prefixing "" turns the tid into a String extra.
                    intent.putExtra("tid", "" + questionList.get(position).getTid());
                    CommonUtils.startActivityWithAnimation(getActivity(), intent);
                } else {
                    Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                    intent.putExtra("contentid", articleList.get(position).getContentid());
                    // tagId is sent as an int, which is the current categoryId.
                    intent.putExtra("tagId", categoryId);
                    CommonUtils.startActivityWithAnimation(getActivity(), intent);
                }
            }
        });
    }

    /**
     * Sets up the comment dialog's refresh layout for load-more only, with no pull-to-refresh, and
     * loads the next comment page 500 ms after the footer triggers. It runs once for each built
     * dialog because each build brings a new layout.
     */
    private void initMessageRefresh() {
        commentRefreshLayout.setBottomView(new LoadingView(getActivity()));
        commentRefreshLayout.setEnableRefresh(false);
        commentRefreshLayout.setEnableLoadmore(true);
        commentRefreshLayout.setEnableOverScroll(true);
        commentRefreshLayout.setAutoLoadMore(true);
        commentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The Handler is created on the thread that runs this callback, and the Runnable
                // is posted back to that same thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMoreComments();
                    }
                }, 500);
            }
        });
    }

    /**
     * The header shows a four-color progress ring and the footer a loading view. Pull-down leads
     * to refreshArticles and pull-up leads to loadMoreArticles, each after a 500 ms delay.
     */
    private void initRefreshLayout() {
        trlRefresh.startRefresh();
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(headerView);
        trlRefresh.setBottomView(new LoadingView(getActivity()));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        // Tab clicks and EventBus events call startRefresh, so they also arrive here, and that is
        // where the new categoryId gets loaded.
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshArticles();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMoreArticles();
                    }
                }, 500);
            }
        });
    }

    /**
     * Resets paging and fetches page 1 for the current category. Questions are requested sorted by
     * "newest", 10 per page. The other two requests pass categoryId along.
     */
    private void refreshArticles() {
        pageNumber = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The category is read again in onEnd, so a tab switch while a request is running
                // makes onEnd treat the data as the new category.
                if (categoryId == 485) {
                    result = JyyApiClient.getInstance().getActivityList(pageNumber + "", categoryId);
                } else if (categoryId == 1) {
                    result = JyyApiClient.getInstance().getSupervisionAskList("newest", pageNumber + "", "10");
                } else {
                    result = JyyApiClient.getInstance().getTagContentList(pageNumber + "", categoryId);
                }
            }

            @Override
            public void onEnd() {
                // unbind in onDestroyView nulls trlRefresh, so a response that arrives after the
                // view is gone stops here before touching any view.
                if (trlRefresh == null) {
                    return;
                }
                trlRefresh.finishRefreshing();
                // A failed result only ends the refresh indicator and keeps the old rows and page
                // number.
                if (result.isSuccess()) {
                    if (categoryId == 1) {
                        List<QuestionListBean> data = (List<QuestionListBean>) result.getData();
                        // The question list is cleared before the empty check. An empty result
                        // therefore leaves the list empty, and the question adapter still shows it.
                        questionList.clear();
                        if (data != null && data.size() != 0) {
                            questionList.addAll(data);
                            pageNumber++;
                        }
                        // The adapter is swapped even when no questions came back, so switching to
                        // the question tab always replaces the rows on screen.
                        lvList.setAdapter(questionAdapter);
                        questionAdapter.notifyDataSetChanged();
                    } else {
                        List<ArticleOrActivityBean> data = (List<ArticleOrActivityBean>) result.getData();
                        // A null list keeps the old rows and adapter. An empty, non-null list
                        // clears the rows, swaps the adapter and still moves pageNumber from 1 to
                        // 2.
                        if (data != null) {
                            articleList.clear();
                            articleList.addAll(data);
                            // 485 shows the rows through activityAdapter and every other value
                            // uses articleAdapter; both read articleList.
                            if (categoryId == 485) {
                                lvList.setAdapter(activityAdapter);
                                activityAdapter.notifyDataSetChanged();
                            } else {
                                lvList.setAdapter(articleAdapter);
                                articleAdapter.notifyDataSetChanged();
                            }
                            pageNumber++;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches pageNumber without resetting it and appends the rows to the current list, using the
     * same three requests as refreshArticles.
     */
    private void loadMoreArticles() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                if (categoryId == 485) {
                    result = JyyApiClient.getInstance().getActivityList(pageNumber + "", categoryId);
                } else if (categoryId == 1) {
                    result = JyyApiClient.getInstance().getSupervisionAskList("newest", pageNumber + "", "10");
                } else {
                    result = JyyApiClient.getInstance().getTagContentList(pageNumber + "", categoryId);
                }
            }

            @Override
            public void onEnd() {
                // The same check as in refreshArticles drops responses that arrive after the view
                // is destroyed.
                if (trlRefresh == null) {
                    return;
                }
                trlRefresh.finishLoadmore();
                // Nothing is appended on failure, and pageNumber stays where it is.
                if (result.isSuccess()) {
                    if (categoryId == 1) {
                        List<QuestionListBean> data = (List<QuestionListBean>) result.getData();
                        // As in refreshArticles, a null list is taken like an empty one.
                        if (data == null || data.size() == 0) {
                            // An empty page shows a toast and keeps the rows as they are.
                            ToastUtil.show("已全部加载!");
                        } else {
                            questionList.addAll(data);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        List<ArticleOrActivityBean> data = (List<ArticleOrActivityBean>) result.getData();
                        if (data == null || data.size() == 0) {
                            ToastUtil.show("已全部加载!");
                        } else {
                            articleList.addAll(data);
                            if (categoryId == 485) {
                                activityAdapter.notifyDataSetChanged();
                            } else {
                                articleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // pageNumber advances on every successful response, even when the page was
                    // empty; for example, an empty page 4 still moves it to 5.
                    pageNumber++;
                }
            }
        });
    }

    /**
     * Fetches one user's profile and writes the avatar and nickname into the row views the adapter
     * passed in. Nothing changes on failure.
     */
    private void loadUserInfo(final String tag, final String userId, final CircleImageView avatarView, final TextView nickName) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getUserInfo(userId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    UserMessageBean userMessageBean = (UserMessageBean) result.getData();
                    // Glide shows img_head while the image loads and if it fails, crops it to fill
                    // the view and skips the fade animation.
                    com.bumptech.glide.Glide.with(getActivity()).load(userMessageBean.getImgUrl()).centerCrop().dontAnimate().error(R.drawable.img_head).placeholder(R.drawable.img_head).into(avatarView);
                    nickName.setText(userMessageBean.getNickName());
                }
            }
        });
    }

    /**
     * Sends a like for one article and, if the server accepts it, updates the matching rows
     * locally instead of reloading the list.
     */
    private void likeArticle(final String contentId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().likeArticle(contentId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String suc = (String) result.getData();
                    // Success is the string "true". Any other value, including null, shows a
                    // failure toast.
                    if ("true".equals(suc)) {
                        // Every row whose contentid matches is updated, so a duplicated article
                        // changes in all its rows; a likeCount of 7 becomes 8 and isLike becomes
                        // 1.
                        for (int i = 0; i < articleList.size(); i++) {
                            if (articleList.get(i).getContentid().equals(contentId)) {
                                articleList.get(i).setLikeCount(articleList.get(i).getLikeCount() + 1);
                                articleList.get(i).setIsLike(1);
                            }
                        }
                        // articleAdapter is the one notified here, because only articleAdapter
                        // reports row actions to this fragment.
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("点赞失败");
                    }
                }
            }
        });
    }

    /**
     * Collects an article. A non-empty collect id in the reply means success, and it is stored on
     * the matching rows along with a count raised by one.
     */
    private void collectArticle(final String contentId, final String userId, final String authorId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().collectActivity(contentId, userId, authorId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String collectId = (String) result.getData();
                    // TextUtils.isEmpty treats both null and "" as a failed collect.
                    if (!TextUtils.isEmpty(collectId)) {
                        for (int i = 0; i < articleList.size(); i++) {
                            if (articleList.get(i).getContentid().equals(contentId)) {
                                articleList.get(i).setCollectId(collectId);
                                articleList.get(i).setCollectCount(articleList.get(i).getCollectCount() + 1);
                                articleList.get(i).setIsCollect(1);
                            }
                        }
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Removes a collect through deleteAttention and, on success, lowers the collect count by one
     * and clears isCollect on each matching row.
     */
    private void cancelCollect2(final String contentId, final String userId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().deleteAttention(contentId, userId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // The result data is unboxed as an Integer, and 1 is the only value that
                    // counts as success.
                    int suc = (int) result.getData();
                    if (suc == 1) {
                        for (int i = 0; i < articleList.size(); i++) {
                            if (articleList.get(i).getContentid().equals(contentId)) {
                                articleList.get(i).setCollectCount(articleList.get(i).getCollectCount() - 1);
                                articleList.get(i).setIsCollect(0);
                            }
                        }
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("取消收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Loads the first comment page for articleId. onComment calls it before the dialog is built,
     * so on the first opening commentCountView may still be null, and the check below skips the
     * title.
     */
    private void loadComments() {
        commentPage = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getArticleComments(articleId, commentPage);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    commentBean = (ArticleCommentBean) result.getData();
                    // The title shows the server's total, not the number of rows loaded so far.
                    if (commentCountView != null) {
                        commentCountView.setText(commentBean.getTotal() + "条评论");
                    }
                    // A null page keeps the old comments, which may belong to the article opened
                    // last time.
                    if (commentBean.getData() != null) {
                        commentList.clear();
                        commentList.addAll(commentBean.getData());
                        commentAdapter.notifyDataSetChanged();
                        // After page 1 arrives, this is 2, which is the page loadMoreComments asks
                        // for next.
                        commentPage++;
                    }
                }
            }
        });
    }

    /**
     * Appends the next comment page. An empty page leaves commentPage where it was, so the next
     * load-more asks for the same page again.
     */
    private void loadMoreComments() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getArticleComments(articleId, commentPage);
            }

            @Override
            public void onEnd() {
                // The footer is closed first so that it stops spinning even when the request
                // fails.
                commentRefreshLayout.finishLoadmore();
                if (result.isSuccess()) {
                    ArticleCommentBean commentBean = (ArticleCommentBean) result.getData();
                    // This local commentBean shadows the field, so the total shown in the title is
                    // left as it was.
                    if (commentBean.getData() != null && commentBean.getData().size() != 0) {
                        commentList.addAll(commentBean.getData());
                        commentAdapter.notifyDataSetChanged();
                        commentPage++;
                    }
                }
            }
        });
    }

    /**
     * Likes a comment and, on success, updates the matching rows locally.
     */
    private void likeComment(final String commentId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().addCommentEvent(commentId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String suc = (String) result.getData();
                    // Success is the string "1". Every comment with a matching id gets likeCount
                    // raised by one and is marked liked.
                    if ("1".equals(suc)) {
                        for (int i = 0; i < commentList.size(); i++) {
                            if (commentList.get(i).getId().equals(commentId)) {
                                commentList.get(i).setLikeCount(commentList.get(i).getLikeCount() + 1);
                                commentList.get(i).setLiked(true);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("点赞失败");
                    }
                }
            }
        });
    }

    /**
     * Posts the input text as a new top-level comment on articleId addressed to authorId, then
     * reloads the comments from page 1 on success.
     */
    private void sendComment() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The text is read in onStart, so it is what the field held when the task began,
                // not when the send was tapped.
                result = JyyApiClient.getInstance().addComment(commentInput.getText().toString(), articleId, authorId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int suc = (int) result.getData();
                    // Only an Integer 1 counts as success. Anything else leaves the text in place
                    // so it can be sent again.
                    if (suc == 1) {
                        ToastUtil.show("评论成功");
                        replyMode = 0;
                        commentInput.setText("");
                        commentInput.setHint("别害羞，一起来讨论吧！");
                        // Reloading resets commentPage to 1, so the new comment appears wherever
                        // the server puts it on page 1.
                        loadComments();
                    } else {
                        ToastUtil.show("评论失败");
                    }
                }
            }
        });
    }

    /**
     * Posts the input text as a reply to replyParentId. On success it handles the result the same
     * way sendComment does.
     */
    private void sendReply() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // replyToId is empty when the reply came from onReply and holds a user id when it
                // came from onReplyToReply.
                result = JyyApiClient.getInstance().replyComment(commentInput.getText().toString(), replyParentId, authorId, replyToName, replyToId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int suc = (int) result.getData();
                    if (suc == 1) {
                        ToastUtil.show("评论成功");
                        replyMode = 0;
                        commentInput.setText("");
                        commentInput.setHint("别害羞，一起来讨论吧！");
                        loadComments();
                    } else {
                        ToastUtil.show("评论失败");
                    }
                }
            }
        });
    }

    /**
     * Undoes createView in the same pairs: unbind clears the bound fields, and unregister ends the
     * EventBus subscription.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unbind is what nulls trlRefresh, and the article callbacks check for that.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens search, or selects a category tab. Selecting a tab turns that tab black and the other
     * three gray, stores the category, and starts a refresh.
     */
    @OnClick({R.id.tv_decoration, R.id.tv_question, R.id.tv_furniture, R.id.tv_activity, R.id.tv_search})
    public void onClick(View view) {
        // tv_search has no field, so it appears only here and is never recolored.
        switch (view.getId()) {
            case R.id.tv_search:
                CommonUtils.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.tv_decoration:
                tvDecoration.setTextColor(getResources().getColor(R.color.black));
                tvQuestion.setTextColor(getResources().getColor(R.color.gray));
                tvFurniture.setTextColor(getResources().getColor(R.color.gray));
                tvActivity.setTextColor(getResources().getColor(R.color.gray));
                categoryId = 481;
                // startRefresh leads through the refresh listener to refreshArticles, which reads
                // the categoryId set just above.
                trlRefresh.startRefresh();
                break;
            case R.id.tv_question:
                tvDecoration.setTextColor(getResources().getColor(R.color.gray));
                tvQuestion.setTextColor(getResources().getColor(R.color.black));
                tvFurniture.setTextColor(getResources().getColor(R.color.gray));
                tvActivity.setTextColor(getResources().getColor(R.color.gray));
                categoryId = 1;
                trlRefresh.startRefresh();
                break;
            case R.id.tv_furniture:
                tvDecoration.setTextColor(getResources().getColor(R.color.gray));
                tvQuestion.setTextColor(getResources().getColor(R.color.gray));
                tvFurniture.setTextColor(getResources().getColor(R.color.black));
                tvActivity.setTextColor(getResources().getColor(R.color.gray));
                categoryId = 483;
                trlRefresh.startRefresh();
                break;
            case R.id.tv_activity:
                tvDecoration.setTextColor(getResources().getColor(R.color.gray));
                tvQuestion.setTextColor(getResources().getColor(R.color.gray));
                tvFurniture.setTextColor(getResources().getColor(R.color.gray));
                tvActivity.setTextColor(getResources().getColor(R.color.black));
                categoryId = 485;
                trlRefresh.startRefresh();
                break;
        }
    }

    /**
     * The adapter's row actions are passed straight to the matching network methods.
     */
    @Override
    public void onCollect(String contentId, String userId, String authorId) {
        collectArticle(contentId, userId, authorId);
    }

    @Override
    public void onCancelCollect(String commonId, String userId) {
        cancelCollect2(commonId, userId);
    }

    @Override
    public void praise(String contentId) {
        likeArticle(contentId);
    }

    /**
     * Opens the comment dialog for one article if the user is logged in, and the login screen
     * otherwise.
     */
    @Override
    public void onComment(String articleId, String authorId) {
        this.articleId = articleId;
        this.authorId = authorId;
        // Comments start loading before the login check, so they load even when the login screen
        // opens instead.
        loadComments();
        if (UserManager.getInstance().isLoggedIn()) {
            NiceDialog.init()
                    .setLayoutId(R.layout.layout_site_message)
                    .setConvertListener(new ViewConvertListener() {
                        // Each build stores this dialog's views in the fields, so later callbacks
                        // and loads update the dialog that is currently open.
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            ImageView icon = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                            commentCountView = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                            ListView listView = (ListView) holder.getConvertView().findViewById(R.id.lv_message);
                            commentInput = (EditText) holder.getConvertView().findViewById(R.id.edt_input);
                            TextView tvSend = (TextView) holder.getConvertView().findViewById(R.id.tv_send);
                            commentRefreshLayout = (TwinklingRefreshLayout) holder.getConvertView().findViewById(R.id.trl_refresh_message);
                            // Called only after commentRefreshLayout is assigned, because it
                            // configures that layout.
                            initMessageRefresh();
                            commentInput.setHint("别害羞，一起来讨论吧！");
                            // A new dialog always starts in new-comment mode, whatever the last
                            // dialog left behind.
                            replyMode = 0;
                            listView.setAdapter(commentAdapter);
                            icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Blank input shows a toast and sends nothing. Otherwise
                                    // replyMode picks the request.
                                    if (CommonUtils.anyBlank(new String[]{commentInput.getText().toString()})) {
                                        ToastUtil.show("请输入内容");
                                    } else if (replyMode == 1) {
                                        sendReply();
                                    } else {
                                        sendComment();
                                    }
                                }
                            });
                        }
                    })
                    .setHeight(500)
                    .setOutCancel(true)
                    .setShowBottom(true)
                    .show(getFragmentManager());
        } else {
            // A user who is not logged in goes to the login screen and no dialog is built.
            CommonUtils.startActivity(getActivity(), LoginActivity.class);
        }
    }

    /**
     * Shows a share sheet for a web link. One UMWeb, carrying the title, the description and the
     * app icon as a thumbnail, is shared by whichever platform button is tapped.
     */
    @Override
    public void onShare(final String url, final String title, final String desc) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_share_article)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        LinearLayout btnQq = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_qq);
                        LinearLayout btnWechat = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_wechat);
                        LinearLayout btnWechatFriends = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_friend);
                        TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);
                        // The media object is built once for each dialog and reused by all three
                        // buttons.
                        final UMWeb webMedia = new UMWeb(url);
                        webMedia.setTitle(title);
                        webMedia.setDescription(desc);
                        webMedia.setThumb(new UMImage(getActivity(), R.mipmap.icon_app));

                        btnQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each button shares to one SHARE_MEDIA platform with
                                // shareListener as the callback, then closes the sheet.
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
                                        .withMedia(webMedia)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        btnWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
                                        .withMedia(webMedia)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        btnWechatFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
                                        .withMedia(webMedia)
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
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .show(getFragmentManager());

    }

    /**
     * Only onError reacts; start, result and cancel are left empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The toast appends the throwable's message to the failure text.
            Toast.makeText(getActivity(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Any CommonModule event that is not a logout reloads page 1 of the current category directly,
     * without starting the refresh indicator.
     */
    @Subscribe
    public void onEvent(CommonModule module) {
        if (!module.isLogout()) {
            refreshArticles();
        }
    }

    /**
     * Handles two messages and ignores any other. Each one recolors the tabs and starts a refresh,
     * the same way a tab click does.
     */
    @Subscribe
    public void onEvent(EventBusBean bean) {
        // "question" selects categoryId 1 and highlights the question tab.
        if (bean.getMsg().equals("question")) {
            tvDecoration.setTextColor(getResources().getColor(R.color.gray));
            tvQuestion.setTextColor(getResources().getColor(R.color.black));
            tvFurniture.setTextColor(getResources().getColor(R.color.gray));
            tvActivity.setTextColor(getResources().getColor(R.color.gray));
            categoryId = 1;
            trlRefresh.startRefresh();
        } else if (bean.getMsg().equals("decoration")) {
            tvDecoration.setTextColor(getResources().getColor(R.color.gray));
            tvQuestion.setTextColor(getResources().getColor(R.color.gray));
            tvFurniture.setTextColor(getResources().getColor(R.color.black));
            tvActivity.setTextColor(getResources().getColor(R.color.gray));
            categoryId = 483;
            trlRefresh.startRefresh();
        }
    }

    /**
     * Comment-adapter callbacks are forwarded to the matching network methods.
     */
    @Override
    public void onPraise(String commentId) {
        likeComment(commentId);
    }

    /**
     * Switches the dialog into reply mode for a top-level comment: it sets the hint and the reply
     * target, clears replyToId, and brings up the keyboard on the input. It uses commentInput, so
     * it depends on the dialog being built.
     */
    @Override
    public void onReply(String commentId, String toUser) {
        commentInput.setHint("回复 " + toUser);
        replyParentId = commentId;
        replyToName = toUser;
        replyToId = "";
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so the keyboard shows if it was hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
        replyMode = 1;
    }

    /**
     * Differs from onReply only in keeping toId, so the reply is addressed to a specific user
     * inside a thread.
     */
    @Override
    public void onReplyToReply(String fromId, String toUser, String toId) {
        commentInput.setHint("回复 " + toUser);
        replyParentId = fromId;
        replyToName = toUser;
        replyToId = toId;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
        replyMode = 1;
    }

    /**
     * Row avatar and name requests are forwarded to loadUserInfo, which fills the given views when
     * the profile arrives.
     */
    @Override
    public void onItemSelected(String tag, String userId, CircleImageView avatarView, TextView nickName) {
        loadUserInfo(tag, userId, avatarView, nickName);
    }
}
