package com.mirodex.jyy_android.view.main;

import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.homepage.MessageActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.view.service.AcceptanceDetailsActivity;
import com.mirodex.jyy_android.view.service.MoneyHostingActivity;
import com.mirodex.jyy_android.view.service.TrusteeshipDetailsActivity;
import com.mirodex.jyy_android.widgets.DragPointView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务fragment
 */
public class ServiceFragment extends BaseFragment implements MessageNumChangeReceiver.MessageNumChangeListener,
        DragPointView.DragListener {

    /**
     * Set in initData and given this fragment as listener, so broadcasts of the message-count
     * action trigger a refresh.
     */
    private MessageNumChangeReceiver messageReceiver;

    @Bind(R.id.dpv_message_num)
    DragPointView dpvMessageNum;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_service, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, with the view it updates.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        registerMessageReceiver();
        if (UserManager.getInstance().isLoggedIn()) {
            JPushInterface.resumePush(getActivity());
            refreshMessageNum();
        }
        dpvMessageNum.setDragListencer(this);
    }

    private void registerMessageReceiver() {
        // Listens for the message-count action string; the listener is set after registration, so
        // it is attached before any broadcast can be handled on the main thread.
        messageReceiver = new MessageNumChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        getActivity().registerReceiver(messageReceiver, filter);
        messageReceiver.setListener(this);
    }

    private void refreshMessageNum() {
        // onStart does the network call and onEnd updates the badge; a count of "0" hides the
        // badge, leaving its space in the layout.
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getUnreadMessageCount();
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // The data is cast to String, so the unread count is compared as text, not as
                    // a number.
                    String count = (String) result.getData();
                    if (count.equals("0")) {
                        dpvMessageNum.setVisibility(View.INVISIBLE);
                    } else {
                        dpvMessageNum.setVisibility(View.VISIBLE);
                        dpvMessageNum.setText(count);
                    }
                }
            }
        });
    }

    /**
     * Runs when the badge drag finishes; on success it posts "refreshMsg", which
     * onEvent(EventBusBean) turns into a new unread-count fetch.
     */
    private void postRefreshMessage() {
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

    /**
     * Fired on login or logout; on logout the badge is only hidden and no request is made.
     */
    @Subscribe
    public void onEvent(CommonModule commonModel) {
        if (!commonModel.isLogout()) {
            JPushInterface.resumePush(getActivity());
            refreshMessageNum();
        } else {
            dpvMessageNum.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onEvent(EventBusBean eventBusBean) {
        // Only the "refreshMsg" message is acted on; any other text is ignored.
        if (eventBusBean.getMsg().equals("refreshMsg")) {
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

    @OnClick({R.id.iv_trusteeship, R.id.iv_acceptance, R.id.iv_money_hosting, R.id.iv_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_trusteeship:
                CommonUtils.startActivityWithAnimation(getActivity(), TrusteeshipDetailsActivity.class);
                break;
            case R.id.iv_acceptance:
                CommonUtils.startActivityWithAnimation(getActivity(), AcceptanceDetailsActivity.class);
                break;
            case R.id.iv_money_hosting:
                CommonUtils.startActivityWithAnimation(getActivity(), MoneyHostingActivity.class);
                break;
            // Messages need a logged-in user; otherwise the login screen opens instead.
            case R.id.iv_message:
                if (UserManager.getInstance().isLoggedIn()) {
                    CommonUtils.startActivityWithAnimation(getActivity(), MessageActivity.class);
                } else {
                    CommonUtils.startActivityWithAnimation(getActivity(), LoginActivity.class);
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
        postRefreshMessage();
    }
}
