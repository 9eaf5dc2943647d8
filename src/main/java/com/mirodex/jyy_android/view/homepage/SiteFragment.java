/*
 * Home-page tab that shows the user's sites (the first site's address, a site count and recent
 * site messages), a short list of answered questions and an advertisement banner. createView binds
 * the views and registers on the event bus. initData then picks the logged-in or logged-out
 * header, attaches the list adapters, starts the first refresh and registers the message-count
 * receiver. Each loader runs its API call in a TaskRunner's onStart and updates the shared lists
 * and views in onEnd; a site load chains into a message load when sites exist. Login changes
 * arrive through onEvent, and onResume reloads sites while logged in.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DisplayUtil;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.QuestionListAdapter;
import com.mirodex.jyy_android.adapter.RemindListAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.AdvertisementBean;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.BannerBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.QuestionListBean;
import com.mirodex.jyy_android.bean.RecommendArticleBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.receiver.MessageNumChangeReceiver;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.main.HomePageFragment;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.BannerView;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工地
 */

public class SiteFragment extends BaseFragment implements QuestionListAdapter.QuestionItemListener, MessageNumChangeReceiver.MessageNumChangeListener{

    /**
     * Pull-to-refresh container; only refresh is enabled, and loadMessages and loadQuestions both
     * call finishRefreshing() on it when their results arrive.
     */
    @Bind(R.id.trl_refresh) //刷新
            TwinklingRefreshLayout trlRefresh;

    /**
     * Leading icon of the site header: loadSiteList sets the address icon, and the logged-out
     * branches in initData and onEvent set the sign-in icon.
     */
    @Bind(R.id.iv_picture)
    ImageView ivPicture;

    /**
     * Holds the blue login prompt, or, after a successful site load, the first site's address or
     * the no-site text in dark grey.
     */
    @Bind(R.id.tv_login_or_site)
    TextView tvLoginOrSite;

    @Bind(R.id.iv_right)
    ImageView ivRight;

    /**
     * Filled by loadQuestions through questionAdapter; tapping a row opens that question's
     * details.
     */
    @Bind(R.id.mlv_question)
    MyListView mlvQuestion;

    /**
     * Only one of bvAdv and ivAdv is visible at a time: loadAdvertisements shows this banner for
     * two or more entries and ivAdv otherwise.
     */
    @Bind(R.id.bv_adv)
    BannerView bvAdv;

    /**
     * Shows at most three messages; it is hidden and tvNoMessage is shown when the message call
     * returns an empty list.
     */
    @Bind(R.id.mlv_message)
    MyListView mlvMessage;

    /**
     * Hidden while logged out or when the user has no sites; shown once loadSiteList finds at
     * least one site.
     */
    @Bind(R.id.ll_site_interactive)
    LinearLayout llSiteInteractive;

    @Bind(R.id.tv_no_message)
    TextView tvNoMessage;

    @Bind(R.id.iv_adv)
    ImageView ivAdv;

    /**
     * Shows a count only for the company and admin roles, and that count covers only sites whose
     * status is 0.
     */
    @Bind(R.id.tv_site_num)
    TextView tvSiteNum;

    private RemindListAdapter messageAdapter;
    private ArticleCommentBean articleComment;
    private String draftTitle;
    private String draftText;
    private TwinklingRefreshLayout secondaryRefresh;
    private EditText searchInput;
    private TextView headerText;
    private String commentText;
    private String replyUserId;
    private String replyUserName;
    /**
     * Kept so onDestroyView can unregister it; it is set back to null after unregistering so that
     * a repeated destroy skips the unregister.
     */
    private MessageNumChangeReceiver messageNumReceiver;

    private QuestionListAdapter questionAdapter;
    /**
     * Passed to questionAdapter in initData. loadQuestions refills this same list in place and
     * then notifies the adapter, and the row click indexes it by position.
     */
    private List<QuestionListBean> questions = new ArrayList<>();
    private List<QuestionDetailsUserBean> questionUsers = new ArrayList<>();
    private List<RecommendArticleBean> recommendedArticles = new ArrayList<>();
    /**
     * Holds only the displayed entries, at most three, so a row position indexes it directly.
     */
    private List<MessageAndCommentListBean> messages = new ArrayList<>();
    /**
     * Replaced on each successful site load; its size decides where a tap on the header goes.
     */
    private List<SiteBean> sites = new ArrayList<>();

