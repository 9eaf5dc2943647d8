/*
 * Robolectric tests that drive the home tab's messages and a site's screens against the test
 * backend. Each test logs in and adds eleven site comments through the API client. That is one
 * more than a page of ten, so both a full first page and a second page exist. The test then opens
 * screens, polls their asynchronous results with TestBackend.waitFor and reads rows from the list
 * adapters. play waits on private fields of MySiteActivity, read by reflection, before it taps the
 * camera picture. mine reads the right-hand text of a board row. The @After drains outstanding
 * calls before the user is cleared.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.MainActivity;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.mirodex.jyy_android.Screens.click;
import static com.mirodex.jyy_android.Screens.text;
import static com.mirodex.jyy_android.Screens.withText;
import static com.mirodex.jyy_android.view.homepage.DetailsScreensTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages opened from the home tab, and a site's cameras and leave messages, picked or searched. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSitesTest {

    @After
    public void logOut() throws Exception {
        // Calls still running are drained first, so none of them outlives the cleared user or
        // reaches into the next test.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void theMessagesArePagedAndTheBadgeMarksThemRead() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // The suffixes -0 to -10 tell the eleven comments apart. With ten to a page, -10 heads
        // page one and -0 alone makes up page two.
        String text = "瓷砖到货" + TestBackend.fresh() + "-";
        for (int i = 0; i < 11; i++) {
            JyyApiClient.getInstance().addSiteComment("2", text + i);
        }
        // The nickname is read while still logged in as the sender, since it becomes the title of
        // each message the second user sees.
        String sender = UserManager.getInstance().getUser().getNickName();
        TestBackend.login("zhougong", "123456");
        // The count is fetched as the second user, and the badge must show exactly this string
        // once MainActivity's own call ends.
        final String unread = (String) JyyApiClient.getInstance().getUnreadMessageCount().getData();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = main.findViewById(R.id.dpv_message_num);
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(unread));

        click(main.findViewById(R.id.iv_message));
        Intent changed = new Intent("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        // Receivers for the count-changed action are counted before MessageActivity opens. After
        // it is destroyed, the count must be back at this number, which shows the screen
        // unregistered what it added.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).size();
        // The message screen is built from the Intent that MainActivity started when the icon was
        // tapped.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity messages = screen.get();
        final ListView list = messages.findViewById(R.id.lv_remind_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 10);
        // Row 0 holds the newest comment, text + 10, and its title is the sender's nickname.
        assertEquals(text + 10, text(list.getAdapter().getView(0, null, list), R.id.tv_content));
        assertEquals(sender, text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        // An upward drag from y 600 to 100 asks for the next page, which is appended below.
        Screens.pull(messages.findViewById(R.id.trl_refresh), 600, 100);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 10);
        // Row 10, the eleventh, holds the oldest comment, text + 0.
        assertEquals(text + 0, text(list.getAdapter().getView(10, null, list), R.id.tv_content));
        // A third drag finds nothing more, and the screen answers with the "已全部加载!" toast instead
        // of rows.
        Screens.pull(messages.findViewById(R.id.trl_refresh), 600, 100);
        TestBackend.waitFor(() -> "已全部加载!".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).size());

        long t = SystemClock.uptimeMillis();
        // A touch goes down at (5, 5) and comes up at (5, 500) 20 ms later, a drag of 495 pixels
        // on the badge. The badge hides at once.
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 500, 0));
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The server-side reset to "0" is asynchronous, so it is polled rather than asserted.
        TestBackend.waitFor(() -> "0".equals(JyyApiClient.getInstance().getUnreadMessageCount().getData()));
    }

    @Test
    public void aSitesCameraPlaysAndItsMessagesArePagedAndSent() throws Exception {
        TestBackend.login("zhangsan", "123456");
        EZOpenSDK.getInstance().setAccessToken(null);
        String text = "水电验收" + TestBackend.fresh() + "-";
        for (int i = 0; i < 11; i++) {
            // These comments go to site "1", the site whose leave-message board the last part of
            // the test reads.
            JyyApiClient.getInstance().addSiteComment("1", text + i);
        }
        // the search by address, as SiteFragment opens it for many sites
        SearchSiteActivity search = Robolectric.buildActivity(SearchSiteActivity.class).setup().get();
        click(search.findViewById(R.id.cet_search));
        ((EditText) search.findViewById(R.id.cet_search)).setText("江南大道");
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.cet_search)); // the keyboard's search key is pressed in it
        ((EditText) search.findViewById(R.id.cet_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = search.findViewById(R.id.lv_search);
        // Only one site matches "江南大道", so the list shows one child.
        TestBackend.waitFor(() -> found.getChildCount() == 1);
        Screens.touch(found.getChildAt(0)); // the box still has the focus
        MySiteActivity searched = Robolectric.buildActivity(MySiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> text(searched.getWindow().getDecorView(), R.id.tv_site_address).equals("杭州市滨江区江南大道1288号2单元1202"));
        // The screen opened from a search hides the down arrow that opens the site list.
        assertEquals(View.GONE, searched.findViewById(R.id.iv_down).getVisibility());
        ((EditText) search.findViewById(R.id.cet_search)).setText("无此地址");
        ((EditText) search.findViewById(R.id.cet_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same search screen is reused. An address with no match empties the adapter.
        TestBackend.waitFor(() -> found.getAdapter().getCount() == 0);

        // the site picker, as SiteFragment opens it for a few sites
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySiteActivity.class)
                .putExtra("decSiteId", 0).putExtra("from", "homepage");
        final MySiteActivity site = Robolectric.buildActivity(MySiteActivity.class, intent).setup().get();
        final ListView sites = site.findViewById(R.id.lv_site);
        // More than one site must load so that another one can be picked.
        TestBackend.waitFor(() -> sites.getAdapter().getCount() > 1);
        String address = text(site.getWindow().getDecorView(), R.id.tv_site_address);
        // The live view's title comes from the address of the site currently shown.
        assertEquals(address, play(site).getStringExtra("title"));
        click(site.findViewById(R.id.ll_site));
        assertEquals(View.VISIBLE, site.findViewById(R.id.ll_site_list).getVisibility());
        int row = 0;
        // The rows are scanned for the wanted address, since the order of the sites is not fixed
        // by the test.
        while (!text(sites.getAdapter().getView(row, null, sites), R.id.tv_name).equals("杭州市西湖区文三路88号3幢501")) {
            row++;
        }
        // No row view and id 0 are passed; the position picks the site.
        sites.performItemClick(null, row, 0);
        assertEquals("杭州市西湖区文三路88号3幢501", text(site.getWindow().getDecorView(), R.id.tv_site_address));
        TabLayout tabs = site.findViewById(R.id.tl_tab);
        assertEquals("卧室", tabs.getTabAt(1).getText().toString());
        // Tab 1 is the picked site's second camera. Selecting it makes the next play carry that
        // camera's device, serial D10000002.
        tabs.getTabAt(1).select();
        Intent play = play(site);
        assertEquals("D10000002", ((EZDeviceInfo) play.getSerializableExtra("com.videogo.EXTRA_DEVICE_INFO")).getDeviceSerial());
        EZRealPlayActivity live = Robolectric.buildActivity(EZRealPlayActivity.class, play).setup().get();
        // The live view's title bar shows the picked site's address.
        assertTrue(withText(live.findViewById(R.id.tb_title_bar), "杭州市西湖区文三路88号3幢501") != null);

        // the leave messages: the first page, more, and one sent
        click(site.findViewById(R.id.tv_site_message));
        // dialog() gives the view of the leave-message board that opened as a dialog.
        final View board = dialog();
        final ListView messages = board.findViewById(R.id.lv_message);
        // the newest at the bottom, older ones pulled down from the top
        TestBackend.waitFor(() -> messages.getAdapter().getCount() == 10 && mine(messages, 9).equals(text + 10));
        // With the newest at row 9, row 0 holds text + 1, and text + 0 waits on the next page.
        assertEquals(text + 1, mine(messages, 0));
        Screens.pull(board.findViewById(R.id.trl_refresh_message), 100, 600);
        TestBackend.waitFor(() -> messages.getAdapter().getCount() > 10);
        // Older rows are inserted above the first page. Counting back eleven rows from the end
        // finds text + 0 even if the page brought in more than one older row.
        assertEquals(text + 0, mine(messages, messages.getAdapter().getCount() - 11));
        ((EditText) board.findViewById(R.id.edt_input)).setText(text + "sent");
        View send = board.findViewById(R.id.tv_send);
        send.performClick();
        send.performClick(); // at once, within the screen's three seconds
        // The second click is refused at once with the throttle toast, before the first send has
        // answered.
        assertEquals("操作过于频繁，请稍后重试", ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the send, the board reloads its first page of ten, with the sent message at the
        // bottom.
        TestBackend.waitFor(() -> messages.getAdapter().getCount() == 10 && mine(messages, 9).equals(text + "sent"));
        LeaveMessageBean held = (LeaveMessageBean) JyyApiClient.getInstance().getNewLeaveMessage("1").getData();
        // The server returns the newest first: the sent message, then text + 10.
        assertEquals(text + "sent", held.getDecSiteComment().get(0).getContent());
        assertEquals(text + 10, held.getDecSiteComment().get(1).getContent());
    }

    private static String mine(ListView messages, int row) {
        // Every message on this board was written by the logged-in user, so each shows in the
        // right-hand bubble.
        return text(messages.getAdapter().getView(row, null, messages), R.id.tv_content_right);
    }

    /**
     * Taps the camera's picture once the screen's calls, the first page of the shown site's
     * messages (which a site picked next would race) and the lookups of its cameras have ended;
     * gives the live view's Intent.
     */
    private static Intent play(final MySiteActivity site) throws Exception {
        // Screen calls still in flight are drained before the polling starts.
        TestBackend.waitForCalls();
        TestBackend.waitFor(() -> {
            List<SiteBean> sites = ReflectionHelpers.getField(site, "sites");
            int shown = ReflectionHelpers.getField(site, "selectedSiteIndex");
            // pageCount above zero shows the first message page has arrived. A devices list as
            // long as the shown site's camera set shows every camera lookup has ended.
            return ReflectionHelpers.<Integer>getField(site, "pageCount") > 0
                    && ReflectionHelpers.<List<?>>getField(site, "devices").size() == sites.get(shown).getDecCameraSet().size();
        });
        click(site.findViewById(R.id.iv_picture));
        // The tap starts the live view, and its Intent is returned for the caller to check or to
        // build EZRealPlayActivity from.
        return shadowOf(site).getNextStartedActivity();
    }
}
