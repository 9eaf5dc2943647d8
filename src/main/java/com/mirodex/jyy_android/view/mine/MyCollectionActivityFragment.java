/*
 * Shows the user's collected items of one kind in a pull-to-refresh list, and opens a detail
 * screen for a tapped row. createView inflates the layout and binds the views; initData then
 * builds the adapter over the shared articles list and configures the refresh layout. The layout's
 * refresh and load-more gestures call refreshData and loadMore after a short delay. Both methods
 * run getCollectedArticles on a TaskRunner and apply the result in onEnd, using page as the next
 * page to request: refresh replaces the list starting from page 1, and load-more appends to it.
 * onDestroyView unbinds the views, and each onEnd returns early once they are null.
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
import com.mirodex.jyy_android.adapter.ActivityAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.homepage.ActivityDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivityFragment extends BaseFragment {
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.ll_no_collection)
    LinearLayout llNoCollection;

    private ActivityAdapter adapter;
    /**
     * The adapter is handed this same list object, so it is only cleared and refilled, never
     * reassigned, and notifyDataSetChanged makes the adapter show the new contents.
     */
    private List<ArticleOrActivityBean> articles = new ArrayList<>();
    /**
     * Next page number to request, starting at 1. It advances only after a request returns a
     * non-empty page, so failed or empty responses leave it unchanged.
     */
    private int page = 1;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static MyCollectionActivityFragment newInstance() {
        Bundle args = new Bundle();
        MyCollectionActivityFragment fragment = new MyCollectionActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_collection_article,
                null);
        // Fills the @Bind fields through the generated ViewBinder. initList and initRefresh rely
        // on those fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // initList runs first because the refresh callbacks call adapter.notifyDataSetChanged, so
        // adapter must exist before any refresh can finish.
        initList();
        initRefresh();
    }

    /**
     * 初始化ListView
     */
    private void initList() {
        adapter = new ActivityAdapter(getActivity(), articles);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goToActivityDetail = new Intent(getActivity(),
                        ActivityDetailsActivity.class);
                // A row position indexes articles directly because the adapter shows that same
                // list and no header rows are added here.
                goToActivityDetail.putExtra("contentid",articles.get(position).getContentid());
                CommonUtils.startActivityWithAnimation(getActivity(),goToActivityDetail);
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
                // Waits 500 ms before calling refreshData; the request itself is started on a
                // TaskRunner inside that method.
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

    //刷新收藏数据
    private void refreshData() {
        // Resets paging before the request, so onStart asks for page "1". After a non-empty result
        // page becomes 2, and the next loadMore asks for page 2.
        page = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The response is kept in the listener's result field and read in onEnd, where the
                // views are updated. The second argument selects this fragment's kind of
                // collection and is passed unchanged.
                result = ApiClient.getInstance().getCollectedArticles(page + "","485");
            }

            @Override
            public void onEnd() {
                // unbind nulls the view fields in onDestroyView, so a response that arrives after
                // the view is gone stops here instead of touching views.
                if (trlRefresh == null) {
                    return;
                }
                // The header spinner is stopped whatever the outcome. When isSuccess is false,
                // nothing else changes and no message is shown.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<ArticleOrActivityBean> datas = (List) result.getData();
                    // An empty first page replaces the list area with the no-collection view. A
                    // non-empty page swaps the two back, so a later refresh that returns data
                    // restores the list.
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

    //加载更多收藏数据
    private void loadMore() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getCollectedArticles(page + "","485");
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                // Example: with page at 2, a response of five items appends them and sets page to
                // 3. An empty response leaves page at 2 and only shows the all-loaded toast.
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
        // Sets lvList, trlRefresh and llNoCollection to null through the ViewBinder, which is what
        // the onEnd guards check for.
        ButterKnife.unbind(this);
    }
}
