/*
 * Shows one tab of search results for a keyword, and handles likes, collects, a comment dialog and
 * a share sheet for article rows. initData reads the keyword and tab, and setupListView picks an
 * adapter and a click target by tab. The refresh layout's callbacks then call loadSearchResults,
 * which restarts at page 1 and replaces the list, or loadMoreSearchResults, which appends; both
 * share searchPage. Each request fills result in a TaskListener's onStart, and onEnd applies it to
 * the lists. The comment dialog built in onComment sets commentInput, commentCountView and
 * commentRefreshLayout, which the comment and reply methods then use.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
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
import com.mirodex.jyy_android.adapter.AllCaseAdapter2;
import com.mirodex.jyy_android.adapter.ArticleSearchAdapter;
import com.mirodex.jyy_android.adapter.CommentListAdapter;
import com.mirodex.jyy_android.adapter.ForemanAdapter;
import com.mirodex.jyy_android.adapter.QuestionSearchAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleSearchBean;
import com.mirodex.jyy_android.bean.CaseSearchBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.ForemanSearchBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.QuestionSearchBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.foreman.AllCaseActivity;
import com.mirodex.jyy_android.view.foreman.CaseDetailsActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to three adapters: the question adapter's user lookup, the comment list's praise and
 * reply actions, and the article adapter's like, collect, comment and share actions. Each callback
 * passes its arguments on to a private method below.
 */
