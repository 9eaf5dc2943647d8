/*
 * Lets the user edit their nickname and save it from the title bar's right-hand "保存" text.
 * checkNickname reads the input into nickname and validates it, and updateNickname sends the
 * shared user object with the new name to the server. On success the user is stored in preferences
 * under "sysUser" and the screen closes; on failure the name is restored and an error toast shows.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.UserBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

public class ModifyNicknameActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.cet_nickname)
    ClearEditText cetNickname;

    private UserBean user;
    /**
     * Set by checkNickname and read later inside updateNickname's onStart, so it carries the
     * validated text from one to the other.
     */
    private String nickname;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("昵称修改");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(ModifyNicknameActivity.this);
            }
        });
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkNickname();
            }
        }, "保存");
    }

    private void checkNickname() {
        nickname = cetNickname.getText().toString();
        // An unchanged nickname does nothing at all: no toast and no request.
        if (!nickname.equals(UserManager.getInstance().getUser().getNickName())) {
            if (com.obnotor.util.CommonUtils.isNullOrEmpty(nickname)) {
                ToastUtil.showToast("不能为空啊，亲");
            } else if (ValidateUtil.containsSpecialChar(nickname)) {
                ToastUtil.showToast("格式不对请重新输入，亲");
            } else if (nickname.length() >= 2 && nickname.length() <= 16) {
                updateNickname();
            } else {
                ToastUtil.showToast("昵称长度不符合！");
            }
        }
    }

    private void updateNickname() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;
            @Override
            public void onStart() {
                // The shared user object from UserManager is changed before the server call, and
                // the previous nickname is put back when the request fails.
                user = UserManager.getInstance().getUser();
                String oldNickname = user.getNickName();
                user.setNickName(nickname);
                result = ApiClient.getInstance().modifyUserInfo(user);
                if (!result.isSuccess()) {
                    user.setNickName(oldNickname);
                }
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // On failure the server's message is appended to the toast and the screen stays
                // open for another try.
                if (!result.isSuccess()) {
                    ToastUtil.showToast("修改失败" + result.getMessage());
                } else {
                    ToastUtil.showToast("修改成功！");
                    // The changed user is saved only after success, so a failed request never
                    // reaches preferences.
                    PreferenceUtils.saveObject("sysUser", user);
                    CommonUtils.finishWithAnimation(ModifyNicknameActivity.this);
                }
            }
        });
    }
}
