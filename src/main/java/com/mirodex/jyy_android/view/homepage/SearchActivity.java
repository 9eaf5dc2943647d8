/*
 * Search entry page: shows saved search history and server-provided hot words as tappable tags,
 * and sends a typed or tapped keyword to SearchDetailsActivity as the "searchContent" extra.
 * History lives as one comma-separated string under "searchHistory" in the "obnotor_dec.cof"
 * preferences. loadHistory reads that string and also sets the preferences field that submitSearch
 * and the delete button use later, so it must run first in initView. Hot words are fetched through
 * a TaskRunner by loadHotSearch and drawn by renderHotTags once the request succeeds.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.app.SysApplication;
import com.mirodex.jyy_android.bean.HotSearchBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.FlowLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索页
 */
public class SearchActivity extends BaseActivity {

    @Bind(R.id.fl_history)
    FlowLayout flHistory;
    @Bind(R.id.fl_hot)
    FlowLayout flHot;
    @Bind(R.id.cet_search)
    ClearEditText cetSearch;

    /**
     * Holds the text of the last tapped tag; only the two tag click handlers write it.
     */
    private String selectedKeyword = null;
    private List<String> historyList = new ArrayList<String>();
    private List<String> hotList = new ArrayList<String>();
    /**
     * Set in loadHistory; null until then.
     */
    private SharedPreferences preferences;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        loadHistory();
        loadHotSearch();

        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; returning true consumes it, while
                // other actions return false and keep their default handling.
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

    /**
     * 获取热门搜索
     */
    private void loadHotSearch() {
        new TaskRunner().execute(new TaskListener() {

            private ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getHotSearchWords();
            }

            @Override
            public void onEnd() {
                // On failure nothing is drawn and hotList stays as it was.
                if(result.isSuccess()) {
                    List<HotSearchBean> beanList = (List<HotSearchBean>) result.getData();
                    // Only each bean's word name is kept; renderHotTags then draws every entry of
                    // hotList.
                    for(HotSearchBean bean : beanList) {
                        hotList.add(bean.getWordName());
                    }
                    renderHotTags();
                }
            }
        });
    }

    /**
     * 创建热门搜索标签
     */
    private void renderHotTags() {
        // Builds one styled TextView per hot word and appends it to flHot; the styling matches the
        // history tags built in loadHistory.
        for(final String word : hotList) {
            final TextView textView = new TextView(this);
            textView.setText(word);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.shape_condition_bg_default);
            // Padding and margins are raw pixel values, so tag size varies with screen density.
            textView.setPadding(40, 15, 40, 15);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置margin
            params.setMargins(10, 10, 10, 10);
            flHot.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getBytes with a charset name declares UnsupportedEncodingException,
                        // which is why the tap handler needs the try block.
                        selectedKeyword = new String(word.getBytes("UTF-8"),"UTF-8");
                        Intent intent = new Intent(SearchActivity.this, SearchDetailsActivity.class);
                        intent.putExtra("searchContent", selectedKeyword);
                        CommonUtils.startActivityWithAnimation(SearchActivity.this, intent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        preferences = SysApplication.getContext().getSharedPreferences("obnotor_dec.cof", Context.MODE_PRIVATE);
        String str = preferences.getString("searchHistory", "");
        if (!TextUtils.isEmpty(str)) {
            List<String> historyNew = new ArrayList<String>();
            // String.split drops trailing empty strings, so the trailing comma that submitSearch
            // always leaves yields no empty tag: "b,a," becomes ["b", "a"].
            String[] searchHistories = str.split(",");
            for (String search : searchHistories) {
                historyNew.add(search);
            }
            // If nothing is stored, the field keeps its initial empty list and no history tags are
            // drawn.
            historyList = historyNew;
        }
        for(final String word : historyList) {
            final TextView textView = new TextView(this);
            textView.setText(word);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.shape_condition_bg_default);
            textView.setPadding(40, 15, 40, 15);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置margin
            params.setMargins(10, 10, 10, 10);
            flHistory.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectedKeyword = new String(word.getBytes("UTF-8"),"UTF-8");
                        Intent intent = new Intent(SearchActivity.this, SearchDetailsActivity.class);
                        intent.putExtra("searchContent", selectedKeyword);
                        CommonUtils.startActivityWithAnimation(SearchActivity.this, intent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {
        // Because of trim, a query of only spaces counts as empty and gets the prompt instead of
        // being saved.
        String searchWord = cetSearch.getText().toString().trim();
        if(TextUtils.isEmpty(searchWord)) {
            ToastUtil.show("请输入搜索内容");
        }else {
            String str = preferences.getString("searchHistory", "");
            // 只移除完整匹配的历史条目
            if (("," + str).contains("," + searchWord + ",")) {
                str = ("," + str).replace("," + searchWord + ",", ",").substring(1);
            }

            // The new word goes to the front and the old string follows after a comma: "a" plus
            // "b," gives "a,b,", so the most recent search is listed first.
            StringBuilder strb = new StringBuilder(searchWord);
            strb.append("," + str);
            if(!TextUtils.isEmpty(searchWord)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("searchHistory", strb.toString());
                // commit writes the value before returning, so the history is stored before the
                // results page opens.
                editor.commit();
            }


            Intent intent = new Intent(SearchActivity.this, SearchDetailsActivity.class);
            // The trimmed text, not the raw box contents, is what both the history and the results
            // page receive.
            intent.putExtra("searchContent", searchWord);
            CommonUtils.startActivityWithAnimation(SearchActivity.this, intent);
        }
    }

    /**
     * Both views are routed here by the view binder, and the view id picks the action.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                CommonUtils.hideKeyboard(SearchActivity.this, view);
                CommonUtils.finishWithAnimation(SearchActivity.this);
                break;
            case R.id.tv_delete:
                // Clearing the editor removes every key in "obnotor_dec.cof", not just
                // "searchHistory".
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                // Removing the tags keeps the screen in step with the cleared history; the hot
                // tags in flHot stay.
                flHistory.removeAllViews();
                break;
        }
    }

}
