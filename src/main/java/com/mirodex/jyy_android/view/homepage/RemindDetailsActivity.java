/*
 * Shows one day's message reminders in a pull-to-refresh list. initView wires the title bar,
 * attaches the adapter to the shared messageList, registers a broadcast receiver and starts a
 * refresh. Each pull-down and each message-count broadcast calls loadMessages, which fetches the
 * day named by the "startTime" intent extra and swaps the list contents in place. The receiver
 * registered in initView is released in onDestroy, so the two must stay paired.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.RemindDetailsAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.MessageListDetailsBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒详情
 */
public class RemindDetailsActivity extends BaseActivity implements MessageNumChangeReceiver.MessageNumChangeListener {

    @Bind(R.id.lv_remind)
    ListView lvRemind;
    @Bind(R.id.tb_title_bar)
    TitleBar titleBar;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * The adapter receives this list in initView; it is only cleared and refilled, never
     * reassigned, so the reference handed to the adapter stays the one being updated.
     */
    private List<MessageListDetailsBean> messageList = new ArrayList<>();
    private RemindDetailsAdapter remindAdapter;
    private MessageNumChangeReceiver messageReceiver;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        View view  = View.inflate(this, R.layout.activity_remind_details, null);
        setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitleText("详情");

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets RESULT_OK whether the user leaves by this button or by a key
                // press (see onKeyDown).
                setResult(RESULT_OK);
                CommonUtils.finishWithAnimation(RemindDetailsActivity.this);
            }
        });

        remindAdapter = new RemindDetailsAdapter(this, messageList);
        lvRemind.setAdapter(remindAdapter);

        registerMessageReceiver();

        trlRefresh.startRefresh();
        setupRefresh();
    }

    /**
     * 注册广播接受者
     */
    private void registerMessageReceiver() {
        messageReceiver = new MessageNumChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        registerReceiver(messageReceiver, filter);
        // The receiver reports to this activity through onMessageNumChanged, which reloads the
        // list.
        messageReceiver.setListener(this);
    }


    /** 下拉刷新 */
    private void setupRefresh() {
        ProgressLayout header=new ProgressLayout(this);
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(header);
        trlRefresh.setFloatRefresh(true);
        // Load-more is off, so the list has no bottom paging and every fetch replaces the whole
        // day's list.
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setEnableOverScroll(false);

        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The fetch starts one second after the pull, so the refresh header stays visible
                // at least that long before loadMessages runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 获取一天的消息列表
     */
    private void loadMessages() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The result is kept in a field so onEnd can read what onStart fetched; a missing
                // "startTime" extra is passed on as null.
                result = JyyApiClient.getInstance().getUserMessagesOneDay(getIntent().getStringExtra("startTime"));

            }

            @Override
            public void onEnd() {
                // The refresh indicator is stopped before the result is checked, so it ends on
                // failure as well as on success.
                trlRefresh.finishRefreshing();
                if(result.isSuccess()){
                    List<MessageListDetailsBean> beanList = (List<MessageListDetailsBean>) result.getData();
                    // An empty reply leaves the current messages on screen instead of blanking the
                    // list; for example, 3 shown items and a reply of 0 items keep the 3.
                    if(beanList.size() != 0) {
                        messageList.clear();
                        messageList.addAll(beanList);
                        remindAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 任意按键按下时设置返回结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageNumChanged() {
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in registerMessageReceiver.
        unregisterReceiver(messageReceiver);
    }
}
