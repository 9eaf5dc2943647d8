/*
 * Lets the user browse all construction sites in an indexed list and search them by keyword,
 * opening a chosen search result in MySiteActivity. initView wires the adapters and listeners,
 * then calls loadSites, which fetches sites through TaskRunner and passes them to showSites to
 * fill the RecyclerView, index bar and index decoration. A keyword search runs through searchSites
 * and fills searchResults for the ListView, which takes the frame layout's place while results are
 * shown. Clearing the text or tapping cancel brings the full list back. For the "dec:company" and
 * "dec:admin" roles, both fetches keep only sites whose status is 0.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.SearchSiteAdapter;
import com.mirodex.jyy_android.adapter.SearchSiteRecyclerAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.SearchSiteListBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.DividerItemDecoration;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索工地
 */
public class SearchSiteActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.cet_search)
    ClearEditText cetSearch;
    @Bind(R.id.rv_site)
    RecyclerView rvSite;
    @Bind(R.id.indexBar)
    IndexBar indexBar;
    @Bind(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    @Bind(R.id.v_bg)
    View vBg;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    private SearchSiteAdapter searchAdapter;
    /**
     * searchResults is handed to searchAdapter once and afterwards only cleared and refilled in
     * place, never reassigned, before the adapter is notified.
     */
    private List<SiteBean> searchResults = new ArrayList<>();

    private List<SiteBean> siteList = new ArrayList<>();//所有工地列表
    /**
     * showSites reassigns this field, so it has to hand the new list again to the adapter, the
     * index bar and the decoration.
     */
    private List<SearchSiteListBean> searchSiteList = new ArrayList<>();//用于显示的工地列表
    private SearchSiteRecyclerAdapter siteListAdapter;
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration indexDecoration;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_search_site);
        // Binding has to come after setContentView, because the lookups search the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar();

        searchAdapter = new SearchSiteAdapter(this, searchResults);
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes searchResults, the same list the ListView's adapter was built
                // on, so the tapped row's site id is the one sent along with "from" = "search".
                Intent intent = new Intent(SearchSiteActivity.this, MySiteActivity.class);
                intent.putExtra("decSiteId", searchResults.get(i).getId());
                intent.putExtra("from","search");
                CommonUtils.startActivityWithAnimation(SearchSiteActivity.this, intent);
            }
        });

        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query. Other actions return false, so
                // the default editor handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(SearchSiteActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The full list is swapped for the results list before the fetch finishes.
                    // Until onEnd refreshes it, the previous keyword's results are still on
                    // screen.
                    frameLayout.setVisibility(View.GONE);
                    lvSearch.setVisibility(View.VISIBLE);
                    searchSites();
                    return true;
                }
                return false;
            }
        });
        cetSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the field has focus, the overlay and the cancel button are visible. Losing
                // focus hides both again.
                if (hasFocus) {
                    vBg.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    vBg.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only emptying the text switches back to the full list. Typing does not search; a
                // search waits for the keyboard's search action.
                if (TextUtils.isEmpty(charSequence)) {
                    frameLayout.setVisibility(View.VISIBLE);
                    lvSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The same layoutManager is given to the index bar below, so the bar works against the
        // list's own layout.
        layoutManager = new LinearLayoutManager(this);
        rvSite.setLayoutManager(layoutManager);
        siteListAdapter=new SearchSiteRecyclerAdapter(this,searchSiteList);
        rvSite.setAdapter(siteListAdapter);
        // The decoration is kept in a field so that showSites can give it the new data list.
        rvSite.addItemDecoration(indexDecoration = new SuspensionDecoration(this,searchSiteList));
        rvSite.addItemDecoration(new DividerItemDecoration(this,1,R.drawable.listview_divider));

        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

        // loadSites is called last because showSites uses the adapter, index bar and decoration
        // created above.
        loadSites();

    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("搜索工地");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideKeyboard(SearchSiteActivity.this, view);
                CommonUtils.finishWithAnimation(SearchSiteActivity.this);
            }
        });
    }

    /**
     * 初始化工地列表
     */
    private void loadSites() {
        // The loading indicator is dismissed at the start of onEnd, whatever the result.
        ToastUtil.showLoading(this, "");/*从服务器获取所有工地列表*/
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().findSites("");
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // On failure, or on a null or empty list, siteList and the displayed list are left
                // as they were.
                if (result.isSuccess()) {
                    List<SiteBean> list = (List<SiteBean>) result.getData();
                    if (list != null && list.size() != 0) {
                        siteList.clear();
                        // For example, with role "dec:admin" and fetched statuses [0, 1, 0],
                        // siteList ends with two sites. Any other role, including a missing one
                        // (read as ""), keeps all three.
                        if (PreferenceUtils.getString("userRole", "").equals("dec:company") || PreferenceUtils.getString("userRole", "").equals("dec:admin")) {
                            for (int i = 0; i < list.size(); i++) {//这两种角色只显示状态为0的工地
                                if (list.get(i).getSiteStatus() == 0)
                                    siteList.add(list.get(i));
                            }
                        } else {
                            siteList.addAll(list);
                        }
                        showSites(siteList);
                    }
                }
            }
        });
    }

    private void searchSites(){
        ToastUtil.showLoading(this, "");/*根据关键字从服务器获取工地列表*/
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The keyword is trimmed, so "  park " is sent as "park".
                result = ApiClient.getInstance().findSites(cetSearch.getText().toString().trim());
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // The previous keyword's results go, whether or not this search finds any.
                searchResults.clear();
                if (result.isSuccess()) {
                    List<SiteBean> list = (List<SiteBean>) result.getData();
                    if (list != null && list.size() != 0) {
                        if (PreferenceUtils.getString("userRole", "").equals("dec:company") || PreferenceUtils.getString("userRole", "").equals("dec:admin")) {
                            for (int i = 0; i < list.size(); i++) {//这两种角色只显示状态为0的工地
                                if (list.get(i).getSiteStatus() == 0)
                                    searchResults.add(list.get(i));
                            }
                        } else {
                            searchResults.addAll(list);
                        }
                    }
                }
                // The adapter is notified even when the request failed, so a failed or empty
                // search shows an empty list rather than stale rows.
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示工地列表
     */
    private void showSites(List<SiteBean> siteList) {
        // A new list is built on each call, rather than the old one being refilled, so each
        // consumer below is pointed at it again.
        searchSiteList = new ArrayList<>();
        for (int i = 0; i < siteList.size(); i++) {//SiteBean转化为SearchSiteListBean
            SearchSiteListBean searchSiteListBean = new SearchSiteListBean();
            // Each site's address becomes the row text, and its id is carried along with it.
            searchSiteListBean.setSite(siteList.get(i).getAddress());
            searchSiteListBean.setSiteId(siteList.get(i).getId());
            searchSiteList.add(searchSiteListBean);
        }
        siteListAdapter.setSiteList(searchSiteList);
        siteListAdapter.notifyDataSetChanged();
        // The index bar is given the same list the adapter shows and is redrawn, so its entries
        // match the rows.
        indexBar.setmSourceDatas(searchSiteList).invalidate();
        indexDecoration.setmDatas(searchSiteList);
    }

    @OnClick({R.id.cet_search, R.id.v_bg, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cet_search:
                // v_bg and tv_cancel make the field non-focusable, so a tap here has to restore
                // focusability before requestFocus can succeed.
                cetSearch.setFocusable(true);
                cetSearch.setFocusableInTouchMode(true);
                cetSearch.requestFocus();
                CommonUtils.showKeyboard(this, v);
                break;
            case R.id.v_bg:
                // Clearing the text fires the text watcher, which shows the full list again and
                // hides the results.
                cetSearch.setText("");
                CommonUtils.hideKeyboard(this, v);
                // Making the focused field non-focusable drops its focus, which fires the focus
                // listener and hides the overlay and the cancel button. The requestFocus that
                // follows does not bring focus back, because the field is no longer focusable.
                cetSearch.setFocusable(false);
                cetSearch.setFocusableInTouchMode(false);
                cetSearch.requestFocus();
                break;
            case R.id.tv_cancel:
                cetSearch.setText("");
                // Besides clearing the text, cancel sets the visibility directly: full list shown,
                // results hidden.
                frameLayout.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(this, v);
                cetSearch.setFocusable(false);
                cetSearch.setFocusableInTouchMode(false);
                cetSearch.requestFocus();
                break;
        }
    }
}
