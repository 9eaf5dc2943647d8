package com.mirodex.jyy_android.view.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.ForemanAdapter2;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.ForemanBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.foreman.AllCaseActivity;
import com.mirodex.jyy_android.view.homepage.MessageActivity;
import com.mirodex.jyy_android.view.homepage.SearchActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.DragPointView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForemanFragment extends BaseFragment implements MessageNumChangeReceiver.MessageNumChangeListener
        ,DragPointView.DragListener{

    @Bind(R.id.lv_foreman)
    ListView lvForeman;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.dpv_message_num)
    DragPointView dpvMessageNum;

    private List<ForemanBean> foremen = new ArrayList<>();
    private ForemanAdapter2 adapter;
    private int pageIndex = 1;
    private MessageNumChangeReceiver messageReceiver;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_foreman, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        initList();
        initRefreshLayout();
        registerMessageReceiver();
        if (UserManager.getInstance().isLoggedIn()) {
            JPushInterface.resumePush(getActivity());
            refreshMessageNum();
        }
        dpvMessageNum.setDragListencer(this);
    }

    private void registerMessageReceiver() {
        messageReceiver = new MessageNumChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        getActivity().registerReceiver(messageReceiver, filter);
        messageReceiver.setListener(this);
    }

    private void refreshMessageNum() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getUnreadMessageCount();
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    String num = (String) result.getData();
                    if (num.equals("0")){
                        dpvMessageNum.setVisibility(View.INVISIBLE);
                    }else{
                        dpvMessageNum.setVisibility(View.VISIBLE);
                        dpvMessageNum.setText(num);
                    }
                }
            }
        });
    }

    private void postRefreshEvent() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().markAllMessagesRead();
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    int count = (Integer) result.getData();
                    EventBus.getDefault().post(new EventBusBean("refreshMsg"));
                }
            }
        });
    }

    private void initList() {
        adapter = new ForemanAdapter2(getActivity(),foremen);
        lvForeman.setAdapter(adapter);
        lvForeman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),AllCaseActivity.class);
                intent.putExtra("foremanId",foremen.get(position).getBelongUser());
                CommonUtils.startActivityWithAnimation(getActivity(),intent);
            }
        });
    }

    private void initRefreshLayout() {
        trlRefresh.startRefresh();
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(headerView);
        trlRefresh.setBottomView(new LoadingView(getActivity()));
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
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

    private void loadFirstPage(){
        pageIndex = 1;
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result = DecApiClient.getInstance().getForemanList(pageIndex + "");
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                trlRefresh.finishRefreshing();
                if (result.isSuccess()){
                    List<ForemanBean> foremanBeans = (List<ForemanBean>) result.getData();
                    foremen.clear();
                    foremen.addAll(foremanBeans);
                    adapter.notifyDataSetChanged();
                    pageIndex ++;
                }
            }
        });
    }

    private void loadNextPage(){
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result = DecApiClient.getInstance().getForemanList(pageIndex + "");
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                trlRefresh.finishLoadmore();
                if (result.isSuccess()){
                    List<ForemanBean> foremanBeans = (List<ForemanBean>) result.getData();
                    if (foremanBeans.size() == 0){
                        ToastUtil.show("已全部加载!");
                    }else{
                        foremen.addAll(foremanBeans);
                        adapter.notifyDataSetChanged();
                        pageIndex ++;
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(CommonModule event){
        if (!event.isLogout()){
            JPushInterface.resumePush(getActivity());
            refreshMessageNum();
        }else{
            dpvMessageNum.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onEvent(EventBusBean event){
        if (event.getMsg().equals("refreshMsg")){
            refreshMessageNum();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(messageReceiver);
    }

    @OnClick({R.id.tv_search, R.id.iv_message})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                CommonUtils.startActivityWithAnimation(getActivity(),SearchActivity.class);
                break;
            case R.id.iv_message:
                if (UserManager.getInstance().isLoggedIn()){
                    CommonUtils.startActivityWithAnimation(getActivity(),MessageActivity.class);
                }else{
                    CommonUtils.startActivityWithAnimation(getActivity(),LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onMessageNumChanged() {
        refreshMessageNum();
    }

    @Override
    public void onDragComplete() {
        postRefreshEvent();
    }
}
