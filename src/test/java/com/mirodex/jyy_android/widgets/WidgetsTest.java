/*
 * Exercises two custom widgets inside a bare Robolectric activity. The DragPointView test sends
 * synthetic touch sequences through the drag helper and checks, via the dragsCompleted counter,
 * that only a long drag hides the badge and fires its listener. The BannerView test advances the
 * paused main looper's clock to make the banner roll its ViewPager forward and wrap back to the
 * first page.
 */
package com.mirodex.jyy_android.widgets;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.AdvertisementBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new instance for each test, so this counter starts at zero in every test.
     */
    private int dragsCompleted;

    @Test
    public void theBadgeHidesAndReportsOnlyWhenDraggedFarAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragPointView badge = new DragPointView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A 40 by 40 badge makes the touch point (20, 20) used by drag its centre.
        root.addView(badge, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(root);
        // Runs pending main-looper work so the badge is attached and laid out before touches
        // arrive.
        ShadowLooper.idleMainLooper();
        badge.setText("3");
        badge.setDragListencer(new DragPointView.DragListener() {
            @Override
            public void onDragComplete() {
                dragsCompleted++;
            }
        });
        // A 60-pixel drag leaves the badge visible with no report; a 300-pixel drag hides it and
        // reports once, so the threshold lies somewhere between the two.
        drag(badge, 60);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(0, dragsCompleted);
        drag(badge, 300);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(1, dragsCompleted);
    }

    /**
     * Presses at (20, 20), then moves and releases straight down by distance, 10 ms apart; with
     * distance 60 the release is at (20, 80).
     */
    private void drag(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 20 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 20 + distance, 0));
    }

    @Test
    public void theBannerTurnsItsPagesByItselfAndRollsOverToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        banner.setAllowAutoRoll(true);
        banner.setItems(Arrays.asList(new AdvertisementBean(null, "http://img.example/1.png"),
                new AdvertisementBean(null, "http://img.example/2.png")), R.drawable.icon_white, R.drawable.icon_translucent);
        // The banner's first child is the ViewPager whose current item is checked.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // With a roll period of about 3000 ms, the first turn happens by 3100 ms and the second by
        // 6100 ms; with two items the second turn wraps from page 1 back to page 0.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
