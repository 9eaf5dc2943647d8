/*
 * Checks single-choice mode of FlowTagLayout: the adapter's items become child views, every tap
 * reports the selected positions to the listener, and only the last tapped tag stays selected.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    @Test
    public void singleChoiceReportsTheTappedTagAndShowsOnlyItChecked() {
        Context context = RuntimeEnvironment.getApplication();
        FlowTagLayout layout = new FlowTagLayout(context);
        TagAdapter<String> adapter = new TagAdapter<>(context, -1);
        layout.setAdapter(adapter);
        layout.setTagCheckedMode(FlowTagLayout.SINGLE);
        // Items are added after setAdapter, and the layout still ends with one child per item, so
        // it follows adapter changes.
        adapter.addItems(Arrays.asList("家具", "软装"));
        final List<List<Integer>> reports = new ArrayList<>();
        layout.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> positions) {
                reports.add(positions);
            }
        });
        assertEquals(2, layout.getChildCount());
        assertFalse(layout.getChildAt(0).isSelected());

        // Taps tag 1, then tag 0 twice; the repeated tap on an already checked tag is still
        // reported and leaves it checked instead of clearing it.
        layout.getChildAt(1).performClick();
        layout.getChildAt(0).performClick();
        layout.getChildAt(0).performClick();

        // Each report is a one-element list of the tapped position, giving [[1], [0], [0]] for the
        // three taps.
        assertEquals(Arrays.asList(Arrays.asList(1), Arrays.asList(0), Arrays.asList(0)), reports);
        assertTrue(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(1).isSelected());
    }
}
