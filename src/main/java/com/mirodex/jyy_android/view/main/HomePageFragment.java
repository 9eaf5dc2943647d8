package com.mirodex.jyy_android.view.main;

import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.TabPagerAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.homepage.CaseFragment;
import com.mirodex.jyy_android.view.homepage.FindFragment;
import com.mirodex.jyy_android.view.homepage.MessageActivity;
import com.mirodex.jyy_android.view.homepage.SiteFragment;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.DragPointView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends BaseFragment implements MessageNumChangeReceiver.MessageNumChangeListener
        ,DragPointView.DragListener{

    public static TabLayout tabLayout;

    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;
    @Bind(R.id.dpv_message_num)
    DragPointView dpvMessageNum;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = Arrays.asList("首页","发现","案例");
    private TabPagerAdapter pagerAdapter;
    private MessageNumChangeReceiver messageReceiver;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_homepage, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
        return view;
    }

    @Override
    protected void initData() {
        fragments.add(SiteFragment.newInstance());
        fragments.add(FindFragment.newInstance());
        fragments.add(CaseFragment.newInstance());
        pagerAdapter = new TabPagerAdapter(fragments,titles,getChildFragmentManager());
        vpFragment.setAdapter(pagerAdapter);
        vpFragment.setOffscreenPageLimit(fragments.size());
        HomePageFragment.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        HomePageFragment.tabLayout.setupWithViewPager(vpFragment);
        registerMessageReceiver();
        if (UserManager.getInstance().isLoggedIn()){
            JPushInterface.resumePush(getActivity());
            refreshMessageNum();
            selectHomeTabIfHasData();
        }
        //默认显示发现
        tabLayout.getTabAt(1).select();

        dpvMessageNum.setDragListencer(this);
    }

    private void registerMessageReceiver() {
        messageReceiver = new MessageNumChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        getActivity().registerReceiver(messageReceiver, filter);
        messageReceiver.setListener(this);
    }

    private void selectHomeTabIfHasData(){
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result = ApiClient.getInstance().findSites("");
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()){
                    List<?> sites = (List<?>) result.getData();
                    if (sites != null && sites.size() != 0) {
                        //有数据则显示首页
                        tabLayout.getTabAt(0).select();
                    }
                }
            }
        });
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

    @OnClick(R.id.iv_message)
    public void onClick() {
        if (UserManager.getInstance().isLoggedIn()){
            CommonUtils.startActivityWithAnimation(getActivity(),MessageActivity.class);
        }else{
            CommonUtils.startActivityWithAnimation(getActivity(),LoginActivity.class);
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
