/*
 * Shows a paged list of cases that can be narrowed by four filters, each chosen in a panel
 * fragment opened from a tab. The filter options are fetched once into filterCondition. Choosing
 * an item in a panel stores its code, updates the tab label and starts a refresh. Pulling down
 * reloads page one and pulling up appends the next page, and both requests send pageNum with the
 * four current codes. onClick and the four selection callbacks share the tabs' selected state and
 * the lazily created panel fragments.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.CaseAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CaseBean;
import com.mirodex.jyy_android.bean.CaseFilterConditionBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseFragment;
import com.mirodex.jyy_android.view.foreman.CaseDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CaseFragment extends BaseFragment implements CaseConditionFragment.ConditionSelectListener,
        SizeConditionFragment.OnTagSelectedListener, StyleConditionFragment.OnStyleSelectListener, TypeConditionFragment.OnTypeSelectListener {

    @Bind(R.id.tv_style)
    TextView tvStyle;
    @Bind(R.id.iv_style)
    ImageView ivStyle;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.iv_area)
    ImageView ivArea;
    @Bind(R.id.tv_case)
    TextView tvCase;
    @Bind(R.id.iv_case)
    ImageView ivCase;
    @Bind(R.id.lv_case)
    ListView lvCase;
    @Bind(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * Panel fragments are created the first time their tab opens and are afterwards only shown or
     * hidden, so each keeps the arguments and state from its first opening.
     */
    private StyleConditionFragment styleFragment;
    private TypeConditionFragment typeFragment;
    private SizeConditionFragment sizeFragment;
    private CaseConditionFragment caseFragment;
    /**
     * Stays null until loadFilterConditions succeeds, and a panel opened before that gets null as
     * its argument; the four selection callbacks read their code and label lists from it by
     * position.
     */
    private CaseFilterConditionBean filterCondition;

    private CaseAdapter adapter;
    private List<CaseBean> caseList = new ArrayList<>();
    /**
     * Next page to request: refreshData resets it to 1, and each successful refresh or non-empty
     * loadMore increments it.
     */
    private int pageNum=1;
    /**
     * The four filter codes start empty and are sent as they are until a selection callback
     * replaces one.
     */
    private String styleCode="";
    private String typeCode="";
    private String areaCode="";
    private String caseCode="";

    public static CaseFragment newInstance() {
        Bundle args = new Bundle();

        CaseFragment fragment = new CaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent leaves the layout's root without parent-based layout
        // params; ButterKnife.bind then fills the @Bind fields from this view, so it must come
        // before any field is used.
        View view = inflater.inflate(R.layout.fragment_case, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initListView();
        initRefresh();
        loadFilterConditions();
    }

    private void initListView() {
        adapter = new CaseAdapter(getActivity(), caseList);
        lvCase.setAdapter(adapter);
        lvCase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                intent.putExtra("caseId", caseList.get(position).getId());
                CommonUtils.startActivityWithAnimation(getActivity(), intent);
            }
        });
    }

    private void initRefresh() {
        // Starting a refresh is the only route into refreshData, through the onRefresh listener
        // set below; the selection callbacks use it too, to reload after a filter changes.
        trlRefresh.startRefresh();
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        trlRefresh.setHeaderView(header);
        LoadingView footer = new LoadingView(getActivity());
        trlRefresh.setBottomView(footer);
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setEnableLoadmore(true);
        trlRefresh.setEnableOverScroll(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Each load begins 500 ms after the gesture, posted through a Handler on the
                // calling thread's looper, which that thread must have.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                },500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                },500);
            }
        });
    }

    private void refreshData() {
        // Resetting first means page 1 is fetched; after a success pageNum becomes 2, so a later
        // loadMore asks for page 2. On failure the list is kept and pageNum stays 1.
        pageNum = 1;
        new TaskRunner().execute(new TaskListener() {
            // result is assigned in onStart and read in onEnd, so onEnd depends on onStart having
            // run first within the TaskRunner.
            ApiResult result;
            @Override
            public void onStart() {
                result=JyyApiClient.getInstance().getCaseList(pageNum+"", styleCode, typeCode, areaCode, caseCode);
            }

            @Override
            public void onEnd() {
                // trlRefresh is null after onDestroyView unbinds the fields, so a reply that
                // arrives later skips the layout call but still updates caseList and the adapter.
                if (trlRefresh != null) trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    List<CaseBean> list = (List<CaseBean>) result.getData();
                    // Clearing and refilling in place keeps the same list object the adapter
                    // holds.
                    caseList.clear();
                    caseList.addAll(list);
                    adapter.notifyDataSetChanged();
                    pageNum++;
                }
            }
        });
    }

    private void loadMore() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result=JyyApiClient.getInstance().getCaseList(pageNum+"", styleCode, typeCode, areaCode, caseCode);
            }

            @Override
            public void onEnd() {
                if (trlRefresh != null) trlRefresh.finishLoadmore();
                if (result.isSuccess()) {
                    List<CaseBean> list = (List<CaseBean>) result.getData();
                    // An empty page leaves the list and pageNum unchanged and only shows a toast,
                    // so another pull-up requests the same page; for example, after pages 1 and 2
                    // have loaded, pageNum is 3 and each further attempt asks for page 3.
                    if (list.size() == 0) {
                        ToastUtil.show("已全部加载!");
                    } else {
                        caseList.addAll(list);
                        adapter.notifyDataSetChanged();
                        pageNum++;
                    }
                }
            }
        });
    }

    private void loadFilterConditions() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;
            @Override
            public void onStart() {
                result=JyyApiClient.getInstance().getCaseFilterConditions();
            }

            @Override
            public void onEnd() {
                // This also ends the header spinner, whichever of this task and the first refresh
                // finishes first.
                if (trlRefresh != null) trlRefresh.finishRefreshing();
                if (result.isSuccess()) {
                    filterCondition=(CaseFilterConditionBean)result.getData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_style, R.id.ll_type, R.id.ll_area, R.id.ll_case, R.id.tv_search})
    public void onClick(View view) {
        // Hiding every panel in its own committed transaction first means the code below only has
        // to add or show the chosen one; a tab that was already selected is closed this way.
        hideConditionFragments();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.tv_search:
                CommonUtils.startActivityClearTop(getActivity(), SearchActivity.class);
                break;
            case R.id.ll_style:
                // A tab's selected state doubles as its open flag: tapping the open tab deselects
                // it and leaves every panel hidden, while tapping any other tab clears all tabs
                // and opens this one.
                if (tvStyle.isSelected()) {
                    tvStyle.setSelected(false);
                    ivStyle.setSelected(false);
                } else {
                    resetTabSelection();
                    tvStyle.setSelected(true);
                    ivStyle.setSelected(true);
                    if (styleFragment == null) {
                        styleFragment = new StyleConditionFragment();
                        styleFragment.setListener(CaseFragment.this);
                        // Arguments are set before commit, while the fragment is only queued and
                        // not yet attached; filterCondition is passed as it stands at this first
                        // opening and is never updated for this panel later.
                        transaction.add(R.id.fragment_container, styleFragment, "StyleConditionFragment");
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("style",filterCondition);
                        styleFragment.setArguments(bundle);
                    } else {
                        transaction.show(styleFragment);
                    }
                }
                break;
            case R.id.ll_type:
                if (tvType.isSelected()) {
                    tvType.setSelected(false);
                    ivType.setSelected(false);
                } else {
                    resetTabSelection();
                    tvType.setSelected(true);
                    ivType.setSelected(true);
                    if (typeFragment == null) {
                        typeFragment = new TypeConditionFragment();
                        typeFragment.setListener(CaseFragment.this);
                        transaction.add(R.id.fragment_container, typeFragment, "TypeConditionFragment");
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("type",filterCondition);
                        typeFragment.setArguments(bundle);
                    } else {
                        transaction.show(typeFragment);
                    }
                }
                break;
            case R.id.ll_area:
                if (tvArea.isSelected()) {
                    tvArea.setSelected(false);
                    ivArea.setSelected(false);
                } else {
                    resetTabSelection();
                    tvArea.setSelected(true);
                    ivArea.setSelected(true);
                    if (sizeFragment == null) {
                        sizeFragment = new SizeConditionFragment();
                        sizeFragment.setListener(CaseFragment.this);
                        transaction.add(R.id.fragment_container, sizeFragment, "SizeConditionFragment");
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("size",filterCondition);
                        sizeFragment.setArguments(bundle);
                    } else {
                        transaction.show(sizeFragment);
                    }
                }
                break;
            case R.id.ll_case:
                if (tvCase.isSelected()) {
                    tvCase.setSelected(false);
                    ivCase.setSelected(false);
                } else {
                    resetTabSelection();
                    tvCase.setSelected(true);
                    ivCase.setSelected(true);
                    if (caseFragment == null) {
                        caseFragment = new CaseConditionFragment();
                        caseFragment.setListener(CaseFragment.this);
                        transaction.add(R.id.fragment_container, caseFragment, "CaseConditionFragment");
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("case",filterCondition);
                        caseFragment.setArguments(bundle);
                    } else {
                        transaction.show(caseFragment);
                    }
                }
                break;
        }
        transaction.commit();
    }

    private void hideConditionFragments() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (styleFragment != null) {
            transaction.hide(styleFragment);
        }
        if (typeFragment != null) {
            transaction.hide(typeFragment);
        }
        if (sizeFragment != null) {
            transaction.hide(sizeFragment);
        }
        if (caseFragment != null) {
            transaction.hide(caseFragment);
        }
        transaction.commit();
    }

    private void resetTabSelection() {
        // Clears all eight tab views so only the tab about to be selected looks active, and
        // onClick reads these flags to decide whether a tap opens or closes a panel.
        tvStyle.setSelected(false);
        tvType.setSelected(false);
        tvArea.setSelected(false);
        tvCase.setSelected(false);
        ivStyle.setSelected(false);
        ivType.setSelected(false);
        ivArea.setSelected(false);
        ivCase.setSelected(false);
    }

    @Override
    public void onStyleSelect(int position) {
        // position indexes the style list in filterCondition; for example, if item 2 has code 5,
        // styleCode becomes "5". The code is stored before startRefresh, so the refresh sends the
        // new filter alongside the three unchanged codes.
        styleCode=filterCondition.getDesignStyleNodeList().get(position).getDictItemCode()+"";
        trlRefresh.startRefresh();
        // The catch-all entry restores the tab's default label instead of showing the entry's own
        // text, and any other choice shows its value.
        if(filterCondition.getDesignStyleNodeList().get(position).getDictItemValue().equals("全部")) {
            tvStyle.setText("软装");
        }
        else tvStyle.setText(filterCondition.getDesignStyleNodeList().get(position).getDictItemValue());
        // Closes the panel and clears every tab's selected state, so the next tap on any tab opens
        // its panel again.
        hideConditionFragments();
        resetTabSelection();
    }

    @Override
    public void onTypeSelect(int position) {
        typeCode=filterCondition.getHouseStyleSopList().get(position).getDictItemCode()+"";
        trlRefresh.startRefresh();
        if(filterCondition.getHouseStyleSopList().get(position).getDictItemValue().equals("不限")) {
            tvType.setText("户型");
        }
        else tvType.setText(filterCondition.getHouseStyleSopList().get(position).getDictItemValue());
        hideConditionFragments();
        resetTabSelection();
    }

    @Override
    public void onTagSelected(int position) {
        // The area tab's panel reports through onTagSelected, and its position indexes the area
        // list for areaCode.
        areaCode=filterCondition.getDecAreaNodeList().get(position).getDictItemCode()+"";
        trlRefresh.startRefresh();
        if(filterCondition.getDecAreaNodeList().get(position).getDictItemValue().equals("全部")) {
            tvArea.setText("面积");
        }
        else tvArea.setText(filterCondition.getDecAreaNodeList().get(position).getDictItemValue());
        hideConditionFragments();
        resetTabSelection();
    }

    @Override
    public void onConditionSelected(int position) {
        // The case tab's code comes from the video list in filterCondition, again stored before
        // the refresh starts.
        caseCode=filterCondition.getDecVideoNodeList().get(position).getDictItemCode()+"";
        trlRefresh.startRefresh();
        if(filterCondition.getDecVideoNodeList().get(position).getDictItemValue().equals("全部")) {
            tvCase.setText("工地电影");
        }
        else tvCase.setText(filterCondition.getDecVideoNodeList().get(position).getDictItemValue());
        hideConditionFragments();
        resetTabSelection();
    }
}
