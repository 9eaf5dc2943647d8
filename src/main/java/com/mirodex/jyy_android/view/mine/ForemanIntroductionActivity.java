/*
 * Shows and edits a foreman introduction text. On open it loads the text from the server into
 * edtInput. The title bar's right text 保存 sends the edited text back, and the left button hides
 * the keyboard and closes the screen. Each request shows a loading dialog, and onStart fills the
 * result that onEnd reads.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.IconToast;

/**
 * 工长简介
 */

public class ForemanIntroductionActivity extends BaseActivity {

    /**
     * 控件初始化
     */
    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;

    @Bind(R.id.edt_input)
    EditText edtInput;

    /**
     * 初始化布局
     */

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_foreman_introduction);
        // Binding must follow setContentView, because it looks up the ids in the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * 初始化视图
     */

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Loads the saved text right after the title bar is set up.
        loadIntroduction();
    }

    /**
     * 从服务器获取要展示的工长简介数据
     */

    private void loadIntroduction() {

        ToastUtil.showLoading(this, "");

        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getShopIntroduction();
            }

            @Override
            public void onEnd() {
                // The loading dialog is closed whether the load succeeds or fails.
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    String tip = (String) result.getData();

                    edtInput.setText(tip);
                    // Puts the cursor after the loaded text so that editing continues at its end.
                    edtInput.setSelection(edtInput.getText().length());
                } else {
                    IconToast.show(ForemanIntroductionActivity.this, R.drawable.icon_wrong, "加载失败");
                }
            }
        });
    }

    /**
     * 将修改后的工长简介保存到服务器
     */

    private void saveIntroduction() {

        ToastUtil.showLoading(this, "保存中");

        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // Reads the field when the request starts, so the saved text is whatever the field
                // holds at that moment.
                result = ApiClient.getInstance().updateShopIntroduction(edtInput.getText().toString());
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();

                // A save counts as done only if the data is the string success; any other string
                // shows failure, and an unsuccessful result shows nothing beyond closing the
                // dialog.
                if (result.isSuccess()) {
                    String tips = (String) result.getData();
                    if (tips.equals("success"))
                        IconToast.show(ForemanIntroductionActivity.this, R.drawable.icon_right, "修改成功");
                    else
                        IconToast.show(ForemanIntroductionActivity.this, R.drawable.icon_wrong, "修改失败");
                }
            }
        });
    }

    /**
     * 初始化TitleBar
     */

    private void initTitleBar() {

        tbTitleBar.setTitleText("工长简介");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden, using the clicked view, before the screen finishes.
                CommonUtils.hideKeyboard(ForemanIntroductionActivity.this, v);
                CommonUtils.finishWithAnimation(ForemanIntroductionActivity.this);
            }
        });
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIntroduction();
            }
        }, "保存");
    }
}
