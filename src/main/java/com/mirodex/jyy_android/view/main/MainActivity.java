/*
 * Runs the app's tabbed main screen: four tab TextViews switch one fragment container between four
 * fragments that are each created on first use, and a fifth button opens a publish popup for
 * logged-in users or the login screen otherwise. showTab relies on the TextView fields that
 * ButterKnife.bind fills in initContentLayout. initView also colours the status bar for the chosen
 * tab, initialises the user manager once, opens the Mine tab when a positive fragid extra is
 * present, and starts an upgrade check that can prompt for a new APK. A second back press within
 * two seconds ends the process.
 */
package com.mirodex.jyy_android.view.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.bean.AppUpgradeInfo;
import com.mirodex.jyy_android.service.UpdateService;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.PublishPopup;
import com.mirodex.jyy_android.widgets.dialog.AlertDialogBuilder;

/**
 * @Description:主页面
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.tv_homepage)
    TextView tvHomepage;
    @Bind(R.id.tv_foreman)
    TextView tvForeman;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_mine)
    TextView tvMine;

    /**
     * Each fragment stays null until its tab is first shown, and after that it is hidden and shown
     * rather than recreated.
     */
    private HomePageFragment homePageFragment;
    private ForemanFragment foremanFragment;
    private ServiceFragment serviceFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on every showTab call. It is only valid until that call
     * commits.
     */
    private FragmentTransaction fragmentTransaction;
    private long lastBackPressTime = 0;  //连续点击退出
    private ImmersionBar immersionBar;
    /**
     * Created on the first logged-in publish click and reused afterwards. onDestroy releases it.
     */
    PublishPopup publishPopup;  //发布文章的弹窗

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the views being looked up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns false. This activity builds its own ImmersionBar in initView and reapplies it on
        // every tab switch.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        fragmentManager = getSupportFragmentManager();
        // The fragment manager must be set before showTab, which opens a transaction on it.
        showTab(0);

        // The flag keeps the shared UserManager from being initialised again when this activity is
        // recreated.
        if (!UserManager.getInstance().isInitialized())
        {
            UserManager.getInstance().initialize();
            UserManager.getInstance().setInitialized(true);
        }

        // Only a positive fragid selects the Mine tab. Both the default -1 and 0 fall through to
        // the home tab. On that second showTab(0) the home fragment already exists, so it is shown
        // instead of added again.
        if (getIntent().getIntExtra("fragid", -1) > 0) {
            showTab(3);
            immersionBar.reset();
            // The Mine tab uses a main_blue status bar instead of white, so the bar is reset
            // before the new colour is applied.
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.main_blue).statusBarDarkFont(true, 0.2f).init();
        } else
            showTab(0);
        checkUpgrade();
    }

    /**
     * 检查应用是否有新版本
     */
    private void checkUpgrade() {
        TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {
            // Kept as a field of the listener so the value fetched in onStart is still available
            // when onEnd decides whether to prompt.
            AppUpgradeInfo upgradeInfo;

            @Override
            public void onStart() {
                upgradeInfo = ApiClient.getInstance().fetchUpgradeInfo();
            }

            @Override
            public void onEnd() {
                // No dialog appears when the fetch gives null or the remote version is not
                // strictly higher.
                if (upgradeInfo != null && isNewerVersion(getAppVersionName(), upgradeInfo.getVersion())) {   //判断是否是新版本
                    // 提示并更新新版本应用
                    AlertDialogBuilder builder = new AlertDialogBuilder(MainActivity.this);
                    builder.setTitle("发现新版本").setVersion(upgradeInfo.getVersion())
                            .setDescription(upgradeInfo.getDescription())
                            .setForceUpdate(true).setCancelable(false)
                            .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                }
                            })
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                    // On API 9 and above, UpdateService is started with the APK
                                    // address in the Down_Url extra. Older systems instead hand
                                    // the address to whatever activity handles ACTION_VIEW.
                                    if (Build.VERSION.SDK_INT >= 9) {
                                        Intent intent = new Intent(MainActivity.this, UpdateService.class);
                                        intent.putExtra("Down_Url", upgradeInfo.getApkUrl());
                                        startService(intent);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(upgradeInfo.getApkUrl()));
                                        startActivity(intent);
                                    }
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * 判断是否是更新版本
     *
     * @param oldVersion    当前版本
     * @param remoteVersion 线上版本
     */
    private boolean isNewerVersion(String oldVersion, String remoteVersion) {
        // split takes a regex, so the dot is escaped. An unescaped "." would match every
        // character.
        String[] oldStrs = oldVersion.split("\\.");
        String[] newStrs = remoteVersion.split("\\.");
        // Only versions with exactly three parts are compared. For example, "1.2" against "1.2.3"
        // gives false.
        if (oldStrs.length != 3 || newStrs.length != 3) {
            return false;
        }
        // Parts are compared as integers from left to right, and the first difference decides. For
        // "1.2.9" against "1.10.0", part 0 is equal and then 10 > 2 gives true, where a string
        // compare would say otherwise. Identical versions run past the loop and return false. A
        // non-numeric part makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < oldStrs.length; i++) {
            if (Integer.parseInt(newStrs[i]) > Integer.parseInt(oldStrs[i]))
                return true;
            if (Integer.parseInt(newStrs[i]) < Integer.parseInt(oldStrs[i]))
                return false;
        }
        return false;
    }

    /**
     * 获取当前版本
     */
    private String getAppVersionName() {
        String versionName = null;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            // Anything from the first hyphen on is dropped, so "2.1.0-debug" becomes "2.1.0" and
            // fits the three-part numeric format that isNewerVersion needs.
            if (versionName.contains("-")) {
                versionName = versionName.split("-")[0];
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays null when the package lookup throws NameNotFoundException.
        return versionName;
    }


    @OnClick({R.id.tv_homepage, R.id.tv_foreman, R.id.tv_service, R.id.tv_mine,R.id.iv_publish_article})
    public void onClick(View view) {
        // Each tab case switches the fragment first and then resets and reapplies the status bar
        // style. The three left tabs use white, and Mine uses main_blue.
        switch (view.getId()) {
            case R.id.tv_homepage:   //经验页面
                showTab(0);
                immersionBar.reset();
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tv_foreman:    //工长页面
                showTab(1);
                immersionBar.reset();
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tv_service:   //服务页面
                showTab(2);
                immersionBar.reset();
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tv_mine:      //我页面
                showTab(3);
                immersionBar.reset();
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.main_blue).statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.iv_publish_article:   //发布文章
                // Without a login, the publish button opens LoginActivity and no popup is created.
                if(UserManager.getInstance().isLoggedIn()) {    //判断登录状态
                    if (publishPopup == null) {
                        publishPopup = new PublishPopup(this);
                        publishPopup.init();
                    }
                    // The popup is anchored to the clicked publish view.
                    publishPopup.show(view, 0);
                }else {
                    CommonUtils.startActivity(this, LoginActivity.class);
                }
                break;
            default:
                break;
        }

    }


    private void showTab(int tab) {
        // Clearing every tab's selected state first means only the tab picked below ends up
        // highlighted.
        resetTabSelection();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment created so far is hidden in the same transaction, so exactly one fragment
        // stays visible after commit.
        hideFragments(fragmentTransaction);
        switch (tab) {
            case 0:
                tvHomepage.setSelected(true);
                // A fragment is added to fragment_container only on its first showing. Later calls
                // use show, which keeps its state and keeps it from being added twice.
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    fragmentTransaction.add(R.id.fragment_container,
                            homePageFragment);
                } else {
                    fragmentTransaction.show(homePageFragment);
                }
                break;
            case 1:
                tvForeman.setSelected(true);
                if (foremanFragment == null) {
                    foremanFragment = new ForemanFragment();
                    fragmentTransaction.add(R.id.fragment_container, foremanFragment);
                } else {
                    fragmentTransaction.show(foremanFragment);
                }
                break;
            case 2:
                tvService.setSelected(true);
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    fragmentTransaction.add(R.id.fragment_container,
                            serviceFragment);
                } else {
                    fragmentTransaction.show(serviceFragment);
                }
                break;
            case 3:
                tvMine.setSelected(true);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fragment_container,
                            mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            // A tab value outside 0 to 3 commits a transaction that only hides fragments, leaving
            // no tab selected and no fragment visible.
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 重置所有的TextView的选中状态
     */
    private void resetTabSelection() {
        tvHomepage.setSelected(false);
        tvForeman.setSelected(false);
        tvService.setSelected(false);
        tvMine.setSelected(false);
    }

    /**
     * 将所有的fragment都置为隐藏
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Fragments that were never created are skipped, because hide needs a fragment that was
        // added.
        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (foremanFragment != null) {
            fragmentTransaction.hide(foremanFragment);
        }
        if (serviceFragment != null) {
            fragmentTransaction.hide(serviceFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasNext = true;
        // Only the back key's ACTION_DOWN is handled here. Every other key goes to the superclass,
        // and its result is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. For
            // example, a press at t=5000 ms records 5000, a press at 6500 ms (1500 ms later)
            // exits, and a press at 7200 ms (2200 ms later) shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                finish();
                // After finish, System.exit stops the whole process instead of leaving it cached.
                System.exit(0);
            }
        } else
            hasNext = super.onKeyDown(keyCode, event);
        // hasNext stays true for the back key, which consumes the event so the default back
        // handling never closes the activity after the first press.
        return hasNext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks guard against a popup that was never opened and a bar that was never built.
        if (publishPopup != null) {
            publishPopup.destroy();
        }
        if (immersionBar != null) {
            immersionBar.destroy(); // must call
        }
    }

}
