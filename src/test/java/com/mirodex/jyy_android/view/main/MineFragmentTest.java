/*
 * Drives the main screen's mine tab end to end under Robolectric against the test backend. While
 * logged out, every visible entry except the contact and about entries sends the user to the login
 * screen. After a failed and then a successful password login, each visible entry opens its own
 * screen. Logging out from the account screen then resets the header. ENTRIES pairs each label
 * with the simple name of the activity it should start, and opened and screen turn a click into
 * that name. promoters is public because the login tests reuse it to check the two promoter
 * entries.
 */
package com.mirodex.jyy_android.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.view.mine.MyAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: logged out its header and the user's entries open the login, then each entry its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Each row holds a label and the simple class name it should open. The label is how the test
     * finds the view, so it must match the displayed text exactly. Both loops skip the two
     * promoter labels while those entries are hidden.
     */
    private static final String[][] ENTRIES = {{"我的账户", "MyAccountActivity"}, {"我的文章", "MyArticleActivity"},
            {"我的收藏", "MyCollectionActivity"}, {"本地录像", "SiteVideoActivity"}, {"工地成员", "SiteMessageActivity"},
            {"新建工地", "NewSiteActivity"}, {"设备入库", "EquipmentStorageActivity"}, {"意向客户", "IntentionCustomersActivity"},
            {"数据统计", "DataStatisticsActivity"}, {"工长介绍", "ForemanIntroductionActivity"}, {"质量共建", "PromotionActivity"},
            {"营销助手", "MarketingAssistantActivity"}, {"联系客服", "CustomerServiceActivity"}, {"关于我们", "AboutUsActivity"}};

    /**
     * Waits for backend calls still in flight, then clears the logged-in user so the next test
     * starts logged out.
     */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    /**
     * Clicks the view and returns the next intent the main activity started, or null if it started
     * none. Each call consumes one intent from the shadow's queue, so each click must be read back
     * before the next one.
     */
    private static Intent opened(MainActivity main, View view) {
        Screens.click(view);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Strips everything up to the last dot, so a short name such as ".view.mine.LoginActivity"
     * becomes "LoginActivity". A null intent, meaning nothing was started, throws here.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Whether the entry is one of a promoter's two, and then that it is shown so. */
    public static boolean promoters(View root, String entry, int visibility) {
        // Only these two labels count as promoter entries. For them the visibility is asserted,
        // with the label as the failure message, and true tells the caller not to click.
        boolean promoters = entry.equals("质量共建") || entry.equals("营销助手");
        if (promoters) {
            assertEquals(entry, visibility, Screens.withText(root, entry).getVisibility());
        }
        return promoters;
    }

    @Test
    public void theTabFollowsTheLoginAndEachEntryOpensItsScreen() throws Exception {
        // The backend is started and any user is cleared first, so the tab opens in its logged-out
        // state.
        TestBackend.start();
        UserManager.getInstance().clearUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Screens.click(main.findViewById(R.id.tv_mine));
        View header = main.findViewById(R.id.ll_header);
        assertEquals("登录/注册", Screens.text(header, R.id.tv_nickname));
        // The header's parent is used as the root that holds all the entry rows, so withText can
        // find each label inside it.
        View root = (View) header.getParent();
        for (String[] entry : ENTRIES) {
            // While logged out, only these two entries open their own screens directly; every
            // other visible entry must redirect to LoginActivity.
            boolean open = entry[0].equals("联系客服") || entry[0].equals("关于我们");
            if (!promoters(root, entry[0], View.GONE)) {
                assertEquals(open ? entry[1] : "LoginActivity", screen(opened(main, Screens.withText(root, entry[0]))));
            }
        }

        // The intent recorded from the header click is used to build the login screen, because
        // started activities are not launched on their own.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(main, header)).setup().get();
        // Switches from the default form to the username and password form before typing.
        Screens.click(login.findViewById(R.id.tv_change_to_username));
        ((EditText) login.findViewById(R.id.edt_username)).setText("wangwu");
        ((EditText) login.findViewById(R.id.edt_psd)).setText("654321");
        Screens.click(login.findViewById(R.id.tv_main_icon));
        // Polls on the toast's prefix, then asserts the exact message; the header must still show
        // the logged-out label.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertEquals("登录失败用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录/注册", Screens.text(header, R.id.tv_nickname));

        ((EditText) login.findViewById(R.id.edt_psd)).setText("123456");
        Screens.click(login.findViewById(R.id.tv_main_icon));
        // Success shows as the main screen's header changing, which proves the login result
        // reaches the tab.
        TestBackend.waitFor(() -> !"登录/注册".equals(Screens.text(header, R.id.tv_nickname)));
        // The expected nickname is read from the backend rather than written into the test.
        UserMessageBean user = (UserMessageBean) JyyApiClient.getInstance()
                .getUserInfo(UserManager.getInstance().getUserId()).getData();
        assertEquals(user.getNickName(), Screens.text(header, R.id.tv_nickname));
        for (String[] entry : ENTRIES) { // wangwu promotes no company
            // Logged in, every non-promoter entry opens its own screen, including the ones that
            // redirected to the login screen before.
            if (!promoters(root, entry[0], View.GONE)) {
                assertEquals(entry[1], screen(opened(main, Screens.withText(root, entry[0]))));
            }
        }

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, opened(main, header)).setup().get();
        Screens.click(account.findViewById(R.id.tv_login_out));
        // Logging out goes through a confirmation dialog, and the header must be reset as soon as
        // 退出 is tapped, with no wait on the backend.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertEquals("登录/注册", Screens.text(header, R.id.tv_nickname));
    }
}
