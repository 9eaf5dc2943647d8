/*
 * Builds the "mine" tab's rows from two parallel arrays and keeps the header and the promoter rows
 * in step with the stored user. createView inflates one row per title, wires each row to the
 * screen at the same index, and registers the fragment on the EventBus; onDestroyView unregisters
 * it. The header is reread from UserManager on every resume and each time the tab is unhidden, and
 * is also set from the CommonModule event, while the promoter rows' visibility is reread from the
 * "userType" preference each time.
 */
package com.mirodex.jyy_android.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.UserBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.mine.AboutUsActivity;
import com.mirodex.jyy_android.view.mine.CustomerServiceActivity;
import com.mirodex.jyy_android.view.mine.DataStatisticsActivity;
import com.mirodex.jyy_android.view.mine.EquipmentStorageActivity;
import com.mirodex.jyy_android.view.mine.ForemanIntroductionActivity;
import com.mirodex.jyy_android.view.mine.IntentionCustomersActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.view.mine.MarketingAssistantActivity;
import com.mirodex.jyy_android.view.mine.MyAccountActivity;
import com.mirodex.jyy_android.view.mine.MyArticleActivity;
import com.mirodex.jyy_android.view.mine.MyCollectionActivity;
import com.mirodex.jyy_android.view.mine.NewSiteActivity;
import com.mirodex.jyy_android.view.mine.PromotionActivity;
import com.mirodex.jyy_android.view.mine.SiteMessageActivity;
import com.mirodex.jyy_android.view.mine.SiteVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab: the user's header and an entry for each of the user's own screens; logged out,
 * the header and the entries that need a user open the login screen. The promoter's entries show
 * only for a promoter (the "userType" that the login stores is not 0).
 */
public class MineFragment extends BaseFragment {

    /**
     * TITLES and SCREENS are parallel: row i shows TITLES[i] and opens SCREENS[i], so both arrays
     * must keep the same length and order, since createView indexes SCREENS with TITLES' indices.
     */
    private static final String[] TITLES = {"我的账户", "我的文章", "我的收藏", "本地录像", "工地成员", "新建工地",
            "设备入库", "意向客户", "数据统计", "工长介绍", "质量共建", "营销助手", "联系客服", "关于我们"};
    private static final Class<?>[] SCREENS = {MyAccountActivity.class, MyArticleActivity.class,
            MyCollectionActivity.class, SiteVideoActivity.class, SiteMessageActivity.class, NewSiteActivity.class,
            EquipmentStorageActivity.class, IntentionCustomersActivity.class, DataStatisticsActivity.class,
            ForemanIntroductionActivity.class, PromotionActivity.class, MarketingAssistantActivity.class,
            CustomerServiceActivity.class, AboutUsActivity.class};
    /** The last entries (customer service, about us) need no user. */
    private static final int OPEN_ENTRIES = 2;

    /**
     * Set in createView and written by showHeader, so showHeader relies on the view having been
     * created first.
     */
    private ImageView headImage;
    private TextView nicknameText;
    /**
     * The rows whose visibility showPromoterEntries switches; createView fills it by target class.
     */
    private final List<View> promoterEntries = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        headImage = (ImageView) view.findViewById(R.id.civ_head);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        LinearLayout entries = (LinearLayout) view.findViewById(R.id.ll_entries);
        for (int i = 0; i < TITLES.length; i++) {
            TextView entry = (TextView) inflater.inflate(R.layout.item_mine_entry, entries, false);
            entry.setText(TITLES[i]);
            final Class<?> screen = SCREENS[i];
            // With 14 titles and OPEN_ENTRIES at 2, rows 0 to 11 need a user and rows 12 and 13
            // (联系客服, 关于我们) open their screens even when logged out.
            final boolean needsUser = i < TITLES.length - OPEN_ENTRIES;
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time rather than when the row is built, so a row
                    // built while logged out opens its own screen once the user has logged in.
                    open(needsUser && !UserManager.getInstance().isLoggedIn() ? LoginActivity.class : screen);
                }
            });
            // Promoter rows are chosen by their target class rather than by index, so reordering
            // TITLES and SCREENS together keeps them found.
            if (screen == PromotionActivity.class || screen == MarketingAssistantActivity.class) {
                promoterEntries.add(entry);
            }
            entries.addView(entry);
        }
        view.findViewById(R.id.ll_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(UserManager.getInstance().isLoggedIn() ? MyAccountActivity.class : LoginActivity.class);
            }
        });
        // Registered here so onEvent can update the header; onDestroyView holds the matching
        // unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    /** Reads the user again; it runs whenever the tab is shown, since other screens change the user. */
    @Override
    protected void initData() {
        // getUser rereads the "sysUser" preference only when no user is cached, so a null here
        // means nothing is stored.
        UserBean user = UserManager.getInstance().getUser();
        // A null user passes nulls, which showHeader turns into the 登录/注册 label and the
        // placeholder avatar.
        showHeader(user == null ? null : user.getNickName(), user == null ? null : user.getAvatarUrl());
        showPromoterEntries();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a tab by hide and show does not call onResume, so the unhidden case refreshes
        // here as well.
        if (!hidden) {
            initData();
        }
    }

    private void showPromoterEntries() {
        // Any nonzero userType shows the promoter rows; clearUser writes 0, so after a logout they
        // are GONE.
        int visibility = PreferenceUtils.getInt("userType", 0) != 0 ? View.VISIBLE : View.GONE;
        for (View entry : promoterEntries) {
            entry.setVisibility(visibility);
        }
    }

    private void open(Class<?> screen) {
        CommonUtils.startActivityWithAnimation(getActivity(), screen);
    }

    private void showHeader(String nickname, String avatarUrl) {
        // A null nickname means no user, so the label invites the user to log in or register
        // instead.
        nicknameText.setText(nickname == null ? "登录/注册" : nickname);
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.img_head).dontAnimate().into(headImage);
    }

    /**
     * Login and logout both post a CommonModule.
     */
    @Subscribe
    public void onEvent(CommonModule event) {
        // On logout the header is cleared directly; on login the event's own user number and head
        // image fill it, so the header changes without rereading UserManager.
        if (event.isLogout()) {
            showHeader(null, null);
        } else {
            showHeader(event.getUserNum(), event.getHeadImageview());
        }
        showPromoterEntries();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
