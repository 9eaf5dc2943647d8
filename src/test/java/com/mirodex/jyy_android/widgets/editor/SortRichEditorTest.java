/*
 * Checks how SortRichEditor decides emptiness and how buildEditData turns its text and picture
 * blocks, in screen order, into EditorItem objects. Blocks are reached through the editor's first
 * child at index 1, and the text boxes that addImages leaves are filled in between calls.
 */
package com.mirodex.jyy_android.widgets.editor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SortRichEditorTest {

    @Test
    public void buildsItsItemsInOrderFromTextAndPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SortRichEditor editor = new SortRichEditor(activity);
        activity.setContentView(editor);
        assertTrue(editor.isContentEmpty());
        LinearLayout blocks = (LinearLayout) ((LinearLayout) editor.getChildAt(0)).getChildAt(1);

        ((EditText) blocks.getChildAt(0)).setText("  ");
        // Whitespace-only text still counts as empty content.
        assertTrue(editor.isContentEmpty());
        ((EditText) blocks.getChildAt(0)).setText("");
        // With the first text box emptied, adding a picture makes the content non-empty;
        // afterwards the block at index 1 is a text box, which receives 客厅.
        editor.addImages(new String[]{"/sdcard/a.jpg"});
        assertFalse(editor.isContentEmpty());
        ((EditText) blocks.getChildAt(1)).setText("客厅");
        editor.addImages(new String[]{"/sdcard/b.jpg", "/sdcard/c.jpg"});
        ((EditText) blocks.getChildAt(blocks.getChildCount() - 1)).setText("完");

        // The five items follow the screen order a.jpg, 客厅, b.jpg, c.jpg, 完; the first text box,
        // left blank, yields no item, and each item carries either a path or text, never both.
        List<EditorItem> items = editor.buildEditData();
        assertEquals(5, items.size());
        assertEquals("/sdcard/a.jpg", items.get(0).getImagePath());
        assertNull(items.get(0).getText());
        assertEquals("客厅", items.get(1).getText());
        assertNull(items.get(1).getImagePath());
        assertEquals("/sdcard/b.jpg", items.get(2).getImagePath());
        assertEquals("/sdcard/c.jpg", items.get(3).getImagePath());
        assertEquals("完", items.get(4).getText());
    }
}
