/*
 * Shows a paged list of cases for the foreman id passed in the launching intent, and loads pages
 * through the API client as the user pulls the list down or up. Pull-down reloads from page 1 and
 * replaces the list; pull-up appends the next page. Both load paths share caseList and pageNo with
 * the adapter. Tapping a row opens that case's details by its id.
 */
package com.mirodex.jyy_android.view.foreman;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.mirodex.jyy_android.adapter.AllCaseAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.bean.AllCaseBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AllCaseActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.lv_case)
    ListView lvCase;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * Backing list handed to the adapter; both loaders change it in place and then call
     * notifyDataSetChanged.
     */
    private List<AllCaseBean> caseList = new ArrayList<>();
    private AllCaseAdapter adapter;
    /**
     * Number of the next page to request; it is sent as a string and only moves forward after a
     * non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Read from the intent and passed unchanged to every request; it is null when the caller put
     * no such extra.
     */
    private String foremanId;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_all_case);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        foremanId = getIntent().getStringExtra("foremanId");
        setupTitleBar();
        setupListView();
        setupRefresh();
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("全部案例");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(AllCaseActivity.this);
            }
        });
    }

    private void setupListView() {
        adapter = new AllCaseAdapter(this, caseList);
        lvCase.setAdapter(adapter);
        lvCase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllCaseActivity.this, CaseDetailsActivity.class);
                // The position indexes caseList directly, which matches because no header views
                // are added to this list.
                intent.putExtra("caseId", caseList.get(position).getCaseId());
                CommonUtils.startActivityWithAnimation(AllCaseActivity.this, intent);
            }
        });
    }

    private void setupRefresh() {
        // The listener below gets onRefresh for pull-down and onLoadMore for pull-up.
        trlRefresh.startRefresh();
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(header);
        trlRefresh.setBottomView(new LoadingView(this));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        // initView never calls loadFirstPage itself, so the initial page arrives only through
        // onRefresh.
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Each pull waits 500 ms on a Handler bound to the calling thread's looper before
                // the request starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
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
        // Reset before the request because onStart reads pageNo; when page 1 is non-empty the list
        // is replaced and pageNo ends at 2.
        pageNo = 1;
        new TaskRunner().execute(new TaskListener() {

            // Set in onStart and read in onEnd, so onEnd depends on onStart having stored a
            // result.
            ApiResult result;

            @Override
            public void onStart() {
                result = DecApiClient.getInstance().getCasesByAuthor(pageNo + "", foremanId);
            }

            @Override
            public void onEnd() {
                // The spinner is stopped first, so it closes whether or not the request succeeded.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List data = (List) result.getData();
                    // An empty first page leaves the old rows and pageNo unchanged.
                    if (data != null && data.size() != 0) {
                        caseList.clear();
                        caseList.addAll(data);
                        adapter.notifyDataSetChanged();
                        pageNo++;
                    }
                }
            }
        });
    }

    /**
     * Requests the current pageNo without resetting it; for example, after page 1 has loaded
     * pageNo is 2, so page 2 is requested and appended, and pageNo becomes 3.
     */
    private void loadNextPage() {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = DecApiClient.getInstance().getCasesByAuthor(pageNo + "", foremanId);
            }

            @Override
            public void onEnd() {
                // As with finishRefreshing above, the footer closes before the result is checked;
                // a failed request adds nothing and shows no message.
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List data = (List) result.getData();
                    // As on the first-page path, a null data list is treated like an empty one.
                    if (data == null || data.size() == 0) {
                        // An empty or null page is taken as the end of the list; pageNo does not move, so
                        // the next pull asks for the same page again.
                        ToastUtil.show("已全部加载!");
                    } else {
                        caseList.addAll(data);
                        adapter.notifyDataSetChanged();
                        pageNo++;
                    }
                }
            }
        });
    }

}
