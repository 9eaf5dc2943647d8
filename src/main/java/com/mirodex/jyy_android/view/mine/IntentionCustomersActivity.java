/*
 * Shows the user's intention customers in a swipeable list with pull-to-refresh and load-more
 * paging. A row can be deleted by swiping and confirming, and tapping a row offers to open the
 * dialer with that customer's phone number. The customers list is filled in place by each load,
 * and the adapter is then notified. pageNumber holds the next page to request: loadFirstPage
 * resets it to 1, and both loaders advance it only after a page arrives with data. Deletion passes
 * its target through deleteId and deletePosition, which the confirm callback sets just before
 * deleteCustomer runs.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.ui.alertview.AlertView;
import com.obnotor.util.DisplayUtil;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.IntentionCustomerAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class IntentionCustomersActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.smlv_list)
    SwipeMenuListView smlvList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    private IntentionCustomerAdapter adapter;

    /**
     * Filled in place (clear plus addAll) rather than reassigned, and passed to the adapter once
     * at setup.
     */
    private List<IntentionCustomersBean> customers = new ArrayList<>();

    /**
     * Page number sent with the next request. After a successful first load it is 2, and each
     * non-empty later page moves it up by one.
     */
    private int pageNumber = 1;

    /**
     * Id and list index of the row being deleted, set by the swipe-menu confirmation just before
     * deleteCustomer reads them. The initial empty id and -1 index mean no row has been chosen
     * yet.
     */
    private String deleteId = "";
    private int deletePosition = -1;


    @Override
    protected void initContentLayout() {
        super.initContentLayout();

        setContentView(R.layout.activity_intention_customers);
        // Binds the annotated fields to views of the layout just set. The init helpers called from
        // initView dereference these fields, so binding has to come after setContentView and
        // before those helpers run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar();
        initListView();
        initRefreshLayout();
    }


    private void initTitleBar() {
        tbTitleBar.setTitleText("意向客户");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(IntentionCustomersActivity.this);
            }
        });
    }


    private void initListView() {
        // Every row gets one swipe action: a 90 dp wide delete button with the delete icon and
        // colour. The width is converted to pixels for this screen's density.
        final SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(IntentionCustomersActivity.this, 90.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        smlvList.setMenuCreator(creator);

        adapter = new IntentionCustomerAdapter(this, customers);
        smlvList.setAdapter(adapter);

        smlvList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Asks for confirmation first. position is the outer final parameter (the row),
                // while position1 is the index of the button pressed in the dialog.
                AlertView alertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null,
                        IntentionCustomersActivity.this, AlertView.Style.Alert,new
                        com.obnotor.ui.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // An index of -1 leaves the row in place; any other index goes on
                                // to delete it.
                                if (position1 == -1) {
                                    return;
                                }
                                // The id and index are stored in fields because deleteCustomer
                                // takes no arguments and reads them when its request runs.
                                deleteId = customers.get(position).getId();
                                deletePosition = position;
                                deleteCustomer();

                            }
                        });
                alertView.setCancelable(true);
                alertView.show();
                // Returning false lets the list close the open swipe menu after the tap.
                return false;
            }


        });

        smlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                AlertView alertView = new AlertView("提示", "确定拨打电话", "取消", new String[]{"拨打"}, null,
                        IntentionCustomersActivity.this, AlertView.Style.Alert,new
                        com.obnotor.ui.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                if (position1 == -1) {
                                    return;
                                }
                                // ACTION_DIAL opens the dialer with the number filled in from a
                                // tel: URI, so the user still has to press call.
                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + customers.get(position).getUserPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                alertView.setCancelable(true);
                alertView.show();
            }
        });
    }


    private void initRefreshLayout() {
        trlRefresh.startRefresh();

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.Blue,R.color.Orange, R.color.Yellow,R.color
                .Green);
        trlRefresh.setHeaderView(headerView);

        trlRefresh.setBottomView(new LoadingView(this));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A Handler created with no arguments posts to the looper of the current thread,
                // here the UI thread, and runs loadFirstPage after a 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Same 500 ms delay before asking for the next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 500);
            }
        });
    }

    /**
     * Reloads from page 1. On success the returned rows replace the whole list and pageNumber
     * becomes 2, so the next load-more asks for page 2.
     */
    private void loadFirstPage() {
        pageNumber = 1;

        TaskRunner taskRunner = new TaskRunner();
        taskRunner.execute(new TaskListener() {
            // Carries the API response from onStart, which makes the request, to onEnd, which
            // applies it to the list.
            ApiResult result;
            @Override
            public void onStart() {
                result = ApiClient.getInstance().getContactForemen("" + pageNumber);
            }

            @Override
            public void onEnd() {
                // The refresh indicator is stopped whether or not the request succeeded; on
                // failure the list is left unchanged.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<IntentionCustomersBean> list = (List<IntentionCustomersBean>) result.getData();
                    customers.clear();
                    customers.addAll(list);
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }
        });
    }


    /**
     * Appends the page numbered pageNumber. If it comes back empty, a toast says everything is
     * loaded and pageNumber stays put, so the same page is requested on the next pull. For
     * example, with pageNumber 3, a non-empty page 3 is appended and pageNumber becomes 4.
     */
    private void loadNextPage() {
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getContactForemen("" + pageNumber);
            }

            @Override
            public void onEnd() {
                // Ends the load-more indicator in every outcome, including a failed request.
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List<IntentionCustomersBean> list = (List<IntentionCustomersBean>) result.getData();
                    if(list.size() == 0) {
                        ToastUtil.show("已全部加载!");
                    } else {
                        customers.addAll(list);
                        adapter.notifyDataSetChanged();
                        pageNumber++;
                    }
                }
            }
        });
    }

    /**
     * Asks the server to delete the customer whose id is in deleteId, then removes the row at
     * deletePosition from the adapter.
     */
    private void deleteCustomer() {
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().deleteContactForeman(deleteId);
            }

            @Override
            public void onEnd() {
                // A row is removed only when the call succeeds and its data is the string
                // "success". A successful call with any other data shows a failure toast, while a
                // failed call shows nothing and leaves the list as it is.
                if (result.isSuccess()) {
                    String result1 = (String) result.getData();
                    if (result1.equals("success")) {
                        ToastUtil.show("删除成功");
                        adapter.removeItem(deletePosition);
                    } else {
                        ToastUtil.show("删除失败");
                    }
                }
            }
        });
    }
}
