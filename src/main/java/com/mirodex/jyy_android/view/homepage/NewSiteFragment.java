/*
 * Shows the logged-in user's sites on the home page: a header with a site picker, a camera preview
 * with one tab per camera, a message dialog, and the site's cloud videos with a download label per
 * row. A pull-to-refresh, started on first show or by a login event, fetches the video-service
 * token and the site list. The site list result shows site 0 and starts the video, message and
 * device-info loads; picking another site repeats them for that index. selectedSiteIndex and
 * selectedTabIndex choose the site and camera, and deviceInfos holds the devices the preview click
 * can open.
 */
package com.mirodex.jyy_android.view.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DateUtils;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.CloudVideoAdapter;
import com.mirodex.jyy_android.adapter.LeaveMessageAdapter;
import com.mirodex.jyy_android.adapter.SiteListAdapter;
import com.mirodex.jyy_android.app.SysApplication;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CloudVideoBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.bean.VideoBean;
import com.mirodex.jyy_android.bean.YsTokenBean;
import com.mirodex.jyy_android.utils.CameraInfoUtils;
import com.mirodex.jyy_android.utils.DialogUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.mine.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSiteFragment extends BaseFragment {
    @Bind(R.id.tv_no_site)
    TextView tvNoSite;
    @Bind(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @Bind(R.id.ll_no_site_or_login_out)
    LinearLayout llNoSiteOrLoginOut;
    @Bind(R.id.lv_video)
    ListView lvVideo;
    /**
     * Given cloudVideos and downloadStatus at creation; the fragment refills those collections in
     * place and then calls notifyDataSetChanged on this adapter.
     */
    private CloudVideoAdapter videoAdapter;
    /**
     * Inflated in initHeaderView and added to lvVideo as a list header in initVideoList, so the
     * site bar and preview scroll with the video rows.
     */
    private View headerView;
    private TabLayout tabLayout;
    private ImageView siteImage;
    private TextView siteMessageView;
    private LinearLayout noCameraLayout;
    private LinearLayout monitorLayout;
    private LinearLayout siteLayout;
    private TextView addressView;
    private ImageView downArrow;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.ll_site_list)
    LinearLayout llSiteList;
    @Bind(R.id.lv_site)
    ListView lvSite;
    private SiteListAdapter siteAdapter;
    private LeaveMessageAdapter messageAdapter;
    /**
     * inputEdit and messageRefreshLayout are assigned only when the message dialog's view is
     * built, so they stay null until the dialog has been opened once. sendMessage and
     * loadMoreMessages read them.
     */
    private EditText inputEdit;
    private TwinklingRefreshLayout messageRefreshLayout;
    /**
     * Cleared before each batch of device loads for a site, then filled as DeviceInfoTask results
     * arrive.
     */
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    private List<SiteBean> siteList = new ArrayList<>();
    private List<CloudVideoBean> cloudVideos = new ArrayList<>();
    /**
     * comments and userInfos are filled together from the same LeaveMessageBean and both are
     * handed to messageAdapter.
     */
    private List<LeaveMessageBean.DecSiteCommentBean> comments = new ArrayList<>();
    private List<LeaveMessageBean.UserInfoBean> userInfos = new ArrayList<>();

    /**
     * Position of the selected camera tab, used as an index into the selected site's camera set.
     */
    private int selectedTabIndex = 0;
    /**
     * Index into siteList. onRefresh resets it to 0 because loadSiteList always displays the first
     * site.
     */
    private int selectedSiteIndex = 0;
    /**
     * Reset to 0 by loadLeaveMessages and raised by one after each page of messages is added.
     */
    private int pageIndex=0;
    private EZDeviceInfo selectedDevice;
    private List<VideoBean> localVideos = new ArrayList<>();
    private List<VideoBean> downloadedVideos = new ArrayList<>();
    /**
     * Key is a row's position in cloudVideos; the value is the label messageHandler chose for that
     * row, either the download label or the downloaded label.
     */
    private Map<Integer,String> downloadStatus=new HashMap<>();

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static NewSiteFragment newInstance() {
        Bundle args = new Bundle();
        NewSiteFragment fragment = new NewSiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the view is attached later by the caller.
        View view = inflater.inflate(R.layout.fragment_new_site, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView, so onEvent reaches the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        // initHeaderView must run first: it creates headerView, tabLayout and the other header
        // views that initVideoList, the refresh callbacks and the tab listener below use.
        initHeaderView();
        initRefreshLayout();
        initVideoList();
        initSiteList();
        // Created before the dialog is ever shown, so loadLeaveMessages can fill the lists and
        // notify the adapter even when the dialog is closed.
        messageAdapter = new LeaveMessageAdapter(getActivity(), comments, userInfos);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added in the same order as the site's camera set, so the tab position
                // picks the camera. For a site with three cameras, tapping the second tab sets
                // selectedTabIndex to 1 and loads the image of camera 1.
                selectedTabIndex = tab.getPosition();
                Glide.with(getActivity())
                        .load(siteList.get(selectedSiteIndex).getDecCameraSet().get(selectedTabIndex).getImageUrl())
                        .placeholder(R.drawable.img_preloading_3)
                        .into(siteImage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab repeats the same work and reloads that camera's
                // image.
                selectedTabIndex = tab.getPosition();
                Glide.with(getActivity())
                        .load(siteList.get(selectedSiteIndex).getDecCameraSet().get(selectedTabIndex).getImageUrl())
                        .placeholder(R.drawable.img_preloading_3)
                        .into(siteImage);
            }
        });
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_site_fragment, null);
        tabLayout = (TabLayout) headerView.findViewById(R.id.tl_tab);
        siteImage = (ImageView) headerView.findViewById(R.id.iv_picture);
        siteMessageView = (TextView) headerView.findViewById(R.id.tv_site_message);
        noCameraLayout = (LinearLayout) headerView.findViewById(R.id.ll_no_camera);
        monitorLayout = (LinearLayout) headerView.findViewById(R.id.ll_monitor);
        siteLayout = (LinearLayout) headerView.findViewById(R.id.ll_site);
        addressView = (TextView) headerView.findViewById(R.id.tv_site_address);
        downArrow = (ImageView) headerView.findViewById(R.id.iv_down);

        // downArrow's selected state records whether the drop-down is open and is kept in step
        // with llSiteList's visibility. A site item click resets both.
        siteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downArrow.isSelected()) {
                    downArrow.setSelected(false);
                    llSiteList.setVisibility(View.GONE);
                } else {
                    downArrow.setSelected(true);
                    llSiteList.setVisibility(View.VISIBLE);
                }
            }
        });

        siteMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh bottom dialog on each tap. Its convertView reassigns inputEdit
                // and messageRefreshLayout, so those fields always point at the latest dialog's
                // views.
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_site_message)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                ImageView closeImage = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                                ListView messageListView = (ListView) holder.getConvertView().findViewById(R.id.lv_message);
                                messageRefreshLayout = (TwinklingRefreshLayout) holder.getConvertView().findViewById(R.id.trl_refresh_message);
                                inputEdit = (EditText) holder.getConvertView().findViewById(R.id.edt_input);
                                TextView sendView = (TextView) holder.getConvertView().findViewById(R.id.tv_send);

                                // Must follow the assignment of messageRefreshLayout above,
                                // because initMessageRefresh configures that field.
                                initMessageRefresh();
                                messageListView.setAdapter(messageAdapter);
                                closeImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                sendView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A blank entry only shows a prompt; anything else is sent
                                        // for the selected site.
                                        if(CommonUtils.anyBlank(new String[]{inputEdit.getText().toString()})){
                                            ToastUtil.show("请输入内容");
                                        }else{
                                            sendMessage();
                                        }
                                    }
                                });
                            }
                        })
                        .setHeight(500)
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getFragmentManager());
            }
        });

        siteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty deviceInfos means no device load has succeeded for the current site
                // yet, so only the error toast is shown.
                if (deviceInfos.size() != 0) {
                    // The selected tab's camera is matched to its device by serial, because
                    // deviceInfos is filled in the order the DeviceInfoTasks finish, one entry
                    // per successful load, and failed loads add nothing.
                    selectedDevice = findDeviceInfo(siteList.get(selectedSiteIndex).getDecCameraSet()
                            .get(tabLayout.getVisibility() == View.VISIBLE ? selectedTabIndex : 0).getDeviceNumber());
                    if (selectedDevice == null) {
                        ToastUtil.show("设备信息异常");
                        return;
                    }
                    // A device that reports no cameras, or an empty camera list, is ignored
                    // without a message.
                    if (selectedDevice.getCameraNum() <= 0 || selectedDevice.getCameraInfoList() == null || selectedDevice.getCameraInfoList().size() <= 0) {
                        return;
                    }
                    // The player opens only for a device with exactly one camera. A device with
                    // several cameras passes the check above but starts nothing. The site address
                    // becomes the player's title.
                    if (selectedDevice.getCameraNum() == 1 && selectedDevice.getCameraInfoList() != null && selectedDevice.getCameraInfoList().size() == 1) {
                        EZCameraInfo cameraInfo = CameraInfoUtils.getCameraInfo(selectedDevice, 0);
                        if (cameraInfo != null) {
                            Intent intent = new Intent(getActivity(), EZRealPlayActivity.class);
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", selectedDevice);
                            intent.putExtra("title",addressView.getText().toString());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.show("设备信息异常");
                }
            }
        });
    }

    private void initRefreshLayout() {
        // Logged in: show the refresh layout and start a refresh. Logged out: show the login
        // prompt instead of the no-site text.
        if (UserManager.getInstance().isLoggedIn()) {
            llNoSiteOrLoginOut.setVisibility(View.GONE);
            trlRefresh.setVisibility(View.VISIBLE);
            trlRefresh.startRefresh();
        } else {
            llNoSiteOrLoginOut.setVisibility(View.VISIBLE);
            trlRefresh.setVisibility(View.GONE);
            tvNoSite.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
        }

        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(header);
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // After a 500 ms delay the site index goes back to 0 before refreshData, so later
                // loads read the same site that loadSiteList displays first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectedSiteIndex=0;
                        refreshData();
                    }
                }, 500);
            }
        });
    }

    private void initSiteList() {
        siteAdapter = new SiteListAdapter(getActivity(), siteList);
        // The adapter is given siteList, so the item position i below is also an index into
        // siteList.
        lvSite.setAdapter(siteAdapter);
        lvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                llSiteList.setVisibility(View.GONE);
                downArrow.setSelected(false);
                // Must be set before the loads below, because loadCloudVideos, loadLeaveMessages
                // and isSelectedSiteDevice all read selectedSiteIndex.
                selectedSiteIndex = i;
                loadCloudVideos();
                loadLeaveMessages();
                addressView.setText(siteList.get(selectedSiteIndex).getAddress());
                // A site with several cameras gets one tab per camera and one device load per
                // camera. deviceInfos is cleared first so no device from the previous site can be
                // matched. Adding the first tab to the emptied TabLayout selects it, which runs
                // the tab listener and loads camera 0's image.
                if (siteList.get(selectedSiteIndex).getDecCameraSet().size() > 1) {
                    noCameraLayout.setVisibility(View.GONE);
                    monitorLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.removeAllTabs();
                    deviceInfos.clear();
                    for (int index = 0; index < siteList.get(selectedSiteIndex).getDecCameraSet().size(); index++) {
                        tabLayout.addTab(tabLayout.newTab().setText(siteList.get(selectedSiteIndex).getDecCameraSet().get(index).getLabel()));
                        loadDeviceInfo(true, siteList.get(selectedSiteIndex).getDecCameraSet().get(index).getDeviceNumber());
                    }
                } else {
                    // A site with no cameras shows the no-camera layout and starts no device load.
                    if (siteList.get(selectedSiteIndex).getDecCameraSet().size() == 0) {
                        noCameraLayout.setVisibility(View.VISIBLE);
                        monitorLayout.setVisibility(View.GONE);
                    } else {
                        noCameraLayout.setVisibility(View.GONE);
                        monitorLayout.setVisibility(View.VISIBLE);
                        // With one camera the tabs are hidden, so the image and the device load
                        // use camera 0 directly. The preview click also falls back to index 0
                        // while the tabs are hidden.
                        tabLayout.setVisibility(View.GONE);
                        Glide.with(getActivity())
                                .load(siteList.get(selectedSiteIndex).getDecCameraSet().get(0).getImageUrl())
                                .placeholder(R.drawable.img_preloading_3)
                                .into(siteImage);
                        deviceInfos.clear();
                        loadDeviceInfo(true, siteList.get(selectedSiteIndex).getDecCameraSet().get(0).getDeviceNumber());
                    }
                }
            }
        });
    }

    private void initVideoList() {
        videoAdapter = new CloudVideoAdapter(getActivity(), cloudVideos,downloadStatus);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        lvVideo.addHeaderView(headerView);
        lvVideo.setAdapter(videoAdapter);
    }

    /**
     * In the message dialog a pull fetches older messages and appends them; it does not reload the
     * newest page.
     */
    private void initMessageRefresh() {
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        messageRefreshLayout.setHeaderView(header);
        messageRefreshLayout.setFloatRefresh(true);
        messageRefreshLayout.setEnableLoadmore(false);
        messageRefreshLayout.setEnableOverScroll(false);
        messageRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list has no last id to page from, as in MySiteActivity.
                        if (comments.size() > 0) {
                            loadMoreMessages();
                        } else {
                            messageRefreshLayout.finishRefreshing();
                            ToastUtil.show("已全部加载!");
                        }
                    }
                }, 500);
            }
        });
    }


    /**
     * Does nothing when logged out. The token and the site list are requested as two separate
     * tasks, with no order between them.
     */
    private void refreshData() {
        if (UserManager.getInstance().isLoggedIn()) {
            loadAccessToken();
            loadSiteList();
        }
    }

    /**
     * On success the token is stored in the EZOpenSDK singleton, whose getDeviceInfo
     * DeviceInfoTask later calls. A failed result is ignored.
     */
    private void loadAccessToken() {
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                // The user token comes from preferences, with an empty default when none is
                // stored.
                result = JyyApiClient.getInstance().getYsToken(UserManager.getInstance().getUserId(),PreferenceUtils.getString("userToken",""));
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    YsTokenBean data = (YsTokenBean) result.getData();
                    EZOpenSDK.getInstance().setAccessToken(data.getAccessToken());
                }
            }
        });
    }

    private void loadSiteList() {
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().findSites("");
            }

            @Override
            public void onEnd() {
                // ButterKnife.unbind in onDestroyView nulls trlRefresh, so a result that arrives
                // after the view is gone is dropped here.
                if (trlRefresh == null) {
                    return;
                }
                // Stops the refresh spinner before checking the result, so it also stops when the
                // request fails.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<SiteBean> data = (List<SiteBean>) result.getData();
                    // No sites: show the no-site text and hide the list and the site bar. siteList
                    // keeps whatever it held before.
                    if (data == null || data.size() == 0) {
                        llNoSiteOrLoginOut.setVisibility(View.VISIBLE);
                        trlRefresh.setVisibility(View.GONE);
                        tvNoSite.setVisibility(View.VISIBLE);
                        llNoLogin.setVisibility(View.GONE);
                        siteLayout.setVisibility(View.GONE);
                    } else {
                        llNoSiteOrLoginOut.setVisibility(View.GONE);
                        siteLayout.setVisibility(View.VISIBLE);
                        siteList.clear();
                        siteList.addAll(data);
                        // Several sites show the drop-down arrow and refresh the picker's adapter;
                        // a single site hides the arrow. Otherwise both branches do the same work
                        // for site 0.
                        if (data.size() > 1) {
                            downArrow.setVisibility(View.VISIBLE);
                            addressView.setText(siteList.get(0).getAddress());
                            siteAdapter.notifyDataSetChanged();
                            // These loads read selectedSiteIndex, which onRefresh set to 0, so
                            // they fetch data for the site shown here.
                            loadCloudVideos();
                            loadLeaveMessages();
                            if (siteList.get(0).getDecCameraSet().size() > 1) {
                                noCameraLayout.setVisibility(View.GONE);
                                monitorLayout.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                tabLayout.removeAllTabs();
                                deviceInfos.clear();
                                for (int index = 0; index < siteList.get(0).getDecCameraSet().size(); index++) {
                                    tabLayout.addTab(tabLayout.newTab().setText(siteList.get(0).getDecCameraSet().get(index).getLabel()));
                                    loadDeviceInfo(true, siteList.get(0).getDecCameraSet().get(index).getDeviceNumber());
                                }
                            } else {
                                if (siteList.get(0).getDecCameraSet().size() == 0) {
                                    noCameraLayout.setVisibility(View.VISIBLE);
                                    monitorLayout.setVisibility(View.GONE);
                                } else {
                                    noCameraLayout.setVisibility(View.GONE);
                                    monitorLayout.setVisibility(View.VISIBLE);
                                    tabLayout.setVisibility(View.GONE);
                                    Glide.with(getActivity())
                                            .load(siteList.get(0).getDecCameraSet().get(0).getImageUrl())
                                            .placeholder(R.drawable.img_preloading_3)
                                            .into(siteImage);
                                    deviceInfos.clear();
                                    loadDeviceInfo(true, siteList.get(0).getDecCameraSet().get(0).getDeviceNumber());
                                }
                            }
                        } else {
                            loadCloudVideos();
                            loadLeaveMessages();
                            downArrow.setVisibility(View.GONE);
                            addressView.setText(siteList.get(0).getAddress());
                            if (siteList.get(0).getDecCameraSet().size() > 1) {
                                noCameraLayout.setVisibility(View.GONE);
                                monitorLayout.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                tabLayout.removeAllTabs();
                                deviceInfos.clear();
                                for (int index = 0; index < siteList.get(0).getDecCameraSet().size(); index++) {
                                    tabLayout.addTab(tabLayout.newTab().setText(siteList.get(0).getDecCameraSet().get(index).getLabel()));
                                    loadDeviceInfo(true, siteList.get(0).getDecCameraSet().get(index).getDeviceNumber());
                                }
                            } else {
                                if (siteList.get(0).getDecCameraSet().size() == 0) {
                                    noCameraLayout.setVisibility(View.VISIBLE);
                                    monitorLayout.setVisibility(View.GONE);
                                } else {
                                    noCameraLayout.setVisibility(View.GONE);
                                    monitorLayout.setVisibility(View.VISIBLE);
                                    tabLayout.setVisibility(View.GONE);
                                    Glide.with(getActivity())
                                            .load(siteList.get(0).getDecCameraSet().get(0).getImageUrl())
                                            .placeholder(R.drawable.img_preloading_3)
                                            .into(siteImage);
                                    deviceInfos.clear();
                                    loadDeviceInfo(true, siteList.get(0).getDecCameraSet().get(0).getDeviceNumber());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * On success cloudVideos is replaced and loadLocalVideos is started. The video adapter is
     * notified only later, in messageHandler, once download labels are known.
     */
    private void loadCloudVideos() {
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getCloudVideos(siteList.get(selectedSiteIndex).getId()+"");
            }

            @Override
            public void onEnd() {
                if (trlRefresh == null) {
                    return;
                }
                // Also stops the main refresh spinner, so it stops whichever of this load and
                // loadSiteList ends first.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<CloudVideoBean> data = (List<CloudVideoBean>) result.getData();
                    cloudVideos.clear();
                    cloudVideos.addAll(data);
                    loadLocalVideos();
                }
            }
        });
    }

    /**
     * Fetches the newest messages of the selected site and replaces comments and userInfos,
     * restarting the page count.
     */
    private void loadLeaveMessages() {
        pageIndex=0;
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getNewLeaveMessage(siteList.get(selectedSiteIndex).getId()+"");
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    LeaveMessageBean data = (LeaveMessageBean) result.getData();
                    comments.clear();
                    comments.addAll(data.getDecSiteComment());
                    userInfos.clear();
                    userInfos.addAll(data.getUserInfo());
                    messageAdapter.notifyDataSetChanged();
                    pageIndex++;
                }
            }
        });
    }

    /**
     * Appends older messages. An empty page shows the all-loaded toast and leaves the lists
     * unchanged.
     */
    private void loadMoreMessages(){
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                // Asks for the messages older than the last one shown, as MySiteActivity does.
                result = JyyApiClient.getInstance().getLeaveMessages(siteList.get(selectedSiteIndex).getId()+"",
                        comments.get(comments.size() - 1).getId());
            }

            @Override
            public void onEnd() {
                // The spinner stops before the result is checked, so it also stops when the
                // request fails.
                messageRefreshLayout.finishRefreshing();
                if (result.isSuccess()) {
                    LeaveMessageBean data = (LeaveMessageBean) result.getData();
                    if (data.getDecSiteComment().size() == 0) {
                        ToastUtil.show("已全部加载!");
                    } else {
                        comments.addAll(data.getDecSiteComment());
                        userInfos.addAll(data.getUserInfo());
                        messageAdapter.notifyDataSetChanged();
                        pageIndex++;
                    }
                }
            }
        });
    }

    /**
     * Posts the input text as a comment on the selected site.
     */
    private void sendMessage(){
        new TaskRunner().execute(new TaskListener() {
            private ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().addSiteComment(siteList.get(selectedSiteIndex).getId()+"",inputEdit.getText().toString());
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    Integer data = (Integer) result.getData();
                    // The comment counts as sent only when the call succeeds and the returned
                    // value is 200. The newest messages are then reloaded so the new one appears,
                    // and the input is cleared.
                    if (data == 200) {
                        loadLeaveMessages();
                        inputEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * Each call starts one DeviceInfoTask for one serial. Nothing starts while the activity is
     * finishing. isFristLoad is passed on as the task's showLoading flag.
     */
    private void loadDeviceInfo(boolean isFristLoad, String deviceSerial) {
        if (!getActivity().isFinishing()) {
            DeviceInfoTask deviceInfoTask = new DeviceInfoTask(isFristLoad, deviceSerial);
            deviceInfoTask.execute();
        }
    }

    /**
     * Linear search by serial that returns the first match. A null serial, or no match, returns
     * null, which the preview click reports with a toast.
     */
    private EZDeviceInfo findDeviceInfo(String deviceSerial) {
        for (EZDeviceInfo deviceInfo : deviceInfos) {
            if (deviceSerial != null && deviceSerial.equals(deviceInfo.getDeviceSerial())) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Checks the serial against the cameras of the site selected when the task completes. A late
     * result for a site the user has already left is then not added to deviceInfos.
     */
    private boolean isSelectedSiteDevice(String deviceSerial) {
        for (int index = 0; index < siteList.get(selectedSiteIndex).getDecCameraSet().size(); index++) {
            if (deviceSerial != null && deviceSerial.equals(siteList.get(selectedSiteIndex).getDecCameraSet().get(index).getDeviceNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * One task loads one device's info from EZOpenSDK in the background. errorCode stays 0 unless
     * the network check or the SDK call fails, and onDeviceInfoLoaded reads it on completion.
     */
    private class DeviceInfoTask extends AsyncTask<Void, Void, EZDeviceInfo> {
        private boolean showLoading;
        private String deviceSerial;
        private int errorCode = 0;

        public DeviceInfoTask(boolean isFristLoad, String deviceSerial) {
            this.showLoading = isFristLoad;
            this.deviceSerial = deviceSerial;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showLoading) {
            }
        }

        @Override
        protected EZDeviceInfo doInBackground(Void... params) {
            Activity activity = getActivity();
            // If the activity is gone or finishing, no request is made and the result is null.
            if (activity == null || activity.isFinishing()) {
                // 如果activity结束了，则直接返回
                return null;
            }
            if (!ConnectionDetector.isNetworkAvailable(activity)) {
                // 没有网络
                errorCode = 120006;
                return null;
            }
            EZDeviceInfo result = null;
            // On an SDK exception the code from its ErrorInfo is kept and the result stays null.
            try {
                result = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
            } catch (BaseException e) {
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                errorCode = errorInfo.errorCode;
            }
            return result;
        }

        @Override
        protected void onPostExecute(EZDeviceInfo result) {
            onDeviceInfoLoaded(result);
        }

        protected void onDeviceInfoLoaded(EZDeviceInfo result) {
            super.onPostExecute(result);
            // Results that arrive after the activity is gone are dropped, and their error code is
            // not handled.
            if (getActivity() == null || getActivity().isFinishing()) {
                // 如果activity结束了，则直接返回
                return;
            }
            if (result != null && isSelectedSiteDevice(deviceSerial)) {
                // Null results and results for cameras outside the selected site are not added,
                // so deviceInfos can be shorter than the number of tabs.
                deviceInfos.add(result);
            }
            // A failed load still adds nothing above; only the error is acted on.
            if (errorCode != 0) {
                handleErrorCode(errorCode);
            }
        }

        /**
         * 处理错误码
         *
         * @param errorCode 错误码
         */
        protected void handleErrorCode(int errorCode) {
            // Only 110002 and 110003 show the no-permission dialog; every other code is ignored.
            switch (errorCode) {
                case 110002:
                case 110003:
                    DialogUtils.showNoPermissionDialog(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    private void loadLocalVideos(){
        // Lists the app files directory on a worker thread and builds one VideoBean per file, with
        // its path and name. listFiles returns null when the directory is missing, which leaves
        // localVideos empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File videoDir = new File(CommonUtils.getAppFilesDir(SysApplication.getContext()));
                File[] videoFiles = videoDir.listFiles();
                localVideos.clear();
                if (videoFiles != null) {
                    for(int index=0;index<videoFiles.length;index++){
                        VideoBean videoBean=new VideoBean();
                        videoBean.setUrl(videoFiles[index].getPath());
                        videoBean.setName(videoFiles[index].getName());
                        localVideos.add(videoBean);
                    }
                }
                // what 0 is the only code messageHandler handles. Passing the list through the
                // handler moves the label work and the adapter update off this worker thread.
                Message message=new Message();
                message.what=0;
                message.obj=localVideos;
                messageHandler.sendMessage(message);
            }
        }).start();
    }

    // Marks a cloud video as downloaded when a local file name contains its serial number and creation time
    private Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no local files, every row gets the download label. Otherwise each row scans the
            // files in order: a miss writes the download label, and the first match writes the
            // downloaded label and stops. For a row whose serial and time give the text S---T, a
            // file named S---T.mp4 as the second of three files sets the row to downloaded, and
            // the third file is not checked.
            if(msg.what==0){
                downloadedVideos.clear();
                downloadedVideos.addAll((Collection<? extends VideoBean>) msg.obj);
                if(downloadedVideos.size()==0){
                    for(int cloudIndex=0;cloudIndex<cloudVideos.size();cloudIndex++){
                        downloadStatus.put(cloudIndex,"下载");
                    }
                }else{
                    for(int cloudIndex=0;cloudIndex<cloudVideos.size();cloudIndex++){
                        for(int downloadIndex=0;downloadIndex<downloadedVideos.size();downloadIndex++){
                            if(downloadedVideos.get(downloadIndex).getName().contains(cloudVideos.get(cloudIndex).getSerialNumber()+"---"+ DateUtils.formatDateISO(cloudVideos.get(cloudIndex).getCreateTime()))){
                                downloadStatus.put(cloudIndex,"已下载");
                                break;
                            }else{
                                downloadStatus.put(cloudIndex,"下载");
                            }
                        }
                    }
                }
                // The video list is refreshed only here, after the labels exist, rather than when
                // cloudVideos was filled.
                videoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * unbind nulls the bound views, which is why task callbacks check trlRefresh. Unregistering
     * pairs with the register in createView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommonModule commonModule) {
        // A login event shows the refresh layout and reloads. A logout event shows the login
        // prompt and hides the site bar and the list.
        if (!commonModule.isLogout()) {
            llNoSiteOrLoginOut.setVisibility(View.GONE);
            trlRefresh.setVisibility(View.VISIBLE);
            refreshData();
        } else {
            llNoSiteOrLoginOut.setVisibility(View.VISIBLE);
            tvNoSite.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
            siteLayout.setVisibility(View.GONE);
            trlRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment pauses, so playback does not continue after
        // the user leaves the page.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * ButterKnife attaches this handler to both views through a debouncing listener. The login
     * area opens LoginActivity and the search text opens SearchActivity.
     */
    @OnClick({R.id.ll_no_login, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_login:
                CommonUtils.startActivityWithAnimation(getActivity(), LoginActivity.class);
                break;
            case R.id.tv_search:
                CommonUtils.startActivityWithAnimation(getActivity(),SearchActivity.class);
                break;
            default:
                break;
        }
    }
}
