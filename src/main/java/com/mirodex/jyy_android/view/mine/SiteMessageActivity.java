/*
 * Shows a list of site messages. On start it binds views, sets up the title bar with a back
 * action, attaches an adapter to siteList, and requests the sites once. The result either fills
 * the list or shows an empty-state layout.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.SiteMessageAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地信息
 */
public class SiteMessageActivity extends BaseActivity {

    @Bind(R.id.ll_no_site_message)
    LinearLayout llNoSiteMessage;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;

    /**
     * The same list instance is handed to the adapter, so updates must change its contents in
     * place rather than replace it.
     */
    private List<SiteBean> siteList = new ArrayList<>();
    private SiteMessageAdapter siteAdapter;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_site_message);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initAdapter();
        loadSiteMessages();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("工地信息");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(SiteMessageActivity.this);
            }
        });
    }

    private void initAdapter() {
        siteAdapter = new SiteMessageAdapter(this, siteList);
        lvList.setAdapter(siteAdapter);
    }

    /**
     * 请求工地消息列表
     */
    private void loadSiteMessages() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // onStart stores the response in result, and onEnd reads it to decide what to
                // show.
                result = ApiClient.getInstance().findSites("");
            }

            @Override
            public void onEnd() {
                // On failure nothing changes, so the list and empty view keep their layout
                // defaults.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    // A null or empty list hides the ListView and shows the empty-state layout.
                    if (list == null || list.size() == 0) {
                        lvList.setVisibility(View.GONE);
                        llNoSiteMessage.setVisibility(View.VISIBLE);
                    } else {
                        lvList.setVisibility(View.VISIBLE);
                        llNoSiteMessage.setVisibility(View.GONE);
                        // Clearing before adding replaces old entries instead of appending
                        // duplicates. notifyDataSetChanged then redraws the list from siteList.
                        siteList.clear();
                        siteList.addAll(list);
                        siteAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
