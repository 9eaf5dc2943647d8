/*
 * Shows the user's collections as two tabs, articles and activities, each backed by a fragment in
 * a ViewPager. initView builds the fragment list and hands it, with the tab titles, to
 * TabPagerAdapter. It then links the TabLayout to the pager so the tabs and pages stay in step.
 */
package com.mirodex.jyy_android.view.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.TabPagerAdapter;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.tl_tab)
    TabLayout tlTab;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index, so their order must match the order in which initView
     * adds the fragments.
     */
    private List<String> tabTitles = Arrays.asList(new String[]{"文章", "活动"});
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

        fragments.add(MyCollectionArticleFragment.newInstance());
        fragments.add(MyCollectionActivityFragment.newInstance());
        pagerAdapter = new TabPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        vpFragment.setAdapter(pagerAdapter);
        // The limit equals the fragment count, so both pages stay loaded and switching tabs does
        // not recreate them.
        vpFragment.setOffscreenPageLimit(fragments.size());
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter, so the tabs are built from the adapter's page titles.
        tlTab.setupWithViewPager(vpFragment);
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("我的收藏");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.finishWithAnimation(MyCollectionActivity.this);
            }
        });
    }
}
