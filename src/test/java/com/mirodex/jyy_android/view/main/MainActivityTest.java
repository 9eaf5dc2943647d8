/*
 * Tests of the app's start and its main screen. start() runs the splash from the launcher intent,
 * checks that back is swallowed there, then advances the looper two seconds until the splash
 * starts MainActivity and finishes. The tests then switch tabs, exit on a second back press with
 * System.exit caught by a SecurityManager, offer an update by setting the backend's version, open
 * the service tab's pages, and refresh the badges on a push broadcast. The user is cleared before
 * each test, since the tests share UserManager's state.
 */
package com.mirodex.jyy_android.view.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.service.UpdateService;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.view.service.AcceptanceDetailsActivity;
import com.mirodex.jyy_android.view.service.MoneyHostingActivity;
import com.mirodex.jyy_android.view.service.TrusteeshipDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash, the main screen's tabs, back to exit, the upgrade check, the service tab and push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Another class may have left a user logged in: the service tab's messages need none. */
    @Before
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    /** The splash as the launcher starts it, then the main screen it opens. */
    private static MainActivity start() {
        TestBackend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Back on the splash is consumed: it returns true, the splash stays open and nothing
        // starts.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two seconds on the looper let the splash's delay run, after which it has started the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Exactly one tab may be visible; a second fails, and none gives null.
     */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull(shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static String startedBy(MainActivity main, int id) {
        Screens.click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSplashOpensTheTabsAndBackTwiceExits() throws Exception {
        MainActivity main = start();
        assertEquals(HomePageFragment.class, shownTab(main));
        // The order ends on the home tab, so every click switches to a different tab.
        int[] tabs = {R.id.tv_foreman, R.id.tv_service, R.id.tv_mine, R.id.tv_homepage};
        Class<?>[] fragments = {ForemanFragment.class, ServiceFragment.class, MineFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Screens.click(main.findViewById(tabs[i]));
            assertEquals(fragments[i], shownTab(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Three seconds pass before the first press, which only shows the toast and keeps the
        // screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Every permission is allowed but exit, which throws with its status, so the second
        // press's System.exit is caught instead of ending the test run.
        SecurityManager exitCaught = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitCaught);
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed in finally, so later tests run without it even if this one
            // fails.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());

        // fragid 3 opens MineFragment directly.
        Intent mine = new Intent(main, MainActivity.class).putExtra("fragid", 3);
        assertEquals(MineFragment.class, shownTab(Robolectric.buildActivity(MainActivity.class, mine).setup().get()));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAnEqualOneDoesNot() throws Exception {
        // The backend's version is raised before the start and restored in finally, so a failure
        // leaves the later start unaffected.
        TestBackend.admin("version?v=9.9.9");
        MainActivity main;
        try {
            main = start();
            TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            TestBackend.admin("version?v=1.3.5");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The message starts with V, the version, then a newline.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("V9.9.9\n"));
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The update button starts UpdateService with the download address in Down_Url, built from
        // the offered version.
        Intent update = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertEquals("http://static.homesite.example/jyy_upload/jyy_9.9.9.apk", update.getStringExtra("Down_Url"));
        assertFalse(dialog.isShowing());

        // The first dialog is forgotten, so the check below sees only the second start's.
        ShadowAlertDialog.reset();
        start();
        // The version check must have ended before asserting that no dialog came.
        TestBackend.waitForCalls();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theServiceTabOpensItsPagesAndMessagesNeedALogin() throws Exception {
        MainActivity main = start();
        Screens.click(main.findViewById(R.id.tv_service));
        // Each picture opens its page; startedBy clicks and returns the started class.
        assertEquals(TrusteeshipDetailsActivity.class.getName(), startedBy(main, R.id.iv_trusteeship));
        assertEquals(AcceptanceDetailsActivity.class.getName(), startedBy(main, R.id.iv_acceptance));
        assertEquals(MoneyHostingActivity.class.getName(), startedBy(main, R.id.iv_money_hosting));
        View message = shownTabView(main).findViewById(R.id.iv_message);
        // With no user logged in, the messages icon opens LoginActivity instead.
        Screens.click(message);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Gives the first visible fragment's view, or null when none is visible.
     */
    private static View shownTabView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void aPushRefreshesTheBadgesFromTheServer() throws Exception {
        TestBackend.login("chenjianli", "123456");
        MainActivity main = start();
        // Each tab is clicked so its fragment exists, and its badge is kept.
        View[] badges = new View[3];
        int[] tabs = {R.id.tv_homepage, R.id.tv_foreman, R.id.tv_service};
        for (int i = 0; i < tabs.length; i++) {
            Screens.click(main.findViewById(tabs[i]));
            badges[i] = shownTabView(main).findViewById(R.id.dpv_message_num);
        }
        String before = (String) JyyApiClient.getInstance().getUnreadMessageCount().getData();
        for (View badge : badges) {
            // A count of "0" hides the badge as INVISIBLE; any other shows it with that count.
            TestBackend.waitFor(() -> before.equals("0") ? badge.getVisibility() == View.INVISIBLE
                    : badge.getVisibility() == View.VISIBLE && before.equals(((android.widget.TextView) badge).getText().toString()));
        }

        // Another user comments on site 1, so the first user's unread count rises by one, such as
        // from 3 to 4.
        TestBackend.login("lisi", "123456");
        assertTrue(JyyApiClient.getInstance().addSiteComment("1", "推送" + TestBackend.fresh()).isSuccess());
        TestBackend.login("chenjianli", "123456");
        String after = (String) JyyApiClient.getInstance().getUnreadMessageCount().getData();
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(after));

        // The push carries no data, so the badges can only reach the new count by asking the
        // server again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName()));
        for (View badge : badges) {
            TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE
                    && after.equals(((android.widget.TextView) badge).getText().toString()));
        }
    }
}
