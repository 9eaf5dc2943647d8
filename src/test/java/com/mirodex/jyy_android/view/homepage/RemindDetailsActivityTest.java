/*
 * Robolectric tests of RemindDetailsActivity, which lists one day's messages fetched from the test
 * backend. One test reaches the screen as a tapped push does: it broadcasts JPush's
 * notification-opened action with startTime in milliseconds inside the JSON extras. The other test
 * starts the screen with startTime as a plain Intent extra. Both then run the main looper for a
 * second for the delayed refresh, poll the list and check a row's title, text, site and pictures.
 * The second test also checks that the message-count receiver the screen registers is gone after
 * destroy.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One day's messages, opened from a push notification. */
@RunWith(RobolectricTestRunner.class)
public class RemindDetailsActivityTest {

    @After
    public void logOut() throws Exception {
        // Calls still running are drained before the user is cleared, so none of them reaches into
        // the next test.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void listsTheDaysMessagesWithTheirPictures() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // the push's notification opened: the receiver shows the day its extras name
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"startTime\":\"1749456000000\"}"));
        // Idling the main looper runs the receiver, which records the activity it starts for the
        // next line to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RemindDetailsActivity activity = Robolectric.buildActivity(RemindDetailsActivity.class, intent).setup().get();
        // The pull-to-refresh loads a second after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView list = activity.findViewById(R.id.lv_remind);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);

        // The day named by startTime holds exactly one message.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("验收提醒", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("江南大道工地将于本周五进行泥瓦验收。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("杭州市滨江区江南大道1288号2单元1202", ((TextView) row.findViewById(R.id.tv_site)).getText().toString());
        GridView pictures = row.findViewById(R.id.gv_picture);
        // This message carries one picture, so the grid has one cell to tap.
        assertEquals(1, pictures.getAdapter().getCount());
        // A tapped picture opens in the full-screen viewer.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_remind_picture).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMessageWithoutPicturesShowsNoneAndLeavingLetsGoOfTheReceiver() throws Exception {
        TestBackend.login("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindDetailsActivity.class).putExtra("startTime", "1749751200000");
        ActivityController<RemindDetailsActivity> screen = Robolectric.buildActivity(RemindDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView list = screen.get().findViewById(R.id.lv_remind);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工地日报", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A message without pictures leaves the grid's adapter empty rather than missing.
        assertEquals(0, ((GridView) row.findViewById(R.id.gv_picture)).getAdapter().getCount());

        Intent changed = new Intent("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver");
        // While the screen is shown, it holds exactly one receiver for the count-changed action.
        // Destroying the screen must take it to zero.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).size());
    }
}
