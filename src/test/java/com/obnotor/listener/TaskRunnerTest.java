/*
 * Checks that TaskRunner.execute calls onStart on a thread other than the main looper's and then
 * onEnd on the main looper's thread. The test polls the paused Robolectric main looper so that
 * onEnd can run.
 */
package com.obnotor.listener;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void onStartRunsInTheBackgroundThenOnEndOnTheMainLooper() throws Exception {
        final List<String> calls = new ArrayList<>();
        // An array lets the anonymous listener record threads, since it can capture only
        // effectively final locals.
        final Thread[] threads = new Thread[2];
        new TaskRunner().execute(new TaskListener() {
            @Override
            public void onStart() {
                threads[0] = Thread.currentThread();
                calls.add("start");
            }

            @Override
            public void onEnd() {
                threads[1] = Thread.currentThread();
                calls.add("end");
            }
        });
        // Waits up to 500 × 10 ms = 5 s, idling the main looper on each pass so that onEnd can
        // run; it stops as soon as both calls are recorded.
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[start, end]", calls.toString());
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