public class SearchDetailsFragment extends BaseFragment implements QuestionSearchAdapter.SearchItemListener, CommentListAdapter.CommentActionListener, ArticleSearchAdapter.ArticleSearchListener {
    /**
     * These three fields are filled when createView binds the view and set back to null by the
     * unbind in onDestroyView, which is why the search callbacks test trlRefresh before they touch
     * any view.
     */
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.ll_no_result)
    LinearLayout llNoResult;

    /**
     * Tab label from the "tab" argument. Every branch calls equals on it, so it must be non-null
     * before setupListView runs.
     */
    private String tabType;
    private String searchKeyword;
    /**
     * Next search page to request. loadSearchResults resets it to 1 and raises it to 2 on success.
     * loadMoreSearchResults raises it only when a page returns rows, so after an empty page the
     * same page is asked for again.
     */
    private int searchPage = 1;
    /**
     * There is one list per tab, and only the list that matches tabType is filled. The adapters
     * are built over these lists; the code changes a list and then calls notifyDataSetChanged.
     */
    private List<ArticleSearchBean> articles = new ArrayList<>();
    private List<QuestionSearchBean> questions = new ArrayList<>();
    private List<ForemanSearchBean> foremen = new ArrayList<>();
    private List<CaseSearchBean> cases = new ArrayList<>();
    /**
     * Replaced on every loadUserAvatarAndName result and read only there, to find the entry with
     * the wanted user id.
     */
    private List<QuestionDetailsUserBean> users = new ArrayList<>();
    /**
     * Only the adapter for the current tab is created; the other three stay null.
     */
    private ArticleSearchAdapter articleAdapter;
    private QuestionSearchAdapter questionAdapter;
    private ForemanAdapter foremanAdapter;
    private AllCaseAdapter2 caseAdapter;

    /**
     * Article whose comments the dialog shows. It is set in onComment together with parentId and
     * sent with each new comment.
     */
    private String contentId;
    private String parentId;
    /**
     * Reply targets set by onReply or onReplyToReply and sent by submitReply. replyCommentId is
     * empty for a reply to a top-level comment.
     */
    private String replyParentId;
    private String replyUserName;
    private String replyCommentId;
    /**
     * Views inside the comment dialog, assigned in its convert callback. They stay null until a
     * dialog has been built.
     */
    private TextView commentCountView;
    private EditText commentInput;
    /**
     * Holds the last page-1 response from loadComments; its total feeds the dialog title.
     */
    private ArticleCommentBean commentBean;
    /**
     * Next comment page, raised the same way as searchPage and reset to 1 by loadComments.
     */
    private int commentPage = 1;
    private TwinklingRefreshLayout commentRefreshLayout;
    /**
     * Kept across dialogs. loadComments clears it on success, so opening the dialog for another
     * article replaces the old rows once that article's page 1 arrives.
     */
    private List<ArticleCommentBean.DataBean> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_details, null);
        ButterKnife.bind(this, view);
        // Registers for bus events here. It is unregistered in onDestroyView, with the view
        // binding.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        // Both arguments are read with no null check. "tab" must be present, because setupListView
        // calls equals on tabType.
        searchKeyword = getArguments().getString("searchContent");
        tabType = getArguments().getString("tab");
        // The adapter is set up before the refresh layout, so an adapter exists by the time the
        // first search result arrives.
        setupListView();
        setupRefreshLayout();

        // Created once and reused by every comment dialog this fragment opens.
        commentAdapter = new CommentListAdapter(getActivity(), comments);
        commentAdapter.setListener(this);
    }

    /**
     * Sets the dialog's list to page forward only: pull-to-refresh is off, and the next page loads
     * by itself near the end of the list. This must run after commentRefreshLayout has been
     * assigned in the dialog's convert callback.
     */
    private void setupCommentRefresh() {
        commentRefreshLayout.setBottomView(new LoadingView(getActivity()));
        commentRefreshLayout.setEnableRefresh(false);
        commentRefreshLayout.setEnableLoadmore(true);
        commentRefreshLayout.setEnableOverScroll(true);
        commentRefreshLayout.setAutoLoadMore(true);
        commentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Posts to the calling thread's looper and asks for the next comment page 500 ms
                // later. loadMoreComments stops the footer once the answer is in.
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
     * Picks one adapter, divider and click target per tab. "软装" and "家具" share the article
     * adapter, "问答" uses the question adapter, "工长" the foreman adapter, and any other label the
     * case adapter with no divider. Only the article and question adapters get this fragment as
     * their listener.
     */
    private void setupListView() {
        if (tabType.equals("软装") || tabType.equals("家具")) {
            articleAdapter = new ArticleSearchAdapter(getActivity(), articles);
            articleAdapter.setListener(this);
            lvList.setAdapter(articleAdapter);
            lvList.setDivider(getResources().getDrawable(R.drawable.listview_divider));
            lvList.setDividerHeight(1);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is used as an index into the backing list, which matches because no
                    // header view is added to lvList here.
                    Intent articleIntent = new Intent(getActivity(), ArticleDetailsActivity.class);
                    articleIntent.putExtra("contentid", articles.get(position).getContentid());
                    // These tag ids are the same ones loadSearchResults sends for each tab: 481
                    // for "软装", 483 otherwise.
                    if (tabType.equals("软装")) {
                        articleIntent.putExtra("tagId", 481);
                    } else {
                        articleIntent.putExtra("tagId", 483);
                    }
                    CommonUtils.startActivityWithAnimation(getActivity(), articleIntent);
                }
            });
        } else if (tabType.equals("问答")) {
            questionAdapter = new QuestionSearchAdapter(getActivity(), questions);
            questionAdapter.setListener(this);
            lvList.setAdapter(questionAdapter);
            lvList.setDivider(getResources().getDrawable(R.drawable.listview_divider));
            lvList.setDividerHeight(1);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent quesDetailsIntent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    // The tid is sent as a string, made by appending an empty string to it.
                    quesDetailsIntent.putExtra("tid", questions.get(position).getTid() + "");
                    CommonUtils.startActivityWithAnimation(getActivity(), quesDetailsIntent);
                }
            });
        } else if (tabType.equals("工长")) {
            foremanAdapter = new ForemanAdapter(getActivity(), foremen);
            lvList.setAdapter(foremanAdapter);
            lvList.setDivider(getResources().getDrawable(R.drawable.listview_divider));
            lvList.setDividerHeight(1);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent foremanIntent = new Intent(getActivity(), AllCaseActivity.class);
                    foremanIntent.putExtra("foremanId", foremen.get(position).getUserId());
                    CommonUtils.startActivityWithAnimation(getActivity(), foremanIntent);
                }
            });
        } else {
            caseAdapter = new AllCaseAdapter2(getActivity(), cases);
            lvList.setAdapter(caseAdapter);
            // Case rows get no divider, unlike the other three tabs.
            lvList.setDivider(null);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent caseDetailIntent = new Intent(getActivity(), CaseDetailsActivity.class);
                    caseDetailIntent.putExtra("caseId", cases.get(position).getId());
                    CommonUtils.startActivityWithAnimation(getActivity(), caseDetailIntent);
                }
            });
        }
    }

    /**
     * onRefresh starts the search again from page 1 and onLoadMore appends the next page, each
     * after a 500 ms delay. Apart from onEvent, onRefresh is the only place that calls
     * loadSearchResults.
     */
    private void setupRefreshLayout() {
        trlRefresh.startRefresh();
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange,
                R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(headerView);
        trlRefresh.setBottomView(new LoadingView(getActivity()));
        // Over-scroll is off here, unlike the comment dialog's layout.
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // loadSearchResults calls finishRefreshing when its result comes back, which stops
                // the header started by startRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSearchResults();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreSearchResults();
                    }
                }, 500);
            }
        });
    }

    private void loadSearchResults() {
        // Set before the task starts, so the request in onStart asks for page 1.
        searchPage = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // For the labels "软装", "家具", "问答", "案例" and "工长", the request chosen here and the
                // list updated in onEnd refer to the same kind of result.
                if (tabType.equals("软装")) {
                    result = JyyApiClient.getInstance().searchArticles(searchKeyword, searchPage + "", 481);
                } else if (tabType.equals("家具")) {
                    result = JyyApiClient.getInstance().searchArticles(searchKeyword, searchPage + "", 483);
                } else if (tabType.equals("问答")) {
                    result = JyyApiClient.getInstance().searchQuestions(searchKeyword, searchPage + "");
                } else if (tabType.equals("案例")) {
                    result = JyyApiClient.getInstance().searchCases(searchKeyword, searchPage + "");
                } else {
                    result = JyyApiClient.getInstance().searchForemen(searchKeyword, searchPage + "");
                }
            }

            @Override
            public void onEnd() {
                // trlRefresh is null once onDestroyView has unbound the views, so a result that
                // arrives after that is dropped here.
                if (trlRefresh == null) {
                    return;
                }
                // The spinner stops before success is checked, so a failed request also ends it; a
                // failure changes nothing else and leaves searchPage as it is.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    if (tabType.equals("软装") || tabType.equals("家具")) {
                        List<ArticleSearchBean> articleResponse = (List<ArticleSearchBean>) result.getData();
                        // A null or empty first page hides the list and shows the no-result
                        // layout. Any rows swap the two back and replace the list's contents.
                        if (articleResponse == null || articleResponse.size() == 0) {
                            trlRefresh.setVisibility(View.GONE);
                            llNoResult.setVisibility(View.VISIBLE);
                        } else {
                            trlRefresh.setVisibility(View.VISIBLE);
                            llNoResult.setVisibility(View.GONE);
                            articles.clear();
                            articles.addAll(articleResponse);
                            articleAdapter.notifyDataSetChanged();
                        }
                    } else if (tabType.equals("问答")) {
                        List<QuestionSearchBean> questionResponse = (List<QuestionSearchBean>) result.getData();
                        if (questionResponse == null || questionResponse.size() == 0) {
                            trlRefresh.setVisibility(View.GONE);
                            llNoResult.setVisibility(View.VISIBLE);
                        } else {
                            trlRefresh.setVisibility(View.VISIBLE);
                            llNoResult.setVisibility(View.GONE);
                            questions.clear();
                            questions.addAll(questionResponse);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else if (tabType.equals("工长")) {
                        List<ForemanSearchBean> foremanResponse = (List<ForemanSearchBean>) result.getData();
                        if (foremanResponse == null || foremanResponse.size() == 0) {
                            trlRefresh.setVisibility(View.GONE);
                            llNoResult.setVisibility(View.VISIBLE);
                        } else {
                            trlRefresh.setVisibility(View.VISIBLE);
                            llNoResult.setVisibility(View.GONE);
                            foremen.clear();
                            foremen.addAll(foremanResponse);
                            foremanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        List<CaseSearchBean> caseResponse = (List<CaseSearchBean>) result.getData();
                        if (caseResponse == null || caseResponse.size() == 0) {
                            trlRefresh.setVisibility(View.GONE);
                            llNoResult.setVisibility(View.VISIBLE);
                        } else {
                            trlRefresh.setVisibility(View.VISIBLE);
                            llNoResult.setVisibility(View.GONE);
                            cases.clear();
                            cases.addAll(caseResponse);
                            caseAdapter.notifyDataSetChanged();
                        }
                    }
                    // This runs on any successful answer, including an empty one. For example, a
                    // first load leaves searchPage at 2, so the first load-more asks for page 2.
                    searchPage++;
                }
            }
        });
    }

    /**
     * Fetches the page that searchPage points to and appends it without resetting anything; the
     * request is chosen the same way as in loadSearchResults.
     */
    private void loadMoreSearchResults() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                if (tabType.equals("软装")) {
                    result = JyyApiClient.getInstance().searchArticles(searchKeyword, searchPage + "", 481);
                } else if (tabType.equals("家具")) {
                    result = JyyApiClient.getInstance().searchArticles(searchKeyword, searchPage + "", 483);
                } else if (tabType.equals("问答")) {
                    result = JyyApiClient.getInstance().searchQuestions(searchKeyword, searchPage + "");
                } else if (tabType.equals("案例")) {
                    result = JyyApiClient.getInstance().searchCases(searchKeyword, searchPage + "");
                } else {
                    result = JyyApiClient.getInstance().searchForemen(searchKeyword, searchPage + "");
                }
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                // Stops the load-more footer before the result is checked, as in the first-page
                // load.
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    if (tabType.equals("软装") || tabType.equals("家具")) {
                        List<ArticleSearchBean> articleResponse = (List<ArticleSearchBean>) result.getData();
                        // As on the first load, a null list is taken like an empty one.
                        if (articleResponse == null || articleResponse.size() == 0) {
                            ToastUtil.show("已全部加载!");
                        } else {
                            articles.addAll(articleResponse);
                            articleAdapter.notifyDataSetChanged();
                            // Raised only after rows arrive. With searchPage at 3, a page of rows
                            // makes it 4, while an empty page leaves it at 3 and only shows a
                            // toast.
                            searchPage++;
                        }
                    } else if (tabType.equals("问答")) {
                        List<QuestionSearchBean> questionResponse = (List<QuestionSearchBean>) result.getData();
                        if (questionResponse == null || questionResponse.size() == 0) {
                            ToastUtil.show("已全部加载!");
                        } else {
                            questions.addAll(questionResponse);
                            questionAdapter.notifyDataSetChanged();
                            searchPage++;
                        }
                    } else if (tabType.equals("工长")) {
                        List<ForemanSearchBean> foremanResponse = (List<ForemanSearchBean>) result.getData();
                        if (foremanResponse == null || foremanResponse.size() == 0) {
                            ToastUtil.show("已全部加载!");
                        } else {
                            foremen.addAll(foremanResponse);
                            foremanAdapter.notifyDataSetChanged();
                            searchPage++;
                        }
                    } else {
                        List<CaseSearchBean> caseResponse = (List<CaseSearchBean>) result.getData();
                        if (caseResponse == null || caseResponse.size() == 0) {
                            ToastUtil.show("已全部加载!");
                        } else {
                            cases.addAll(caseResponse);
                            caseAdapter.notifyDataSetChanged();
                            searchPage++;
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for the users tied to userId and replaces users with the reply. Each entry whose user
     * id equals targetUserId then fills the given avatar and name views, so with several matches
     * the last one is what is shown.
     */
    private void loadUserAvatarAndName(final String userId, final String targetUserId, final CircleImageView headImageView, final TextView userNameView) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getQuestionUsers(userId);
            }

            @Override
            public void onEnd() {
                // On a failed request the views keep whatever they showed before.
                if (result.isSuccess()) {
                    List<QuestionDetailsUserBean> userBean = (List<QuestionDetailsUserBean>) result.getData();
                    users.clear();
                    users.addAll(userBean);
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).getUserId().equals(targetUserId)) {
                            // Glide loads the avatar center-cropped and without animation, and
                            // shows img_head as the placeholder and on error.
                            com.bumptech.glide.Glide.with(getActivity()).load(users.get(i).getHeadImageUrl()).centerCrop().dontAnimate()
                                    .error(R.drawable.img_head).placeholder(R.drawable.img_head).into(headImageView);
                            userNameView.setText(users.get(i).getNickName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Only a reply equal to the string "true" raises likeCount by one and sets isLike to 1 on
     * every row with that contentid. Any other reply shows a toast, and a failed request shows
     * nothing.
     */
    private void likeArticle(final String id) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().likeArticle(id);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String isLike = (String) result.getData();
                    if ("true".equals(isLike)) {
                        for (int i = 0; i < articles.size(); i++) {
                            if (articles.get(i).getContentid().equals(id)) {
                                articles.get(i).setLikeCount(articles.get(i).getLikeCount() + 1);
                                articles.get(i).setIsLike(1);
                            }
                        }
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("点赞失败");
                    }
                }
            }
        });
    }

    /**
     * A reply of 1, unboxed from the result, lowers collectCount by one and clears isCollect on
     * each row with a matching contentid; for example, a count of 5 becomes 4. Any other value
     * shows a toast.
     */
    private void cancelCollectArticle(final String id, final String collectId) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().deleteAttention(id, collectId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int dCode = (int) result.getData();
                    if (dCode == 1) {
                        for (int i = 0; i < articles.size(); i++) {
                            if (articles.get(i).getContentid().equals(id)) {
                                articles.get(i).setCollectCount(articles.get(i).getCollectCount() - 1);
                                articles.get(i).setIsCollect(0);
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
     * A non-empty collectId in the reply is stored on each row whose contentid equals channelCode,
     * with collectCount raised by one and isCollect set to 1. A later cancel sends that stored
     * collectId.
     */
    private void collectArticle(final String channelCode, final String itemId, final String id) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().collectActivity(channelCode, itemId, id);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String collectId = (String) result.getData();
                    if (!TextUtils.isEmpty(collectId)) {
                        for (int i = 0; i < articles.size(); i++) {
                            if (articles.get(i).getContentid().equals(channelCode)) {
                                articles.get(i).setCollectId(collectId);
                                articles.get(i).setCollectCount(articles.get(i).getCollectCount() + 1);
                                articles.get(i).setIsCollect(1);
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
     * Resets to page 1 and replaces the whole list. Called when the dialog opens and after every
     * successful post. The count is shown once the dialog has set commentCountView.
     */
    private void loadComments() {
        commentPage = 1;

        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getArticleComments(contentId, commentPage);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    commentBean = (ArticleCommentBean) result.getData();
                    if (commentCountView != null) {
                        commentCountView.setText(commentBean.getTotal() + "条评论");
                    }
                    comments.clear();
                    comments.addAll(commentBean.getData());
                    commentAdapter.notifyDataSetChanged();
                    // Page 1 has been loaded, so commentPage becomes 2 for the next load-more.
                    commentPage++;
                }
            }
        });
    }

    /**
     * Appends the page that commentPage points to. A null or empty data list adds nothing, leaves
     * commentPage unchanged and shows no toast.
     */
    private void loadMoreComments() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getArticleComments(contentId, commentPage);
            }

            @Override
            public void onEnd() {
                // Called only from the dialog's own load-more callback, so commentRefreshLayout is
                // already set at this point.
                commentRefreshLayout.finishLoadmore();
                if (result.isSuccess()) {
                    ArticleCommentBean extra = (ArticleCommentBean) result.getData();
                    if (extra.getData() != null && extra.getData().size() != 0) {
                        comments.addAll(extra.getData());
                        commentAdapter.notifyDataSetChanged();
                        commentPage++;
                    }
                }
            }
        });
    }

    /**
     * Only the string "1" counts as success; it raises likeCount and sets liked on every comment
     * with that id. Any other reply shows a toast.
     */
    private void likeComment(final String id) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().addCommentEvent(id);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String data = (String) result.getData();
                    if ("1".equals(data)) {
                        for (int i = 0; i < comments.size(); i++) {
                            if (comments.get(i).getId().equals(id)) {
                                comments.get(i).setLikeCount(comments.get(i).getLikeCount() + 1);
                                comments.get(i).setLiked(true);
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
     * Sends a top-level comment: the input text as read when the task starts, the current
     * contentId, and parentId as set by onComment.
     */
    private void submitComment() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().addComment(commentInput.getText().toString(), contentId, parentId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int res = (int) result.getData();
                    if (res == 1) {
                        ToastUtil.show("评论成功");
                        // Returns to new-comment mode with an empty input, then reloads from page
                        // 1 so the new comment and the new total appear.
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
     * Sends a reply using the targets stored by onReply or onReplyToReply; on success it resets
     * the input and reloads, just as submitComment does.
     */
    private void submitReply() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().replyComment(commentInput.getText().toString(), replyParentId, parentId, replyUserName, replyCommentId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int res = (int) result.getData();
                    if (res == 1) {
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
     * This and the two callbacks that follow only pass their arguments on to the article task
     * methods above.
     */
    @Override
    public void onCollect(String channelCode, String itemId, String id) {
        collectArticle(channelCode, itemId, id);
    }

    @Override
    public void onCancelCollect(String id, String collectId) {
        cancelCollectArticle(id, collectId);
    }

    @Override
    public void praise(String id) {
        likeArticle(id);
    }

    /**
     * Stores the article and user for the comment requests. A logged-in user then gets a bottom
     * dialog 500 high that a tap outside closes; anyone else is sent to the login screen.
     */
    @Override
    public void onComment(String articleId, String userId) {
        contentId = articleId;
        parentId = userId;
        // Started before the dialog is built, and also when no dialog follows, so the count is
        // shown only where the dialog's convert callback has set commentCountView.
        loadComments();

        if (UserManager.getInstance().isLoggedIn()) {
            NiceDialog.init().setLayoutId(R.layout.layout_site_message).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    // The convert callback stores the dialog's views in fields, so later comment
                    // tasks and reply callbacks act on the dialog that is open now.
                    ImageView closeView = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                    commentCountView = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                    ListView commentListView = (ListView) holder.getConvertView().findViewById(R.id.lv_message);
                    commentInput = (EditText) holder.getConvertView().findViewById(R.id.edt_input);
                    TextView submitView = (TextView) holder.getConvertView().findViewById(R.id.tv_send);
                    commentRefreshLayout = (TwinklingRefreshLayout) holder.getConvertView().findViewById(R.id.trl_refresh_message);
                    // Safe to call only from here, after commentRefreshLayout has been assigned on
                    // the line above.
                    setupCommentRefresh();

                    commentInput.setHint("别害羞，一起来讨论吧！");
                    // Each newly built dialog starts in new-comment mode, even if a reply was
                    // pending in an earlier one.
                    replyMode = 0;
                    // The same adapter and comment list are reused for every dialog.
                    commentListView.setAdapter(commentAdapter);

                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    submitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A blank input only shows a toast, and nothing is sent.
                            if (CommonUtils.anyBlank(new String[]{commentInput.getText().toString()})) {
                                ToastUtil.show("请输入内容");
                            } else {
                                // replyMode is set by onReply and onReplyToReply and cleared
                                // after a successful post or when the dialog opens again.
                                if (replyMode == 1) {
                                    submitReply();
                                } else {
                                    submitComment();
                                }
                            }
                        }
                    });
                }
            }).setHeight(500)
                    .setOutCancel(true)
                    .setShowBottom(true)
                    .show(getFragmentManager());
        } else {
            CommonUtils.startActivity(getActivity(), LoginActivity.class);
        }
    }

    /**
     * Only errors are reported, as a long toast that includes the error message; start, result and
     * cancel do nothing.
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
            Toast.makeText(getActivity(), "分享失败" + throwable.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Opens a bottom share sheet that a tap outside closes. One link card is built per sheet, from
     * the given url, title, intro and the app icon as its thumbnail, and the tapped row shares it
     * to QQ, WeChat or WeChat moments.
     */
    @Override
    public void onShare(final String detailUrl, final String shareTitle, final String shareIntro) {
        NiceDialog.init().setLayoutId(R.layout.layout_share_article).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                LinearLayout qqShareLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_qq);
                LinearLayout weChatShareLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_wechat);
                LinearLayout friendShareLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_friend);
                TextView cancelShareView = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);

                final UMWeb web = new UMWeb(detailUrl);
                web.setTitle(shareTitle);
                web.setDescription(shareIntro);
                web.setThumb(new UMImage(getActivity(), R.mipmap.icon_app));

                qqShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(shareListener)
                                .withMedia(web)
                                .share();
                        // The sheet closes as soon as the share is started; the outcome goes to
                        // shareListener.
                        dialog.dismiss();
                    }
                });

                weChatShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .withMedia(web)
                                .share();
                        dialog.dismiss();
                    }
                });

                friendShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .withMedia(web)
                                .share();
                        dialog.dismiss();
                    }
                });

                cancelShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).setOutCancel(true)
                .setShowBottom(true)
                .show(getFragmentManager());
    }

    /**
     * Any CommonModule event that is not a logout reloads the search from page 1. The subscription
     * lasts from createView to onDestroyView.
     */
    @Subscribe
    public void onEvent(CommonModule module) {
        if (!module.isLogout()) {
            loadSearchResults();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound fields to null, which the search callbacks test through
        // trlRefresh. Unregistering stops bus events from reaching the fragment once its view is
        // gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A praise from the comment list passes the comment id on to likeComment.
     */
    @Override
    public void onPraise(String commentId) {
        likeComment(commentId);
    }

    // 1 while the input replies to an existing comment, 0 for a new comment
    private int replyMode = 0;

    /**
     * Switches the input to reply to a top-level comment; replyCommentId is set empty to mark that
     * case. It uses commentInput, which exists only after a comment dialog has been built.
     */
    @Override
    public void onReply(String commentId, String userName) {
        commentInput.setHint("回复 " + userName);
        replyParentId = commentId;
        replyUserName = userName;
        replyCommentId = "";
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state; the input then takes focus so typing
        // goes into it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
        replyMode = 1;
    }

    /**
     * Works like onReply but targets a reply inside a thread, so its id is kept in replyCommentId
     * and sent with the reply.
     */
    @Override
    public void onReplyToReply(String commentId, String replyUserName, String replyId) {
        commentInput.setHint("回复 " + replyUserName);
        this.replyParentId = commentId;
        this.replyUserName = replyUserName;
        this.replyCommentId = replyId;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentInput.requestFocus();
        commentInput.performClick();
        replyMode = 1;
    }

    /**
     * The second argument is passed on as the targetUserId that loadUserAvatarAndName matches
     * against each user's id.
     */
    @Override
    public void onItemSelected(String userId, String headImageUrl, CircleImageView headImageView, TextView userNameView) {
        loadUserAvatarAndName(userId, headImageUrl, headImageView, userNameView);
    }
}
