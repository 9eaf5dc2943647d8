/*
 * Results page: one SearchDetailsFragment per category title, each given its "tab" title and the
 * "searchContent" keyword in a Bundle, shown in a ViewPager with a fixed TabLayout. A new search
 * from the box saves the word to the same "searchHistory" preference string that SearchActivity
 * keeps. It then rebuilds the five fragments with the new keyword and notifies the pager adapter.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.TabPagerAdapter;
import com.mirodex.jyy_android.app.SysApplication;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索详情页
 */
public class SearchDetailsActivity extends BaseActivity {

    @Bind(R.id.tl_tab)
    TabLayout tlTab;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;
    @Bind(R.id.cet_search)
    ClearEditText cetSearch;

    private String keyword;
    private SharedPreferences preferences;
    /**
     * Tab titles and fragments are matched by position, and the same title list is handed to the
     * adapter for the tab labels.
     */
    private List<String> tabTitles = Arrays.asList("家具", "软装", "问答", "工长", "案例");
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_search_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra gives null, which setText shows as an empty box; setSelection then puts
        // the cursor after the last character.
        keyword = getIntent().getStringExtra("searchContent");
        cetSearch.setText(keyword);
        cetSearch.setSelection(cetSearch.getText().length());

        for(String str : tabTitles) {
            SearchDetailsFragment fragment = new SearchDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tab", str);
            bundle.putString("searchContent", keyword);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new TabPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        vpFragment.setAdapter(pagerAdapter);
        // A limit equal to the fragment count (5) keeps every tab's page alive instead of
        // recreating it when it is swiped away.
        vpFragment.setOffscreenPageLimit(fragments.size());
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager takes the tab labels from the pager adapter's page titles.
        tlTab.setupWithViewPager(vpFragment);

        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void submitSearch() {
        // Preferences are looked up on each submit; this page keeps no history copy of its own.
        preferences = SysApplication.getContext().getSharedPreferences("obnotor_dec.cof", Context.MODE_PRIVATE);
        String searchWord = cetSearch.getText().toString().trim();
        if(TextUtils.isEmpty(searchWord)) {
            ToastUtil.show("请输入搜索内容");
        }else {
            String str = preferences.getString("searchHistory", "");
            // 只移除完整匹配的历史条目
            if (("," + str).contains("," + searchWord + ",")) {
                str = ("," + str).replace("," + searchWord + ",", ",").substring(1);
            }

            StringBuilder strb = new StringBuilder(searchWord);
            strb.append("," + str);
            if(!TextUtils.isEmpty(searchWord)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("searchHistory", strb.toString());
                editor.commit();
            }

            // The list is emptied and refilled in the same order as tabTitles, so position i still
            // pairs with title i; the fragments get the new word, while the keyword field keeps
            // the one from the intent.
            fragments.clear();
            for(String str1 : tabTitles) {
                SearchDetailsFragment fragment = new SearchDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tab", str1);
                bundle.putString("searchContent", searchWord);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Tells the pager that the list behind its adapter has changed.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // Only the back view is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(SearchDetailsActivity.this);
                break;
        }
    }
}
