/*
 * Shows the signed-in user's sites one at a time, with that site's camera preview and newest
 * comments, and lets the user switch sites, open a camera's live view and post comments. A
 * pull-to-refresh on the site area runs a chain of background tasks: get an access token for the
 * camera SDK, then the site list, then the chosen site's comments and one device lookup per
 * camera. Shared fields tie these steps together: sites, selectedSiteIndex and selectedCameraIndex
 * decide what the tabs, the preview image and the click handlers use, while devices collects
 * lookup results as they arrive. Login changes from EventBus and a broadcast about message counts
 * trigger reloads, and both registrations are undone in onDestroy.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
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
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.LeaveMessageAdapter;
import com.mirodex.jyy_android.adapter.LeaveMessageAdapter2;
import com.mirodex.jyy_android.adapter.SiteListAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.bean.YsTokenBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CameraInfoUtils;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.DialogUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyListView;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the receiver's listener so that a message-count broadcast calls onMessageNumChanged,
 * which reloads the comments.
 */
public class MySiteActivity extends BaseActivity implements MessageNumChangeReceiver.MessageNumChangeListener{
    @Bind(R.id.tb_title_bar)//标题栏
            TitleBar tbTitleBar;
    @Bind(R.id.tv_no_site)//没有空间
            TextView tvNoSite;
    @Bind(R.id.ll_no_login)//登录/注册
            LinearLayout llNoLogin;
    @Bind(R.id.ll_no_site_or_login_out)//没有空间或未登录
            LinearLayout llNoSiteOrLoginOut;
    @Bind(R.id.tv_site_address)//空间地址
            TextView tvSiteAddress;
    @Bind(R.id.iv_down)//空间列表箭头
            ImageView ivDown;
    @Bind(R.id.tl_tab)//摄像头选项卡
            TabLayout tlTab;
    @Bind(R.id.iv_picture)//当前摄像头画面
            ImageView ivPicture;
    @Bind(R.id.mlv_message)//留言
            MyListView mlvMessage;
    @Bind(R.id.ll_monitor)//监控
            LinearLayout llMonitor;
    @Bind(R.id.ll_no_camera)//无摄像头
            LinearLayout llNoCamera;
    @Bind(R.id.trl_refresh)//空间列表的刷新
            TwinklingRefreshLayout trlRefresh;
    @Bind(R.id.lv_site)//空间列表
            ListView lvSite;
    @Bind(R.id.ll_site_list)//空间列表
            LinearLayout llSiteList;
    @Bind(R.id.ll_site)//空间列表布局
            LinearLayout llSite;
    @Bind(R.id.tv_message_title)//我的留言
            TextView tvMessageTitle;
    @Bind(R.id.v_line_top)//上分割线
            View vLineTop;
    @Bind(R.id.v_line_bottom)//下分割线
            View vLineBottom;
    @Bind(R.id.sv)//我的空间布局
            ScrollView sv;

    /**
     * One entry is added per successful device lookup, in the order the background tasks finish.
     * That order need not match the tab order, and failed lookups add nothing. So the selected
     * camera's device is looked up by its serial, not by selectedCameraIndex.
     */
    private List<EZDeviceInfo> devices = new ArrayList<>();//该空间的监控资源
    /**
     * Assigned only when the comments dialog builds its view, so it stays null until the dialog
     * has been opened once; initMessageRefresh and loadMoreComments both work on it.
     */
    private TwinklingRefreshLayout dialogRefreshLayout;//留言列表刷新

    /**
     * Never reassigned: loadSites clears and refills this same list object and then notifies
     * siteAdapter, which was created with it.
     */
    private List<SiteBean> sites = new ArrayList<>();//存储空间信息
    private List<LeaveMessageBean.DecSiteCommentBean> allComments = new ArrayList<>();//留言列表数据
    /**
     * Holds at most three comments, the first three of the newest page that loadComments fetched;
     * the page shows this list.
     */
    private List<LeaveMessageBean.DecSiteCommentBean> previewComments = new ArrayList<>(); //预览留言列表数据
    private List<LeaveMessageBean.UserInfoBean> allUserInfos = new ArrayList<>();//用户数据
    /**
     * Unlike previewComments, this is filled with the full user list of the page and is not
     * trimmed.
     */
    private List<LeaveMessageBean.UserInfoBean> previewUserInfos = new ArrayList<>();//预览用户数据
    private EZDeviceInfo currentDevice;//当前选中的设备
    /**
     * Like dialogRefreshLayout, set only when the comments dialog builds its view; sendComment
     * reads its text.
     */
    private EditText messageInput;//输入框

