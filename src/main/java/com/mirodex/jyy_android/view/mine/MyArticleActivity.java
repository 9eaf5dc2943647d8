/*
 * Lists the user's own articles in a pull-to-refresh list with paging. The refresh and load-more
 * callbacks each wait 500 ms, then loadFirstPage or loadNextPage fetches a page through a
 * TaskRunner. Their onEnd updates the articles list that the adapter displays. page holds the
 * number of the next page to fetch: loadFirstPage resets it to 1, and each non-empty result
 * advances it by one. Tapping an article opens its details only when its status is 6.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.MyArticleAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.homepage.ArticleDetailsActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyArticleActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.ll_no_article)
    LinearLayout llNoArticle;

    private MyArticleAdapter adapter;
    /**
     * Passed to the adapter, and every change to it is followed by notifyDataSetChanged so the
     * list redraws.
     */
    private List<MyArticleBean> articles = new ArrayList<>();

    /**
     * Next page to request; after a first load that returns articles it is 2, so the next
     * load-more asks for page 2.
     */
    private int page = 1;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_my_article);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initListView();
        initRefresh();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("我的文章");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.finishWithAnimation(MyArticleActivity.this);
            }
        });
    }

    private void initListView() {
        adapter = new MyArticleAdapter(this, articles);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 6 opens the details screen, and any other status only shows a toast.
                if (articles.get(position).getStatus() == 6) {
                    Intent intent = new Intent(MyArticleActivity.this, ArticleDetailsActivity.class);
                    // The article is identified to the details screen by its content id under the
                    // key contentid.
                    intent.putExtra("contentid", articles.get(position).getContentid());
                    CommonUtils.startActivityWithAnimation(MyArticleActivity.this, intent);
                } else {
                    ToastUtil.show("审核暂未通过，无法查看详情");
                }
            }
        });
    }

    private void initRefresh() {
        // Starts a refresh at once, so the first page is requested without the user having to
        // pull.
        trlRefresh.startRefresh();
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(headerView);
        trlRefresh.setBottomView(new LoadingView(this));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Each load runs 500 ms after the gesture, posted through a Handler on the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 500);
            }
        });
    }

    private void loadFirstPage() {
        // Reset first, so a refresh always restarts from page 1 whatever paging had reached.
        page = 1;
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getMyArticles(page + "");
            }

            @Override
            public void onEnd() {
                // Ends the refresh animation whatever the outcome; a failed result leaves the list
                // and the visibility unchanged.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<MyArticleBean> articleList = (List<MyArticleBean>) result.getData();
                    // An empty first page hides the list and shows the placeholder; the old items
                    // stay in articles but are hidden, and page stays at 1.
                    if (articleList == null || articleList.size() == 0) {
                        trlRefresh.setVisibility(View.GONE);
                        llNoArticle.setVisibility(View.VISIBLE);
                    } else {
                        trlRefresh.setVisibility(View.VISIBLE);
                        llNoArticle.setVisibility(View.GONE);
                        // Clearing before adding replaces the data rather than appending, and page
                        // then becomes 2.
                        articles.clear();
                        articles.addAll(articleList);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }
        });
    }

    private void loadNextPage() {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                // Uses page as the last successful load left it, so a failed or empty response
                // makes the next pull request the same page again.
                result = ApiClient.getInstance().getMyArticles(page + "");
            }

            @Override
            public void onEnd() {
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List<MyArticleBean> articleList = (List<MyArticleBean>) result.getData();
                    // An empty page is taken as the end of the list: the toast shows and nothing
                    // is appended.
                    if (articleList == null || articleList.size() == 0) {
                        ToastUtil.show("已全部加载!");
                    } else {
                        articles.addAll(articleList);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }
        });
    }
}
