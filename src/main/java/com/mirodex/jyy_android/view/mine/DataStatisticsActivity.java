/*
 * Shows the signed-in user's statistics: calls received, views, likes, the most-liked comment and
 * a highlighted case. initView sets up the title bar, then starts two separate requests, one for
 * case figures and one for comment figures. Each request fills its own views when it ends and
 * keeps its bean in a field. onClick switches the highlight between the "today" and "total" tab
 * labels. It also opens the highlighted case's details once the case data has loaded.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.CaseDataStatisticsBean;
import com.mirodex.jyy_android.bean.CommentDataStatisticsBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.foreman.CaseDetailsActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * Extends BaseActivity, which calls initContentLayout and initView.
 */
public class DataStatisticsActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.tv_today_data)
    TextView tvTodayData;
    @Bind(R.id.tv_total_data)
    TextView tvTotalData;
    @Bind(R.id.tv_call_num)
    TextView tvCallNum;
    @Bind(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @Bind(R.id.tv_view_num)
    TextView tvViewNum;
    @Bind(R.id.tv_comment_content)
    TextView tvCommentContent;
    @Bind(R.id.tv_comment_praise_num)
    TextView tvCommentPraiseNum;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_case_praise_num)
    TextView tvCasePraiseNum;
    @Bind(R.id.tv_case_content)
    TextView tvCaseContent;
    @Bind(R.id.tv_case_extra)
    TextView tvCaseExtra;

    /**
     * Stays null until the case request succeeds. onClick checks it before opening a case.
     */
    private CaseDataStatisticsBean caseStatistics;
    /**
     * Set from the comment request only when that request succeeds.
     */
    private CommentDataStatisticsBean commentStatistics;

    /**
     * setContentView must run before ButterKnife.bind, because the binder looks up every annotated
     * id in the inflated layout and fails if one is absent.
     */
    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_data_statistics);
        ButterKnife.bind(this);
    }

    /**
     * The two loads are started one after the other, and each shows and dismisses its own loading
     * indicator. Their results can arrive in either order because they write to separate views.
     */
    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        loadCaseStatistics();
        loadCommentStatistics();
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("数据统计");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(DataStatisticsActivity.this);
            }
        });
    }

    /**
     * onStart stores the API result in the listener's own field so that onEnd, which updates the
     * views, can read what onStart fetched.
     */
    private void loadCaseStatistics() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult caseResult;

            @Override
            public void onStart() {
                caseResult = ApiClient.getInstance().getContactForemanStatistics();
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // A failed result only shows a "load failed" toast. The views keep whatever text
                // the layout gave them.
                if (!caseResult.isSuccess()) {
                    Toast.makeText(DataStatisticsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                if (caseResult.isSuccess()) {
                    caseStatistics = (CaseDataStatisticsBean) caseResult.getData();
                    // Appending "" makes the value a String, so setText takes the text overload
                    // and does not treat a number as a resource id.
                    tvCallNum.setText(caseStatistics.getUserContact() + "");
                    tvViewNum.setText(caseStatistics.getBrowseNowCount() + "");
                    // 判断是否有案例
                    if (!TextUtils.isEmpty(caseStatistics.getDecCase().getId())) {
                        Glide.with(DataStatisticsActivity.this)
                                .load(caseStatistics.getDecCase().getCoverImgOrigin())
                                .placeholder(R.drawable.img_preloading_1).into(ivPicture);
                        tvCaseContent.setText(caseStatistics.getDecCase().getCaseName());
                        // Joins house type, area and price with three spaces. For example, an area
                        // of 89 and a price of 45 give "<type>   89㎡   45万".
                        tvCaseExtra.setText(caseStatistics.getDecCase().getHouseTypeName() + "   " + caseStatistics.getDecCase().getDecArea() + "㎡   " + caseStatistics.getDecCase().getPrice() + "万");
                        tvCasePraiseNum.setText(caseStatistics.getDecCase().getBrowseNum() + "");
                    }
                }
            }
        });
    }

    private void loadCommentStatistics() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult commentResult;

            @Override
            public void onStart() {
                commentResult = ApiClient.getInstance().getCommentStatistics();
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (!commentResult.isSuccess()) {
                    Toast.makeText(DataStatisticsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                if (commentResult.isSuccess()) {
                    commentStatistics = (CommentDataStatisticsBean) commentResult.getData();
                    // An empty like count is treated as "no comment". The total shows "0", and the
                    // comment text and its like count are cleared.
                    if (TextUtils.isEmpty(commentStatistics.getLikeCount())) {
                        tvPraiseNum.setText("0");
                        tvCommentContent.setText("");
                        tvCommentPraiseNum.setText("");
                    } else {
                        tvPraiseNum.setText(commentStatistics.getLikeCount());
                        tvCommentContent.setText(commentStatistics.getData().getContent());
                        // The nested comment's like count is turned into a String the same way as
                        // in the case view, for the same reason.
                        tvCommentPraiseNum.setText(commentStatistics.getData().getLikeCount() + "");
                    }
                }
            }
        });
    }

    /**
     * The four ids listed here are the ones the binder attaches listeners for.
     */
    @OnClick({R.id.tv_today_data, R.id.tv_total_data, R.id.ll_praise_comment, R.id.rl_praise_case})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The selected tab gets white text on the tab shape, and the other tab goes back to
            // gray on the default background. Only the styling changes here.
            case R.id.tv_today_data:
                tvTodayData.setTextColor(getResources().getColor(R.color.white));
                tvTodayData.setBackground(getResources().getDrawable(R.drawable.shape_data_statistics_tab_bg));
                tvTotalData.setTextColor(getResources().getColor(R.color.gray));
                tvTotalData.setBackgroundColor(getResources().getColor(R.color.default_bg));
                break;
            case R.id.tv_total_data:
                tvTotalData.setTextColor(getResources().getColor(R.color.white));
                tvTotalData.setBackground(getResources().getDrawable(R.drawable.shape_data_statistics_tab_bg));
                tvTodayData.setTextColor(getResources().getColor(R.color.gray));
                tvTodayData.setBackgroundColor(getResources().getColor(R.color.default_bg));
                break;
            case R.id.rl_praise_case:
                // 判断是否有案例
                if (caseStatistics != null && !TextUtils.isEmpty(caseStatistics.getDecCase().getId())) {
                    intent = new Intent(this, CaseDetailsActivity.class);
                    // The case id is passed under the extra key "caseId".
                    intent.putExtra("caseId", caseStatistics.getDecCase().getId());
                    CommonUtils.startActivityWithAnimation(this, intent);
                }
                break;
        }
    }
}
