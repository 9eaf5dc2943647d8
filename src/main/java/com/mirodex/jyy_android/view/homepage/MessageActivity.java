/*
 * Shows the user's messages and comments in pages, with pull-to-refresh, load-more and an
 * empty-state view for when the first page has no items. Pull gestures, onResume and the
 * count-change broadcast all start loading through the refresh layout, whose listener waits 500 ms
 * and then calls refreshMessages or loadMoreMessages. Both of these run a TaskRunner task that
 * fetches a page in onStart and, in onEnd, updates the shared messages list, the adapter and
 * currentPage. The receiver is registered during view setup and unregistered in onDestroy.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.mirodex.jyy_android.adapter.RemindNewListAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements MessageNumChangeReceiver.MessageNumChangeListener {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.lv_remind_list)
    ListView lvRemindList;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    //消息列表适配器
    private RemindNewListAdapter messageAdapter;
    //没有消息时显示的界面
    @Bind(R.id.ll_no_remind)
    LinearLayout llNoRemind;
    //当前页，用于获取数据分页（第一页是0）
    private int currentPage = 0;
    //消息列表
    private List<MessageAndCommentListBean> messages = new ArrayList<>();
    //消息数量变化通知者
    private MessageNumChangeReceiver messageNumReceiver;


    /**
     * setContentView must run before ButterKnife.bind, because the binder looks up the annotated
     * views in the layout that has just been set.
     */
    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }


    /**
     * Only sets up the screen; the first load starts in onResume, which calls startRefresh.
     */
    @Override
    protected void initView() {
        super.initView();

        initTitleBar();
        initListView();
        initReceiver();
        initRefreshLayout();
    }


    //初始化标题
    private void initTitleBar() {
        tbTitleBar.setTitleText("消息");

        //返回上一页
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送刷新消息的事件
                EventBus.getDefault().post(new EventBusBean("refreshMsg"));
                //关闭当前页
                CommonUtils.finishWithAnimation(MessageActivity.this);
            }
        });
    }


    //ListView初始化等
    private void initListView() {
        //设置适配器
        messageAdapter = new RemindNewListAdapter(this, messages);
        // The refresh and load-more code change messages in place and then call
        // notifyDataSetChanged on this adapter.
        lvRemindList.setAdapter(messageAdapter);
        
        //点击列表项,跳转到对应的工地页面
        lvRemindList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MessageActivity.this, MySiteActivity.class);
                // position indexes directly into messages, so tapping the third row opens the site
                // of messages.get(2).
                intent.putExtra("decSiteId", messages.get(position).getDecSiteId());
                CommonUtils.startActivityWithAnimation(MessageActivity.this, intent);
            }
        });
    }


    //注册消息数量变化的广播事件
    private void initReceiver() {
        messageNumReceiver = new MessageNumChangeReceiver();                                        //申明消息变化的广播
        IntentFilter intentFilter = new IntentFilter();                                             //用于筛选广播
        intentFilter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        // Registered here and unregistered in onDestroy; the listener is set right after, so
        // matching broadcasts then reach onMessageNumChanged.
        registerReceiver(messageNumReceiver, intentFilter);                                         //注册广播
        messageNumReceiver.setListener(this);                                                       //申明实现消息变化接口(下面实现)
    }


    //刷新上拉下滑初始化
    private void initRefreshLayout() {
        //头部
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(header);
        //底部
        trlRefresh.setBottomView(new LoadingView(this));
        //属性
        trlRefresh.setFloatRefresh(true);
        // Load-more is enabled, so pulling up at the end of the list calls onLoadMore; overscroll
        // is turned off.
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);

        //监听
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            // Both callbacks delay the request by 500 ms on a new Handler, and the layout stays in
            // its refreshing or loading state until onEnd calls finishRefreshing or
            // finishLoadmore.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //延时500毫秒后刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新消息
                        refreshMessages();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载更多
                        loadMoreMessages();
                    }
                }, 500);
            }
        });
    }

    //刷新消息
    private void refreshMessages() {
        // Paging restarts at page 0; loadMoreMessages asks for whatever currentPage holds, so the
        // counter has to be reset before this request is made.
        currentPage = 0;
        final TaskRunner taskRunner = new TaskRunner();
        taskRunner.execute(new TaskListener() {

            ApiResult result;

            //开始时
            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getMessageAndComments(currentPage);//结果
            }

            //结束时
            @Override
            public void onEnd() {
                // The spinner is stopped before the success check, so it also stops on failure; in
                // that case the list and currentPage are left unchanged.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<MessageAndCommentListBean> list = (List<MessageAndCommentListBean>) result.getData();
                    // The old items are cleared and the adapter is notified before the empty
                    // check, so an empty first page leaves no stale rows behind the empty-state
                    // view.
                    messages.clear();
                    messageAdapter.notifyDataSetChanged();
                    //列表为空
                    if (list == null || list.size() == 0) {
                        trlRefresh.setVisibility(View.GONE);
                        llNoRemind.setVisibility(View.VISIBLE);
                        return;
                    }
                    trlRefresh.setVisibility(View.VISIBLE);
                    lvRemindList.setVisibility(View.VISIBLE);
                    llNoRemind.setVisibility(View.GONE);

                    messages.addAll(list);
                    messageAdapter.notifyDataSetChanged();
                    // After a non-empty first page, currentPage becomes 1, so the next load-more
                    // asks for page 1.
                    currentPage++;
                }
            }
        });


    }

    //加载更多消息
    private void loadMoreMessages() {
        final TaskRunner taskRunner = new TaskRunner();
        taskRunner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // After a refresh and two successful load-mores, currentPage is 3 and this call
                // asks for page 3.
                result = JyyApiClient.getInstance().getMessageAndComments(currentPage);
            }

            @Override
            public void onEnd() {
                trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List<MessageAndCommentListBean> list = (List<MessageAndCommentListBean>) result.getData();
                    // An empty page means there is no more data: a toast is shown and currentPage
                    // is not advanced, so the next pull asks for the same page again.
                    if (list.size() == 0) {
                        ToastUtil.show("已全部加载!");
                        return;
                    }

                    messages.addAll(list);
                    messageAdapter.notifyDataSetChanged();
                    currentPage++;
                }
            }
        });

    }

    //按键时发送刷新消息的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posted on every key press, not only Back, before the default handling runs; the title
        // bar's back button posts the same event.
        EventBus.getDefault().post(new EventBusBean("refreshMsg"));
        return super.onKeyDown(keyCode, event);
    }


    //恢复时重新加载
    @Override
    protected void onResume() {
        super.onResume();
        //加载数据并且不显示没有消息的布局
        trlRefresh.setVisibility(View.VISIBLE);
        llNoRemind.setVisibility(View.GONE);
        // Each resume switches back to the list view and starts a refresh, which reloads page 0
        // after 500 ms and replaces any pages already loaded.
        trlRefresh.startRefresh();
    }



    //消息数量变化的回调(重新刷新)
    @Override
    public void onMessageNumChanged() {
        // A count-change broadcast reloads the list from page 0 through the same path as a
        // pull-to-refresh.
        trlRefresh.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageNumReceiver);
    }
}
