/*
 * Shows the signed-in user's account page, where the user can change the avatar, open nickname
 * editing, or log out. Changing the avatar is a chain of steps through onActivityResult. A bottom
 * dialog starts a gallery pick or a camera capture, and the returned image path goes to a crop
 * screen that writes into cropFile. The crop result then triggers an upload, and the returned URL
 * is saved into user and shown in civHead. user is read once in initView and later used by the
 * upload and logout steps, while onResume re-reads the nickname so edits show on return.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obnotor.core.Logger;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.ui.alertview.AlertView;
import com.obnotor.ui.alertview.OnItemClickListener;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.UserBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class MyAccountActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;

    /**
     * Snapshot of UserManager's user, taken in initView; it stays null when no user is stored, and
     * uploadAvatar's success path writes the new image URL into it.
     */
    private UserBean user;
    /**
     * Created on the first logout tap and reused on later taps, so its texts and listener are
     * built only once.
     */
    private AlertView logoutDialog;

    /**
     * Request codes that onActivityResult switches on, so all three must stay distinct;
     * REQUEST_CROP is also handed to CommonUtils.cropImage, and the crop result arrives under it.
     */
    private final int REQUEST_ALBUM = 1;
    private final int REQUEST_CAMERA = 2;
    public final static int REQUEST_CROP = 2000;

    /**
     * Created when the activity object is constructed, so one temporary jpg serves every crop
     * during this activity's life, and REQUEST_CROP always uploads its path.
     */
    private File cropFile = CommonUtils.createTempImageFile("jpg");
    /**
     * MediaStore row inserted just before a camera capture; the camera writes the photo into it,
     * and the REQUEST_CAMERA branch queries it back for a path.
     */
    private Uri photoUri;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_my_account);
        // Must follow setContentView, because binding looks the ids up in the layout that call
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initTitleBar();
        // When no user is stored, the text views and the avatar keep their layout defaults.
        user = UserManager.getInstance().getUser();
        if (user != null) {
            tvUsername.setText(user.getUserName());
            tvNickname.setText(user.getNickName());
            com.bumptech.glide.Glide.with(this)
                    .load(user.getImgUrl())
                    .centerCrop()
                    .into(civHead);
        }
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("我的账号");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.finishWithAnimation(MyAccountActivity.this);
            }
        });
    }

    /**
     * A single handler serves all three ids, and the switch on view.getId() routes each tap.
     */
    @OnClick({R.id.ll_head, R.id.ll_nickname, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // Bottom-anchored dialog that closes on an outside tap; each choice dismisses it
                // after starting its activity.
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_modify_avatar)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(final ViewHolder viewHolder, final BaseNiceDialog dialog) {
                                TextView tvAlbum = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_album);
                                TextView tvTakePhoto = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_take_photo);
                                TextView tvCancel = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_cancel);
                                tvAlbum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(intent, REQUEST_ALBUM);
                                        dialog.dismiss();
                                    }
                                });
                                tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // An empty ContentValues creates a new image entry, and
                                        // its URI is passed as EXTRA_OUTPUT, so the camera writes
                                        // the full photo there and not into the result Intent.
                                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                        dialog.dismiss();
                                    }
                                });
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_nickname:
                CommonUtils.startActivityWithAnimation(this, ModifyNicknameActivity.class);
                break;
            case R.id.tv_login_out:
                // Push is stopped as soon as the button is tapped, before the dialog shows and
                // regardless of the user's answer.
                JPushInterface.stopPush(this);
                if (logoutDialog == null) {
                    logoutDialog = new AlertView("提示", "退出当前账号后不会删除任何历史数据,下次登录依然可以使用本账号", "取消", new String[]{"退出"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only position -1 is ignored; any other position clears the stored
                            // user, posts the logout event and closes this screen.
                            if (position != -1) {
                                UserManager.getInstance().clearUser();
                                postLogoutEvent(true);
                                finish();
                            }
                        }
                    });
                    logoutDialog.setCancelable(true);
                }
                logoutDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the gallery, camera or crop leaves the
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    // The path comes from the MediaStore DATA column of the picked item; if the
                    // query or the column read throws, uri.getPath() is used instead.
                    Uri uri = data.getData();
                    String path = null;
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    try {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    } catch (Exception e) {
                        e.printStackTrace();
                        path = uri.getPath();
                    }
                    // If query returned null, moveToFirst threw inside the try and the fallback
                    // path was taken, and this check then skips the close.
                    if (cursor != null) {
                        cursor.close();
                    }

                    cropImage(path);
                    break;
                case REQUEST_CAMERA:
                    Cursor cursorOne = getContentResolver().query(photoUri, null, null, null, null);
                    cursorOne.moveToFirst();
                    if (cursorOne != null) {
                        // Takes the file path from column index 1 of the row the camera wrote
                        // into, and that path goes on to the crop step.
                        String pathOne = cursorOne.getString(1);
                        Logger.logErrorSync("pathOne:---" + pathOne);
                        cursorOne.close();

                        cropImage(pathOne);
                    }
                    break;
                case REQUEST_CROP:
                    // The crop screen wrote its output into cropFile, so that file's path carries
                    // the result, not the Intent.
                    uploadAvatar(cropFile.getPath());
                    break;
            }
        }
    }

    /**
     * onStart stores the API result in the listener's field and onEnd reads it back, so onEnd
     * depends on onStart having run first.
     */
    private void uploadAvatar(final String filePath) {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                Logger.logErrorSync("filePath:" + filePath);
                result = ApiClient.getInstance().uploadImage(UserManager.getInstance().getUserId(), filePath);
            }

            @Override
            public void onEnd() {
                // There are three outcomes. Success with data updates user, the saved sysUser
                // preference and the avatar. Success without data shows the server message. A
                // failure or null result shows the failure toast, with an empty message when
                // result is null.
                if (result != null && result.isSuccess()) {
                    if (result.getData() != null) {
                        ToastUtil.show("修改成功!");
                        // The returned data is cast to String and used as the new avatar URL.
                        String imgUrl = (String) result.getData();
                        user.setImgUrl(imgUrl);
                        PreferenceUtils.saveObject("sysUser", user);
                        com.bumptech.glide.Glide.with(MyAccountActivity.this).load(imgUrl).into(civHead);
                    } else {
                        ToastUtil.show("修改失败," + result.getMessage());
                    }
                } else {
                    ToastUtil.show("修改失败," + (result != null ? result.getMessage() : ""));
                }
            }
        });
    }

    /**
     * 跳转到截图界面
     */
    private void cropImage(String path) {
        // Passes the image at path, cropFile as the output, the size arguments 200 and 200, and
        // REQUEST_CROP, so the outcome returns to onActivityResult in the REQUEST_CROP case.
        CommonUtils.cropImage(this, Uri.fromFile(new File(path)), Uri.fromFile(cropFile), 200, 200, REQUEST_CROP);
    }

    /**
     * Logout event.
     */
    private void postLogoutEvent(boolean isLogout) {
        // The event carries the logout flag and, when UserManager still reports a user, the
        // nickname and avatar URL taken from the user field read in initView.
        CommonModule commonModule = new CommonModule();
        commonModule.setIsLogout(isLogout);
        if (UserManager.getInstance().getUser() != null) {
            commonModule.setUserNum(user.getNickName());
            commonModule.setHeadImageview(user.getImgUrl());
        }
        // Posted on EventBus's default bus, so every subscriber registered there for CommonModule
        // receives it.
        org.greenrobot.eventbus.EventBus.getDefault().post(commonModule);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a nickname changed in ModifyNicknameActivity appears when the
        // user returns here.
        if (UserManager.getInstance().getUser() != null) {
            tvNickname.setText(UserManager.getInstance().getUser().getNickName());
        }
    }
}
