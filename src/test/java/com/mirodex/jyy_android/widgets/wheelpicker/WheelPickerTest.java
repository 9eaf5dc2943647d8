/*
 * Checks WheelPicker's position clamping and drag selection on a detached picker given a
 * FrameLayout parent. Setting a position in code moves the selection without telling the listener,
 * while a touch drag of one item height moves it by one and reports the new item with its index.
 */
package com.mirodex.jyy_android.widgets.wheelpicker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    @Test
    public void aPositionBeyondTheListStopsOnItsLastItemAndADragReportsThePickedItem() {
        WheelPicker picker = new WheelPicker(RuntimeEnvironment.getApplication());
        // Gives the picker a parent, though no window, before it is measured and touched.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(picker);
        final List<Object> picked = new ArrayList<>();
        picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker p, Object data, int position) {
                picked.add(data);
                picked.add(position);
            }
        });
        picker.setData(Arrays.asList("北京", "天津", "河北"));
        // Position 16 is past the three items and ends on the last index, 2 (河北); setting it from
        // code fires no listener call.
        picker.setSelectedItemPosition(16);
        assertEquals(2, picker.getCurrentItemPosition());
        assertEquals(0, picked.size());

        picker.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED for both sides; dividing the height by 5 assumes five
        // visible rows.
        float itemHeight = picker.getMeasuredHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Dragging down by one row from index 2 moves the selection to index 1, so the listener
        // gets 天津 and then 1.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + itemHeight, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + itemHeight, 0));
        assertEquals(1, picker.getCurrentItemPosition());
        assertEquals(Arrays.<Object>asList("天津", 1), picked);
    }
}