    private int pageNumber = 1;
    private int pageOffset = 0;

    public static SiteFragment newInstance() {
        Bundle args = new Bundle();
        SiteFragment fragment = new SiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers this fragment on the event bus here; the matching unregister happens in
     * onDestroyView.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_site, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        // Logged-in users get their sites loaded, which restyles the header. Logged-out users get
        // the sign-in prompt with the interaction section hidden, the same styling onEvent applies
        // on logout.
        if(UserManager.getInstance().isLoggedIn()) {
            loadSiteList();
        } else {
            tvLoginOrSite.setText("点击登录");
            tvLoginOrSite.setTextColor(Color.parseColor("#2CC1EE"));
            ivPicture.setImageResource(R.drawable.icon_sign_in);
            ivRight.setImageResource(R.drawable.icon_next_blue);
            llSiteInteractive.setVisibility(View.GONE);
        }

        // The question adapter is attached before setupRefresh, whose immediate refresh calls
        // loadQuestions, and that call's onEnd notifies this adapter.
        questionAdapter = new QuestionListAdapter(getActivity(), questions);
        questionAdapter.setListener(this);
        mlvQuestion.setAdapter(questionAdapter);
        mlvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                // The tid is sent as a String extra, built by concatenating getTid() onto an empty
                // string.
                intent.putExtra("tid", "" + questions.get(position).getTid());
                CommonUtils.startActivityWithAnimation(getActivity(), intent);
            }
        });

        messageAdapter = new RemindListAdapter(getActivity(), messages);
        mlvMessage.setAdapter(messageAdapter);
        mlvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MySiteActivity.class);
                // Opens the site screen for the message's site; the position indexes messages,
                // which holds only the shown entries.
                intent.putExtra("decSiteId", messages.get(position).getDecSiteId());
                CommonUtils.startActivityWithAnimation(getActivity(), intent);
            }
        });

        setupRefresh();
        setupBanner();
        registerMessageReceiver();
    }

    @Override
    public void onMessageNumChanged() {
        loadMessages();
    }

    private void registerMessageReceiver() {
        messageNumReceiver = new MessageNumChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver, so senders must use
        // the same string.
        intentFilter.addAction("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        // Registered on the activity, so onDestroyView unregisters it from the activity too.
        getActivity().registerReceiver(messageNumReceiver, intentFilter);
        messageNumReceiver.setListener(this);
    }

    private void setupBanner() {
        // Auto-roll is enabled here and again in loadAdvertisements after the items are set.
        bvAdv.setAllowAutoRoll(true);
        bvAdv.setPointGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The 20 dp margin goes through dpToPx so the indicator gap scales with screen density.
        bvAdv.setPointMargin(0, 0, 0, DisplayUtil.dpToPx(getActivity(), 20.0F), Gravity.BOTTOM);
        bvAdv.setFocusable(true);
        bvAdv.setFocusableInTouchMode(true);
        bvAdv.requestFocus();
        bvAdv.setOnPageClickListener(bannerListener);
    }

    /**
     * startRefresh() is called before configuring, which starts a refresh, so the listener below runs once on
     * first show.
     */
    private void setupRefresh() {
        trlRefresh.startRefresh();
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(headerView);
        trlRefresh.setFloatRefresh(true);
        // Only pull-down refresh is used; load-more and overscroll are turned off.
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Loading starts 1000 ms after the pull; new Handler() binds to the looper of the
                // thread that calls onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sites, and through them messages, load only when logged in, while
                        // questions and ads always load. loadMessages and loadQuestions both
                        // finish the refresh, so whichever returns first stops the indicator.
                        if(UserManager.getInstance().isLoggedIn()) {
                            loadSiteList();
                        }
                        loadQuestions();
                        loadAdvertisements();
                    }
                }, 1000);
            }
        });
    }

    private void loadAdvertisements() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getBanners();
            }

            @Override
            public void onEnd() {
                // On failure nothing changes, and the banner and single image keep their previous
                // state.
                if(result.isSuccess()) {
                    List<BannerBean> list = (List<BannerBean>) result.getData();
                    List<AdvertisementBean> urls = new ArrayList<>();
                    // Two or more entries use the rolling banner, one or none use the static
                    // image. For example, 3 banners become 3 AdvertisementBean items carrying only
                    // the image URL.
                    if(list.size() > 1) {
                        bvAdv.setVisibility(View.VISIBLE);
                        ivAdv.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            AdvertisementBean bean = new AdvertisementBean();
                            bean.setAppAdvertisementUrl(list.get(i).getImageUrl());
                            urls.add(bean);
                        }
                        if(urls != null && !urls.isEmpty()) {
                            bvAdv.setItems(urls, R.drawable.icon_white, R.drawable.icon_translucent);
                            bvAdv.setAllowAutoRoll(true);
                        }
                    } else {
                        bvAdv.setVisibility(View.GONE);
                        ivAdv.setVisibility(View.VISIBLE);
                        // With an empty list, ivAdv is made visible but keeps whatever image it
                        // already had.
                        if(!list.isEmpty()) {
                            com.bumptech.glide.Glide.with(getActivity())
                                    .load(list.get(0).getImageUrl())
                                    .centerCrop()
                                    .into(ivAdv);
                        }
                    }
                }
            }
        });
    }

    private void loadSiteList() {
        // The loading dialog is dismissed at the start of onEnd, whether the call succeeded or
        // failed.
        ToastUtil.showLoading(getActivity(), "");
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().findSites("");
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    List<SiteBean> list = (List<SiteBean>) result.getData();
                    // For a null or empty result, the header shows the no-site text, interactions
                    // are hidden, the title has no count, and messages are not loaded.
                    if (list == null || list.size() == 0) {
                        tvLoginOrSite.setText("暂无工地");
                        llSiteInteractive.setVisibility(View.GONE);
                        tvSiteNum.setText("我的工地");
                    } else {
                        // The list is cleared before adding, so repeated loads from onResume,
                        // refresh and login events do not duplicate sites.
                        sites.clear();
                        sites.addAll(list);
                        tvLoginOrSite.setText(sites.get(0).getAddress());
                        loadMessages();
                        llSiteInteractive.setVisibility(View.VISIBLE);
                        // The role is read from preferences, and only company and admin roles get
                        // a count. For example, site statuses 0, 1, 0 give a count of 2 shown
                        // inside the full-width parentheses.
                        if(PreferenceUtils.getString("userRole", "").equals("dec:company") || PreferenceUtils.getString("userRole", "").equals("dec:admin")) {
                            int count = 0;
                            for(int i = 0; i < sites.size(); i++) {
                                if(sites.get(i).getSiteStatus() == 0) {
                                    ++ count;
                                }
                            }
                            tvSiteNum.setText("我的工地（" + count + "）");
                        } else {
                            tvSiteNum.setText("我的工地");
                        }
                    }
                    // After any successful load, including the empty one, these styles replace the
                    // blue logged-out styling.
                    tvLoginOrSite.setTextColor(Color.parseColor("#333333"));
                    ivPicture.setImageResource(R.drawable.icon_address);
                    ivRight.setImageResource(R.drawable.icon_more);
                }
            }
        });
    }

    private void loadMessages() {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getMessageAndComment();
            }

            @Override
            public void onEnd() {
                // trlRefresh becomes null once ButterKnife.unbind runs in onDestroyView, so a
                // result that arrives after the view is gone is dropped.
                if (trlRefresh == null) {
                    return;
                }
                // Finished before the success check so that a failed call still stops the refresh
                // indicator.
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<MessageAndCommentListBean> list = (List<MessageAndCommentListBean>) result.getData();
                    // An empty list swaps in tvNoMessage but leaves messages and the adapter
                    // contents as they were.
                    if (list.size() == 0) {
                        tvNoMessage.setVisibility(View.VISIBLE);
                        mlvMessage.setVisibility(View.GONE);
                    } else {
                        tvNoMessage.setVisibility(View.GONE);
                        mlvMessage.setVisibility(View.VISIBLE);
                        messages.clear();
                        // For example, 5 entries run the loop with i = 2, 3, 4 and keep those
                        // three items; lists of 3 or fewer are copied whole.
                        if(list.size() < 4) {
                            messages.addAll(list);
                        } else {
                            // only the last three entries are shown
                            for(int i = list.size() - 3; i < list.size(); i++) {
                                messages.add(list.get(i));
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private BannerView.OnPageClickListener bannerListener = new BannerView.OnPageClickListener() {

        @Override
        public void onPageClick(AdvertisementBean banner) {
        }
    };

    private void loadQuestions() {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getSupervisionAskList("haveAnswer", "1", "3");
            }

            @Override
            public void onEnd() {
                // Same guard as in loadMessages: a result that arrives after unbind is dropped.
                if (trlRefresh == null) {
                    return;
                }
                trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<QuestionListBean> list = (List<QuestionListBean>) result.getData();
                    // Cleared and refilled only on success, so a failed call keeps the previous
                    // questions on screen.
                    questions.clear();
                    questions.addAll(list);
                    questionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the user record by id and fills the avatar view and name view of the row passed in.
     * The avatar URL comes from the fetched record.
     */
    private void loadUserHead(final String imgUrl, final String userId, final CircleImageView civHead, final TextView tvName) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getUserInfo(userId);
            }

            @Override
            public void onEnd() {
                if(result.isSuccess()) {
                    UserMessageBean bean = (UserMessageBean) result.getData();
                    // The default head image shows while loading and on error; dontAnimate skips
                    // Glide's fade-in on the circular view.
                    com.bumptech.glide.Glide.with(getActivity())
                            .load(bean.getImgUrl())
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.img_head)
                            .placeholder(R.drawable.img_head)
                            .into(civHead);
                    tvName.setText(bean.getNickName());
                }
            }
        });
    }

    /**
     * View bindings, the event bus and the receiver are released here, with the view that
     * createView and initData set them up for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Nulling the field after unregistering makes a second onDestroyView skip this block.
        if (messageNumReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(messageNumReceiver);
            messageNumReceiver = null;
        }
    }

    @OnClick({R.id.tv_search, R.id.ll_login_or_site, R.id.tv_more_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                CommonUtils.startActivityWithAnimation(getActivity(), SearchActivity.class);
                break;
            case R.id.ll_login_or_site:
                if(UserManager.getInstance().isLoggedIn()) {
                    // More than 10 sites opens the site search. With 10 or fewer, MySiteActivity
                    // opens with site id 0 and from set to homepage.
                    if(sites.size() > 10) {
                        Intent intent = new Intent(getActivity(), SearchSiteActivity.class);
                        CommonUtils.startActivityWithAnimation(getActivity(), intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MySiteActivity.class);
                        intent.putExtra("decSiteId", 0);
                        intent.putExtra("from", "homepage");
                        CommonUtils.startActivityWithAnimation(getActivity(), intent);
                    }
                } else {
                    CommonUtils.startActivityWithAnimation(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.tv_more_question:
                // Depends on HomePageFragment's static tabLayout already existing. Selects the tab
                // at index 1 and posts an EventBusBean carrying "question" to bus subscribers.
                HomePageFragment.tabLayout.getTabAt(1).select();
                EventBus.getDefault().post(new EventBusBean("question"));
                break;
        }
    }

    /**
     * Runs on the posting thread under EventBus's default thread mode. A non-logout event reloads
     * the sites; a logout event restores the sign-in header and hides the interactions.
     */
    @Subscribe
    public void onEvent(CommonModule commonModule) {
        if(!commonModule.isLogout()) {
            loadSiteList();
        } else {
            tvLoginOrSite.setText("点击登录");
            tvLoginOrSite.setTextColor(Color.parseColor("#2CC1EE"));
            ivPicture.setImageResource(R.drawable.icon_sign_in);
            ivRight.setImageResource(R.drawable.icon_next_blue);
            llSiteInteractive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Reloads the sites every time the fragment resumes while logged in, so the header and
        // messages are refreshed after returning from other screens.
        super.onResume();
        if(UserManager.getInstance().isLoggedIn()) {
            loadSiteList();
        }
    }

    @Override
    public void onItemSelected(String imgUrl, String userId, CircleImageView civHead, TextView tvName) {
        loadUserHead(imgUrl, userId, civHead, tvName);
    }

}
