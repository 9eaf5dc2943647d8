/*
 * Lists the user's collected articles in a pull-to-refresh list and opens the article detail
 * screen for a tapped row. It inflates the same layout resource as the activity-collection
 * fragment and uses the same paging flow. refreshData reloads from page 1 and replaces the list,
 * while loadMore requests the current page and appends to it. Both call getCollectedArticles on a
 * TaskRunner and update the views in onEnd. Once onDestroyView has unbound the views, late
 * responses return without touching them.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mirodex.jyy_android.adapter.MyCollectionArticleAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.homepage.ArticleDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionArticleFragment extends BaseFragment {
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.ll_no_collection)
    LinearLayout llNoCollection;

    private MyCollectionArticleAdapter adapter;
    /**
     * This list object is shared with the adapter, so it is cleared and refilled in place rather
     * than replaced, and notifyDataSetChanged redraws from it.
     */
    private List<ArticleOrActivityBean> articles = new ArrayList<>();
    /**
     * Page number for the next request. It is reset to 1 by refreshData and incremented only after
     * a non-empty page arrives.
     */
    private int page = 1;

    /**
     * Returns a fragment whose arguments bundle is empty; no argument is read back in this class.
     */
    public static MyCollectionArticleFragment newInstance() {
        Bundle args = new Bundle();
        MyCollectionArticleFragment fragment = new MyCollectionArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_collection_article,
                null);
        // Populates the @Bind fields that initList and initRefresh use immediately afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The adapter must exist before refreshing starts, because every successful refresh or
        // load-more calls notifyDataSetChanged on it.
        initList();
        initRefresh();
    }

    /**
     * 初始化ListView
     */
    private void initList() {
        adapter = new MyCollectionArticleAdapter(getActivity(), articles);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goToArticleDetail = new Intent(getActivity(),
                        ArticleDetailsActivity.class);
                // The tapped position is used as an index into articles, the list the adapter
                // displays, so the row and the item match.
                goToArticleDetail.putExtra("contentid",articles.get(position).getContentid());
                CommonUtils.startActivityWithAnimation(getActivity(),goToArticleDetail);
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        trlRefresh.startRefresh();
        ProgressLayout progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeResources(R.color.Blue, R.color.Orange,
                R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(progressLayout);
        trlRefresh.setBottomView(new LoadingView(getActivity()));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Delays refreshData by 500 ms after the pull gesture; the network call is then
                // made through a TaskRunner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    //刷新收藏文章数据
    private void refreshData() {
        // Paging restarts here, so the request in onStart uses page "1". A non-empty reply then
        // leaves page at 2 for the first load-more.
        page = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The second argument picks the article collections for this screen and is passed
                // unchanged. The reply is kept in result for onEnd.
                result = ApiClient.getInstance().getCollectedArticles(page + "","481,1,483");
            }

            @Override
            public void onEnd() {
                // The fields are nulled by ButterKnife.unbind in onDestroyView, so a reply after
                // the view is destroyed ends here.
                if (trlRefresh == null) {
                    return;
                }
                // Stops the header animation in every case. An unsuccessful result changes neither
                // the list nor page, and no message is shown.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<ArticleOrActivityBean> datas = (List) result.getData();
                    // No collected articles hides the list and shows the no-collection view. Data
                    // shows the list again and replaces its contents.
                    if (datas == null || datas.size() == 0) {
                        trlRefresh.setVisibility(View.GONE);
                        llNoCollection.setVisibility(View.VISIBLE);
                    } else {
                        trlRefresh.setVisibility(View.VISIBLE);
                        llNoCollection.setVisibility(View.GONE);
                        articles.clear();
                        articles.addAll(datas);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }
        });
    }

    //加载更多收藏文章数据
    private void loadMore() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getCollectedArticles(page + "","481,1,483");
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                // Example: page 3 is requested and ten items come back, so they are appended and
                // page becomes 4. An empty reply keeps page at 3 and only shows the toast.
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List<ArticleOrActivityBean> datas = (List) result.getData();
                    // As on refresh, a null list is taken like an empty one.
                    if (datas == null || datas.size() == 0) {
                        ToastUtil.showToast("已全部加载!");
                    } else {
                        articles.addAll(datas);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so that pending onEnd callbacks see null and skip their
        // view updates.
        ButterKnife.unbind(this);
    }
}
