/*
 * Searches users by the text in the search box and returns the picked one to the caller. The
 * launching intent's "tag" extra drives everything: setupTitleBar uses it to set the title, the
 * searchType sent to the server and, for edit tags, a prefilled phone, then runs a first search.
 * Results replace the contents of ownerList, which the adapter shows. A tap packs the user's id,
 * phone and name, plus the echoed position for edit tags, into an OK result and finishes.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.OwnerOrForemanAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.OwnerOrForemanBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加业主界面
 */
public class AddOwnerActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.cet_search)
    ClearEditText cetSearch;
    @Bind(R.id.lv_data)
    ListView lvData;

    /**
     * Backing list shared with the adapter; it is changed in place so the adapter keeps seeing the
     * same list.
     */
    private List<OwnerOrForemanBean> ownerList = new ArrayList<>();
    private OwnerOrForemanAdapter adapter;
    /**
     * Search category sent to findUsers as a string; it stays 1 if the tag matches none of the
     * cases in setupTitleBar.
     */
    private int searchType = 1;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_add_owner);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        // Only the IME search action is handled. It hides the keyboard, reruns the search and
        // returns true to consume the event; other actions return false and get default handling.
        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    loadSearchResults();
                    flag = true;
                }
                return flag;
            }
        });
        adapter = new OwnerOrForemanAdapter(this, ownerList);
        lvData.setAdapter(adapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag must be present here as well. Each edit tag echoes back the position the
                // caller passed in, defaulting to 0, so the caller knows which entry to replace.
                // Add tags send no position.
                Intent intent = new Intent();
                if (getIntent().getStringExtra("tag").equals("editOwner")) {
                    intent.putExtra("ownerPosition", getIntent().getIntExtra("ownerPosition", 0));
                } else if (getIntent().getStringExtra("tag").equals("editForeman")) {
                    intent.putExtra("foremanPosition", getIntent().getIntExtra("foremanPosition", 0));
                } else if (getIntent().getStringExtra("tag").equals("editDesigner")) {
                    intent.putExtra("designerPosition", getIntent().getIntExtra("designerPosition", 0));
                } else if (getIntent().getStringExtra("tag").equals("editProject")) {
                    intent.putExtra("projectPosition", getIntent().getIntExtra("projectPosition", 0));
                }
                // position indexes ownerList directly, which matches the rows because the adapter
                // was built over the same list.
                intent.putExtra("userId", ownerList.get(position).getUserId());
                intent.putExtra("phone", ownerList.get(position).getPhone());
                intent.putExtra("userName", ownerList.get(position).getUsername());
                setResult(RESULT_OK, intent);
                CommonUtils.finishWithAnimation(AddOwnerActivity.this);
            }
        });
    }

    private void setupTitleBar() {
        // A missing "tag" extra makes getStringExtra return null and equals throw, so every caller
        // must set it. Example: tag editForeman gives title 编辑工长, searchType 1 and the search box
        // filled with foremanPhone.
        if (getIntent().getStringExtra("tag").equals("addOwner")) {
            tbTitleBar.setTitleText("添加业主");
            searchType = 2;
        } else if (getIntent().getStringExtra("tag").equals("editOwner")) {
            tbTitleBar.setTitleText("编辑业主");
            searchType = 2;
            cetSearch.setText(getIntent().getStringExtra("ownerPhone"));
        } else if (getIntent().getStringExtra("tag").equals("editForeman")) {
            tbTitleBar.setTitleText("编辑工长");
            searchType = 1;
            cetSearch.setText(getIntent().getStringExtra("foremanPhone"));
        } else if (getIntent().getStringExtra("tag").equals("addForeman")) {
            tbTitleBar.setTitleText("添加工长");
            searchType = 1;
        } else if (getIntent().getStringExtra("tag").equals("addDesigner")) {
            tbTitleBar.setTitleText("添加设计师");
            searchType = 5;
        } else if (getIntent().getStringExtra("tag").equals("editDesigner")) {
            tbTitleBar.setTitleText("编辑设计师");
            searchType = 5;
            cetSearch.setText(getIntent().getStringExtra("designerPhone"));
        } else if (getIntent().getStringExtra("tag").equals("addProject")) {
            tbTitleBar.setTitleText("添加项目经理");
            searchType = 6;
        } else if (getIntent().getStringExtra("tag").equals("editProject")) {
            tbTitleBar.setTitleText("编辑项目经理");
            searchType = 6;
            cetSearch.setText(getIntent().getStringExtra("projectPhone"));
        }
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(AddOwnerActivity.this);
            }
        });
        // Runs the first search right away. Edit screens therefore open with the current user's
        // phone already searched, and add screens search with the empty box.
        loadSearchResults();
    }

    private void loadSearchResults() {
        new TaskRunner().execute(new TaskListener() {
            // Filled in onStart and read in onEnd, so onEnd depends on onStart having run first.
            ApiResult result;

            @Override
            public void onStart() {
                // Reads the current search text and sends searchType as a string; for example, 5
                // becomes "5".
                result = ApiClient.getInstance().findUsers(cetSearch.getText().toString(), searchType + "");
            }

            @Override
            public void onEnd() {
                // A failed result changes nothing. An empty list keeps the previous rows on screen
                // and only shows a toast; a non-empty one replaces them and refreshes the adapter.
                if (result.isSuccess()) {
                    List<OwnerOrForemanBean> searchList = (List<OwnerOrForemanBean>) result.getData();
                    if (searchList.size() != 0) {
                        ownerList.clear();
                        ownerList.addAll(searchList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("无匹配数据");
                    }
                }
            }
        });
    }
}