    private SiteListAdapter siteAdapter;//空间列表适配器
    private LeaveMessageAdapter fullMessageAdapter;//全部留言列表适配器
    private LeaveMessageAdapter2 previewMessageAdapter;//预览留言列表适配器

    private MessageNumChangeReceiver messageReceiver;//消息数量变化的广播接收器
    /**
     * Index into the selected site's camera set; tab positions match it because tabs are added in
     * camera-set order.
     */
    private int selectedCameraIndex = 0;//选中的摄像头下标
    /**
     * Reset to 0 before each site reload, then moved by loadSites to the site whose id matches the
     * decSiteId extra, or by a tap in the site list.
     */
    private int selectedSiteIndex = 0;//选中的空间列表下标
    private int pageCount = 0;//当前加载的留言页数
    /**
     * Time in milliseconds of the last send press that got past the 3-second gate, whether or not
     * the text was blank; 0 means nothing has been sent yet.
     */
    private long lastSendTime = 0;//上次发送留言时间

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView( R.layout.activity_my_site );
        // Must come after setContentView because binding looks up views in the layout that has
        // just been set; EventBus registration is paired with the unregister in onDestroy.
        ButterKnife.bind( this );
        EventBus.getDefault().register( this );
    }

    @Override
    protected void initView() {
        // The site refresh below reloads only after a 500 ms delay and a background call, so the
        // adapters created later in this method exist before any task's onEnd uses them.
        super.initView();
        initTitleBar();
        initSiteRefresh();
        initSiteList();
        registerMessageReceiver();
        fullMessageAdapter = new LeaveMessageAdapter(this,allComments,allUserInfos);
        previewMessageAdapter = new LeaveMessageAdapter2(this,previewComments,previewUserInfos);
        mlvMessage.setAdapter(previewMessageAdapter);

        //选项卡监听
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedCameraIndex = tab.getPosition();
                Glide.with( MySiteActivity.this )
                        .load( sites.get( selectedSiteIndex ).getDecCameraSet().get( selectedCameraIndex ).getImageUrl() )
                        .placeholder( R.drawable.img_preloading_3 )
                        .into( ivPicture );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectedCameraIndex = tab.getPosition();
                Glide.with( MySiteActivity.this )
                        .load( sites.get( selectedSiteIndex ).getDecCameraSet().get( selectedCameraIndex ).getImageUrl() )
                        .placeholder( R.drawable.img_preloading_3 )
                        .into( ivPicture );
            }
        } );
    }

    /**
     * 消息数量变化的广播接收器
     */
    private void registerMessageReceiver() {
        //消息数量变化的广播接收器
        messageReceiver = new MessageNumChangeReceiver();
        // MessageNumChangeReceiver is registered here and unregistered in onDestroy; only
        // broadcasts with this exact action string reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "com.mirodex.yifangdecoration.receiver.messagenumchangereceiver" );
        registerReceiver( messageReceiver, intentFilter );
        // The listener is attached after registration; from then on each matching broadcast calls
        // onMessageNumChanged on this activity.
        messageReceiver.setListener( this );
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tbTitleBar.setTitleText( "我的工地" );
        // The back button in the title bar posts the same refreshMsg event as onKeyDown before it
        // closes the screen.
        tbTitleBar.setLeftClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //(刷新)
                EventBus.getDefault().post( new EventBusBean("refreshMsg") );
                CommonUtils.finishWithAnimation( MySiteActivity.this );
            }
        } );
    }

    /**
     * 空间列表刷新
     */
    private void initSiteRefresh() {
        // Chooses the starting view by login state: when signed in the refresh layout is shown and
        // a refresh starts; otherwise only the login/register prompt is visible.
        if (UserManager.getInstance().isLoggedIn()) {
            llNoSiteOrLoginOut.setVisibility( View.GONE );//显示空间
            trlRefresh.setVisibility( View.VISIBLE );
            trlRefresh.startRefresh();
        } else {
            llNoSiteOrLoginOut.setVisibility( View.VISIBLE );//不显示空间
            trlRefresh.setVisibility( View.GONE );
            tvNoSite.setVisibility( View.GONE );
            llNoLogin.setVisibility( View.VISIBLE );//显示登录/注册
        }
        // Same header setup as initMessageRefresh; pull-to-load-more and over-scroll are turned
        // off, so only pull-down refresh is possible here.
        ProgressLayout header = new ProgressLayout( this );
        header.setColorSchemeResources( R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green );
        trlRefresh.setHeaderView( header );
        trlRefresh.setFloatRefresh( true );
        trlRefresh.setEnableLoadmore( false ); // 加载更多
        trlRefresh.setEnableOverScroll( false );
        trlRefresh.setOnRefreshListener( new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Waits 500 ms before reloading, and resets the site index so a refresh starts
                // again from the first site unless the decSiteId extra selects another.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        selectedSiteIndex = 0;
                        //加载空间列表
                        loadSitesIfLoggedIn();
                    }
                }, 500 );
            }
        } );
    }

    /**
     * Does nothing when nobody is signed in, so the token and site requests are made only for a
     * signed-in user.
     */
    private void loadSitesIfLoggedIn() {
        if (UserManager.getInstance()
                .isLoggedIn()) {
            loadYsToken();
        }
    }

    /**
     * 获取萤石云Token
     */
    private void loadYsToken() {
        // TaskRunner calls onStart to make the request and store it in result, then onEnd to use
        // it. The site list is loaded in both cases; if the token request fails, the SDK keeps
        // whatever token it had before.
        TaskRunner runner = new TaskRunner();

        runner.execute( new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Sends the stored user id and the userToken preference, which defaults to an
                // empty string when none is saved.
                result = JyyApiClient.getInstance().getYsToken(
                        UserManager.getInstance().getUserId(),
                        PreferenceUtils.getString( "userToken", "" ) );
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    YsTokenBean object = (YsTokenBean) result.getData();
                    EZOpenSDK.getInstance().setAccessToken( object.getAccessToken() );
                }
                loadSites();
            }
        } );
    }

    /**
     * 获取空间列表
     */
    private void loadSites() {
        TaskRunner runner = new TaskRunner();

        runner.execute( new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().findSites( "" );
            }

            @Override
            public void onEnd() {
                // The refresh indicator is stopped first, so it ends whether the request failed,
                // returned nothing, or returned sites.
                trlRefresh.finishRefreshing();

                // When the request fails nothing below runs, and the views keep showing what they
                // showed before.
                if (result.isSuccess()) {
                    List<SiteBean> object = (List<SiteBean>) result.getData();
                    if (object != null && object.size() != 0) {
                        llNoSiteOrLoginOut.setVisibility( View.GONE );
                        llSite.setVisibility( View.VISIBLE );
                        sites.clear();
                        // For the two roles "dec:company" and "dec:admin", only sites with status
                        // 0 are kept; for example, three sites with statuses 0, 1 and 0 leave two
                        // in sites. Users with any other role see every site.
                        if (PreferenceUtils.getString( "userRole", "" ).equals( "dec:company" ) || PreferenceUtils.getString( "userRole", "" ).equals( "dec:admin" )) {
                            // If the role filter removes every site, sites ends up empty even
                            // though the server returned some. The no-site view is then shown.
                            for (int i = 0; i < object.size(); i++) {
                                if (object.get( i ).getSiteStatus() == 0) {
                                    sites.add( object.get( i ) );
                                }
                            }
                        } else {
                            sites.addAll( object );
                        }
                        // A non-empty reply can still leave sites empty after the role filter; in
                        // that case the no-site view is shown, and notifying the adapter clears
                        // the old entries from the list.
                        if (sites.isEmpty()) {//该用户没有可显示的工地
                            siteAdapter.notifyDataSetChanged();
                            llNoSiteOrLoginOut.setVisibility( View.VISIBLE );
                            trlRefresh.setVisibility( View.GONE );
                            tvNoSite.setVisibility( View.VISIBLE );
                            llNoLogin.setVisibility( View.GONE );
                            llSite.setVisibility( View.GONE );
                            return;
                        }
                        // Starts the new site on its first camera, because the old camera index
                        // may not exist there.
                        selectedCameraIndex = 0;
                        // Picks the last site whose id equals the decSiteId extra. If the extra is
                        // missing, the default 0 matches only a site with id 0, so the index
                        // normally stays at 0.
                        for (int i = 0; i < sites.size(); i++) {
                            if (getIntent().getIntExtra( "decSiteId", 0 )
                                    == sites.get( i )
                                    .getId()) {
                                selectedSiteIndex = i;
                            }
                        }
                        tvSiteAddress.setText( sites.get( selectedSiteIndex ).getAddress() );
                        // With more than one site, the dropdown arrow is shown unless the screen
                        // was opened from search; with a single site, the branch below always
                        // hides it.
                        if (sites.size() > 1) {
                            if ("search".equals( getIntent().getStringExtra( "from" ) )) {//如从搜索页面选择的工地，则不显示下拉箭头
                                ivDown.setVisibility( View.GONE );
                            } else {
                                ivDown.setVisibility( View.VISIBLE );//显示下拉箭头
                            }
                            siteAdapter.notifyDataSetChanged();
                            // Runs after selectedSiteIndex is final because loadComments reads it
                            // to choose the site.
                            loadComments();
                            // Three camera cases follow: more than one camera gets tabs and one
                            // device lookup each, none shows the no-camera view, and exactly one
                            // shows its image directly without tabs and looks up its device.
                            if (sites.get( selectedSiteIndex )
                                    .getDecCameraSet()
                                    .size() > 1) {//该工地有多个摄像头
                                llNoCamera.setVisibility( View.GONE );//显示监控
                                llMonitor.setVisibility( View.VISIBLE );
                                tlTab.setVisibility( View.VISIBLE );
                                tlTab.removeAllTabs();//移除所有选项卡
                                // Cleared before the new lookups so devices from the previously
                                // shown site are not kept alongside the new ones.
                                devices.clear();
                                for (int j = 0; j < sites.get( selectedSiteIndex )
                                        .getDecCameraSet()
                                        .size(); j++) {
                                    tlTab.addTab( tlTab.newTab()
                                            .setText( sites.get( selectedSiteIndex )
                                                    .getDecCameraSet()
                                                    .get( j )
                                                    .getLabel() ) );//创建选项卡并绑定数据
                                    // Each call starts its own background lookup; results are
                                    // added to devices in whatever order they finish.
                                    loadDeviceInfo( sites.get( selectedSiteIndex )
                                            .getDecCameraSet()
                                            .get( j )
                                            .getDeviceNumber() );
                                }
                            } else if (sites.get( selectedSiteIndex )
                                    .getDecCameraSet()
                                    .size() == 0) {//没有摄像头
                                llNoCamera.setVisibility( View.VISIBLE );//显示无摄像头
                                llMonitor.setVisibility( View.GONE );
                            } else {
                                llNoCamera.setVisibility( View.GONE );
                                llMonitor.setVisibility( View.VISIBLE );
                                tlTab.setVisibility( View.GONE );
                                Glide.with( MySiteActivity.this )
                                        .load( sites.get( selectedSiteIndex )
                                                .getDecCameraSet()
                                                .get( 0 )
                                                .getImageUrl() )
                                        .placeholder( R.drawable.img_preloading_3 )
                                        .into( ivPicture );
                                devices.clear();
                                loadDeviceInfo( sites.get( selectedSiteIndex )
                                        .getDecCameraSet()
                                        .get( 0 )
                                        .getDeviceNumber() );//只有一个摄像头，加载监控信息
                            }
                        } else {
                            loadComments();//只有一个工地，加载留言列表
                            ivDown.setVisibility( View.GONE );//无下拉箭头
                            if (sites.get( selectedSiteIndex )
                                    .getDecCameraSet()
                                    .size() > 1) {
                                llNoCamera.setVisibility( View.GONE );
                                llMonitor.setVisibility( View.VISIBLE );
                                tlTab.setVisibility( View.VISIBLE );
                                tlTab.removeAllTabs();
                                devices.clear();
                                for (int j = 0; j < sites.get( selectedSiteIndex )
                                        .getDecCameraSet()
                                        .size(); j++) {
                                    tlTab.addTab( tlTab.newTab()
                                            .setText( sites.get( selectedSiteIndex )
                                                    .getDecCameraSet()
                                                    .get( j )
                                                    .getLabel() ) );//创建选项卡，并绑定视图
                                    loadDeviceInfo( sites.get( selectedSiteIndex )
                                            .getDecCameraSet()
                                            .get( j )
                                            .getDeviceNumber() );
                                }
                            } else if (sites.get( selectedSiteIndex )
                                    .getDecCameraSet()
                                    .size() == 0) {
                                llNoCamera.setVisibility( View.VISIBLE );
                                llMonitor.setVisibility( View.GONE );
                            } else {
                                llNoCamera.setVisibility( View.GONE );
                                llMonitor.setVisibility( View.VISIBLE );
                                tlTab.setVisibility( View.GONE );
                                Glide.with( MySiteActivity.this )
                                        .load( sites.get( selectedSiteIndex )
                                                .getDecCameraSet()
                                                .get( 0 )
                                                .getImageUrl() )
                                        .placeholder( R.drawable.img_preloading_3 )
                                        .into( ivPicture );
                                devices.clear();
                                loadDeviceInfo( sites.get( selectedSiteIndex )
                                        .getDecCameraSet()
                                        .get( 0 )
                                        .getDeviceNumber() );
                            }
                        }
                    } else {//该用户没有工地
                        llNoSiteOrLoginOut.setVisibility( View.VISIBLE );
                        trlRefresh.setVisibility( View.GONE );
                        tvNoSite.setVisibility( View.VISIBLE );
                        llNoLogin.setVisibility( View.GONE );
                        llSite.setVisibility( View.GONE );
                    }

                }
            }
        } );
    }

    /**
     * 加载该用户工地留言列表
     */
    private void loadComments() {
        // Starts the comment list over from the newest page: the full list and the preview are
        // both replaced, not appended to.
        pageCount = 0;//当前加载的留言页数
        TaskRunner runner = new TaskRunner();

        runner.execute( new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The site id is turned into a string for the request; the site is read from
                // selectedSiteIndex at the time the request runs.
                result =  JyyApiClient.getInstance().getNewLeaveMessage( sites.get( selectedSiteIndex )
                        .getId() + "" );
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    LeaveMessageBean object = (LeaveMessageBean) result.getData();
                    allComments.clear();
                    allComments.addAll( object.getDecSiteComment() );
                    allUserInfos.clear();
                    allUserInfos.addAll( object.getUserInfo() );
                    fullMessageAdapter.notifyDataSetChanged();
                    previewComments.clear();
                    // The preview holds at most three comments: a page of five adds indices 0 to
                    // 2, while a page of two adds both.
                    if (object.getDecSiteComment().size() > 3) {//大于三条，加截取前三条展示
                        for (int i = 0; i < 3; i++) {
                            previewComments.add( object.getDecSiteComment().get( i ) );
                        }
                    } else {
                        previewComments.addAll( object.getDecSiteComment() );
                    }
                    previewUserInfos.clear();
                    previewUserInfos.addAll( object.getUserInfo() );
                    previewMessageAdapter.notifyDataSetChanged();
                    // With no comments, the title and top divider are hidden and the bottom
                    // divider is shown; with any comments this is the other way round.
                    if (object.getDecSiteComment().size() == 0) {//判断是否有留言
                        tvMessageTitle.setVisibility( View.GONE );//我的留言位置
                        vLineTop.setVisibility( View.GONE );
                        vLineBottom.setVisibility( View.VISIBLE );
                    } else {
                        tvMessageTitle.setVisibility( View.VISIBLE );//我的留言
                        vLineTop.setVisibility( View.VISIBLE );
                        vLineBottom.setVisibility( View.GONE );
                    }
                    pageCount++;
                    //定点滑动
                    sv.smoothScrollTo( 0, 0 );
                    sv.setFocusable( true );
                }
            }
        } );
    }

    /**
     * 加载更多留言列表
     */
    private void loadMoreComments() {
        // Fetches the page after the oldest loaded comment by passing that comment's id, so
        // allComments must not be empty; initMessageRefresh checks this before calling. New
        // comments go only to the full list, not to the preview.
        TaskRunner runner = new TaskRunner();
        runner.execute( new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                        result = JyyApiClient.getInstance().getLeaveMessages( sites.get( selectedSiteIndex )
                                .getId() + "", allComments.get( allComments.size() - 1 )
                                .getId() );
            }

            @Override
            public void onEnd() {
                // Stops the dialog's pull indicator whatever the result, since each pull calls
                // this method only once.
                dialogRefreshLayout.finishRefreshing();

                if (result.isSuccess()) {
                    LeaveMessageBean object = (LeaveMessageBean) result.getData();
                    // An empty page means there are no older comments, so the lists and pageCount
                    // are left unchanged.
                    if (object.getDecSiteComment().size() == 0) {
                        ToastUtil.show( "已全部加载!" );
                    } else {
                        allComments.addAll( object.getDecSiteComment() );
                        allUserInfos.addAll( object.getUserInfo() );
                        fullMessageAdapter.notifyDataSetChanged();
                        pageCount++;
                    }
                }
            }
        } );
    }

    /**
     * 发送留言
     */
    private void sendComment() {
        // Sends the text from the dialog's input for the current site; success reloads the
        // comments from the newest page and empties the input.
        TaskRunner runner = new TaskRunner();
        runner.execute( new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().addSiteComment( sites.get( selectedSiteIndex )
                        .getId() + "", messageInput.getText()
                        .toString() );
            }

            @Override
            public void onEnd() {

                if (result.isSuccess()) {
                    // Success needs both a successful result and a data value of 200; in any other
                    // case the input keeps its text and no message is shown.
                    if (((Integer) result.getData()).intValue() == 200) {
                        loadComments();
                        messageInput.setText( "" );
                        ToastUtil.show( "发送成功" );
                    }
                }
            }
        } );
    }

    /**
     * 加载监控信息
     */
    private void loadDeviceInfo(String device) {
        // No lookup starts once the activity is finishing; each serial gets its own task.
        if (!isFinishing()) {
            new DeviceInfoTask( device ).execute();
        }
    }

    /**
     * 获取监控信息Asynctask
     */
    private class DeviceInfoTask extends AsyncTask<Void, Void, EZDeviceInfo> {
        private String deviceSerial;
        private int errorCode = 0;

        public DeviceInfoTask(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EZDeviceInfo doInBackground(Void... voids) {
            EZDeviceInfo deviceInfo = null;

            // Returns null with errorCode left at 0, so a lookup cut short by the activity
            // finishing adds nothing and shows nothing.
            if (isFinishing()) {
                return deviceInfo;
            }

            if (!ConnectionDetector.isNetworkAvailable( MySiteActivity.this )) {
                errorCode = 120006;//网络不可用
                return deviceInfo;
            }

            //获取设备详情
            try {
                deviceInfo = EZOpenSDK.getInstance()
                        .getDeviceInfo( deviceSerial );
            } catch (BaseException e) {
                // The SDK exception carries an ErrorInfo whose code is kept for handleErrorCode; a
                // null result is returned as for any other failure.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                errorCode = errorInfo.errorCode;
                deviceInfo = null;
            }
            return deviceInfo;
        }

        @Override
        protected void onPostExecute(EZDeviceInfo result) {
            // AsyncTask runs onPostExecute on the main thread, so devices is changed and dialogs
            // are shown only from that thread.
            onDeviceInfoLoaded( result );
        }

        /**
         * Only non-null results are added to devices; any error code goes to handleErrorCode,
         * unless the activity is already finishing.
         */
        protected void onDeviceInfoLoaded(EZDeviceInfo result) {
            super.onPostExecute( result );
            if (!isFinishing()) {
                if (result != null) {
                    devices.add( result );
                }

                if (errorCode != 0) {
                    handleErrorCode( errorCode );
                }
            }
        }

        protected void handleErrorCode(int errorCode) {
            // Only codes 110002 and 110003 show the no-permission dialog; every other code,
            // including the network code 120006, passes without any message.
            switch (errorCode) {
                case 110002:
                case 110003:
                    DialogUtils.showNoPermissionDialog( MySiteActivity.this );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 留言列表刷新
     */
    private void initMessageRefresh() {
        // Runs each time the comments dialog builds its view, so the layout in the newest dialog
        // gets this setup. Load-more is turned off, so pulling down is the gesture that loads
        // older comments.
        ProgressLayout header = new ProgressLayout( this );
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        dialogRefreshLayout.setHeaderView( header );
        dialogRefreshLayout.setFloatRefresh( true );
        dialogRefreshLayout.setEnableLoadmore( false ); // 加载更多
        dialogRefreshLayout.setEnableOverScroll( false );
        dialogRefreshLayout.setOnRefreshListener( new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // With no comments there is no last id to page from, so the indicator is
                        // stopped and the user is told everything is loaded.
                        if(allComments.size() > 0) {//留言大于零条，加载更多留言
                            loadMoreComments();
                        } else {
                            dialogRefreshLayout.finishRefreshing();
                            ToastUtil.show( "已全部加载!" );
                        }
                    }
                }, 500 );
            }
        } );
    }

    /**
     * 工地列表初始化
     */
    private void initSiteList() {
        // A tap on a site repeats the camera setup from loadSites for the chosen site, without
        // reloading the site list or applying the no-site checks.
        siteAdapter = new SiteListAdapter(this,sites);
        lvSite.setAdapter(siteAdapter);
        lvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                llSiteList.setVisibility(View.GONE);//隐藏工地列表
                ivDown.setSelected(false);
                // position indexes sites directly, since the adapter shows sites in list order.
                selectedSiteIndex = position;
                selectedCameraIndex = 0;
                loadComments();//加载留言列表
                tvSiteAddress.setText(sites.get(selectedSiteIndex)
                        .getAddress());//显示工地标题
                if (sites.get(selectedSiteIndex)
                        .getDecCameraSet()
                        .size() > 1) {//大于1个摄像头显示
                    llNoCamera.setVisibility( View.GONE );
                    llMonitor.setVisibility( View.VISIBLE );
                    tlTab.setVisibility( View.VISIBLE );
                    tlTab.removeAllTabs();
                    devices.clear();
                    for (int j = 0; j < sites.get(selectedSiteIndex)
                            .getDecCameraSet()
                            .size(); j++) {
                        tlTab.addTab(tlTab.newTab()
                                .setText(sites.get(selectedSiteIndex)
                                        .getDecCameraSet()
                                        .get(j)
                                        .getLabel()));//消除并绘制tab选项卡数据
                        loadDeviceInfo(sites.get(selectedSiteIndex)
                                .getDecCameraSet()
                                .get(j)
                                .getDeviceNumber());//加载监控信息
                    }
                } else if (sites.get(selectedSiteIndex)
                        .getDecCameraSet()
                        .size() == 0) {//0个摄像头
                    llNoCamera.setVisibility(View.VISIBLE);
                    llMonitor.setVisibility(View.GONE);
                } else {//剩下只能是1个摄像头
                    llNoCamera.setVisibility(View.GONE);
                    llMonitor.setVisibility(View.VISIBLE);
                    tlTab.setVisibility(View.GONE);
                    Glide.with(MySiteActivity.this)
                            .load(sites.get(selectedSiteIndex)
                                    .getDecCameraSet()
                                    .get(0)
                                    .getImageUrl())
                            .placeholder(R.drawable.img_preloading_3)
                            .into(ivPicture);
                    devices.clear();
                    loadDeviceInfo(sites.get(selectedSiteIndex)
                            .getDecCameraSet()
                            .get(0)
                            .getDeviceNumber());
                }
            }
        });
    }

    @Override
    public void onMessageNumChanged() {//消息变化时刷新留言
        // Reloads the current site's comments from the newest page, which also resets the preview
        // and the full list.
        loadComments();
    }

    /**
     * 外部传递过来的登录登出状态变化
     *
     * @param bean
     */
    @Subscribe
    public void onEvent(CommonModule bean) {
        if (!bean.isLogout()) {
            llNoSiteOrLoginOut.setVisibility( View.GONE );//显示空间
            trlRefresh.setVisibility( View.VISIBLE );
            selectedSiteIndex = 0;
            // Loads the sites straight away, without the pull indicator or the 500 ms delay used
            // by the refresh listener.
            loadSitesIfLoggedIn();
        } else {
            llNoSiteOrLoginOut.setVisibility( View.VISIBLE );//不显示空间
            tvNoSite.setVisibility( View.GONE );
            llNoLogin.setVisibility( View.VISIBLE );//显示登录/注册
            llSite.setVisibility( View.GONE );
            trlRefresh.setVisibility( View.GONE );
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//刷新我的
        // Posts refreshMsg for every key press, not only Back, and then leaves the key to the
        // default handling.
        EventBus.getDefault().post( new EventBusBean("refreshMsg") );
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initContentLayout and registerMessageReceiver; the null
        // check covers the case where initView never ran.
        EventBus.getDefault().unregister( this );
        if (messageReceiver != null) {
            unregisterReceiver( messageReceiver );
        }
    }
    @OnClick({R.id.tv_site_message, R.id.iv_picture, R.id.ll_no_login, R.id.ll_site})
    public void onClick(View view) {
        // The ids here are the four views whose clicks the view binder sends to this method.
        switch (view.getId()) {
            case R.id.tv_site_message:
                // A new dialog is built on each tap; its convertView replaces dialogRefreshLayout
                // and messageInput with this dialog's views.
                NiceDialog.init().setLayoutId( R.layout.layout_site_message )
                        .setConvertListener( new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                ImageView ivClose = (ImageView) holder.getConvertView().findViewById( R.id.iv_close );
                                ListView lvMessage = (ListView) holder.getConvertView().findViewById( R.id.lv_message );
                                dialogRefreshLayout = (TwinklingRefreshLayout) holder.getConvertView().findViewById( R.id.trl_refresh_message );
                                messageInput = (EditText) holder.getConvertView().findViewById( R.id.edt_input );
                                TextView tvSend = (TextView) holder.getConvertView().findViewById( R.id.tv_send );
                                TextView tvTitle = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                                tvTitle.setText( "工地留言" );
                                messageInput.setHint( "我要留言" );
                                initMessageRefresh();
                                // The dialog shows the same fullMessageAdapter that loadComments
                                // and loadMoreComments notify, so the list updates while the
                                // dialog is open.
                                lvMessage.setAdapter( fullMessageAdapter );
                                ivClose.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                } );
                                tvSend.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Enforces a 3-second gap between sends: with lastSendTime
                                        // at 10000, a press at 12500 is 2500 ms later and is
                                        // rejected, while a press at 13500 is allowed. A blank
                                        // message still counts as a send for the timer.
                                        long currentTime = new Date().getTime();
                                        long lastTime = currentTime - lastSendTime;

                                        if(lastSendTime == 0 || lastTime > 3000 ) {//距离上次发送超过3秒
                                            //判断留言是否为空
                                            if (CommonUtils.anyBlank( messageInput.getText().toString() )) {
                                                ToastUtil.show( "请输入内容" );
                                            } else {
                                                sendComment();
                                            }
                                            lastSendTime = currentTime;
                                        } else {
                                            ToastUtil.show( "操作过于频繁，请稍后重试" );//不让小于则提示
                                        }
                                    }
                                } );
                            }

                        } )
                        .setHeight( 500 )
                        .setOutCancel( true )
                        .setShowBottom( true )
                        .show( getSupportFragmentManager() );
                break;

            case R.id.iv_picture:
                // devices is empty until at least one lookup has succeeded, so a tap before then,
                // or after every lookup failed, only shows the device error message.
                if(devices.size() != 0) {
                    //获取当前选中的设备
                    currentDevice = null;
                    // Finds the tapped camera's device by serial, because devices fills in
                    // completion order and may skip failed lookups; if several entries match, the
                    // last one wins.
                    String serial = sites.get(selectedSiteIndex).getDecCameraSet().get(selectedCameraIndex).getDeviceNumber();
                    for (EZDeviceInfo info : devices) {
                        if (info.getDeviceSerial().equals(serial)) {
                            currentDevice = info;
                        }
                    }
                    if (currentDevice == null) {
                        ToastUtil.show("设备信息异常");
                        return;
                    }

                    //有摄像头
                    if (currentDevice.getCameraNum() > 0 && currentDevice.getCameraInfoList() != null
                            && currentDevice.getCameraInfoList().size() > 0) {

                        EZCameraInfo cameraInfo = null;

                        //设备只有一个摄像头时跳转到直播页
                        if (currentDevice.getCameraNum() == 1 && currentDevice.getCameraInfoList() != null
                                && currentDevice.getCameraInfoList().size() == 1) {
                            cameraInfo = CameraInfoUtils.getCameraInfo(currentDevice, 0);
                            // Stops silently if no camera info can be built from the device.
                            if (null == cameraInfo) {
                                return;
                            }
                            Intent intent = new Intent(MySiteActivity.this, EZRealPlayActivity.class);
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", currentDevice);
                            // The site address shown on this screen is passed as the live view's
                            // title.
                            intent.putExtra("title",tvSiteAddress.getText().toString());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.show("设备信息异常");
                }
                break;

            case R.id.ll_no_login:
                CommonUtils.startActivityWithAnimation( this, LoginActivity.class );
                break;

            case R.id.ll_site:
                // The site list opens only when there is more than one site and the screen was
                // opened from the homepage; ivDown's selected state tracks whether the list is
                // open, and tapping a site closes it again.
                if(sites.size() > 1 && "homepage".equals(getIntent().getStringExtra("from"))) {
                    if(ivDown.isSelected()) {
                        ivDown.setSelected(false);
                        llSiteList.setVisibility(View.GONE);
                    } else {
                        ivDown.setSelected(true);
                        llSiteList.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:

                break;
        }
    }

}
