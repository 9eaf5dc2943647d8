/*
 * Helpers shared by the screen tests: find a view by its text, tap or touch it, drag a refresh
 * layout, and follow a started activity to its screen. Every action ends by running the main
 * looper, so work the action posted has run before the test checks anything.
 */
package com.mirodex.jyy_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: finding a view by its text and tapping it. */
public final class Screens {

    private Screens() {
    }

    /**
     * Searches depth-first, children in index order, and returns the first view whose whole text
     * matches exactly, or null when none does.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(View root, String text) {
        click(withText(root, text));
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click listeners ignore taps until a
     * message they post has run, and that flag outlives the test.
     */
    public static void click(View view) {
        // Calls the click listener directly, without touch events or hit testing.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the screen at the middle of the view: the tap lands on whatever lies on top there. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's center: a 100x40 view at (20, 300) is touched at (70,
        // 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sends the down event at time 0 and the up event at 10 ms to the root view, so hit
        // testing picks the target the way a real tap would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets delayed work started by the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the screen the activity started last, with the Intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the last started screen is a different class from the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags the refresh layout from one height to another: up loads more, down refreshes. */
    public static void pull(View layout, int from, int to) {
        // Events go straight to the layout's onTouchEvent rather than through dispatch, with a
        // single move from the start height to the end height.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, to, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
