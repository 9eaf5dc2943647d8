/*
 * Covers a foreman's list of intended customers. One account adds a contact through DecApiClient,
 * then the foreman account opens the list and finds that row. Tapping the row dials the stored
 * number, and the row's menu deletes the customer. The activity's private customers list is read
 * by reflection and searched with indexOf, so the test follows the same data the list shows. The
 * deletion is checked both in that list and on the backend.
 */
package com.mirodex.jyy_android.view.mine;

import com.mirodex.jyy_android.Screens;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentionCustomersActivityTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void theForemanSeesACustomerDialsAndDeletesThem() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // A fresh name and mobile keep each run from colliding with customers left by earlier
        // runs.
        String name = "意向" + TestBackend.fresh(), phone = TestBackend.mobile("134");
        // The contact is added while logged in as the first account; the foreman account is logged
        // in afterwards to see it.
        assertEquals("success", DecApiClient.getInstance().addContactForeman(name, phone, "宁波市鄞州区", "U10007").getData());
        TestBackend.login("zhougong", "123456");

        IntentionCustomersActivity screen = Robolectric.buildActivity(IntentionCustomersActivity.class).setup().get();
        // Advances the main looper so the screen's loading and list setup run before the list is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The list is fetched once. The polls below rely on the activity filling this same list
        // object rather than replacing it.
        List<IntentionCustomersBean> customers = ReflectionHelpers.getField(screen, "customers");
        TestBackend.waitFor(() -> indexOf(customers, name) >= 0);
        ListView list = screen.findViewById(R.id.smlv_list);
        // Idles again so the ListView lays out its children before they are read by position.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getChildAt(row) assumes the list shows its first item at the top, so the data index is
        // also the child index.
        int row = indexOf(customers, name);
        assertTrue(Screens.withText(list.getChildAt(row), name) != null);

        // Clicking the row opens a dialog whose 拨打 button starts a dial intent for that customer's
        // phone.
        list.performItemClick(list.getChildAt(row), row, row);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        // The row view's second child holds the menu; its first item is the delete action, which
        // asks for confirmation first.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
        Screens.click(menu.getChildAt(0));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, indexOf(customers, name));
        // The backend's contacts, queried with "1", must no longer contain the name either.
        assertEquals(-1, indexOf((List<IntentionCustomersBean>) ApiClient.getInstance().getContactForemen("1").getData(), name));
    }

    /**
     * Linear search by user name that returns the first match's index, or -1 when the name is
     * absent. It reads the live list, so the result can change between calls.
     */
    private static int indexOf(List<IntentionCustomersBean> customers, String name) {
        for (int i = 0; i < customers.size(); i++) {
            if (name.equals(customers.get(i).getUserName())) {
                return i;
            }
        }
        return -1;
    }
}
