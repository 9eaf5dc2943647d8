/*
 * Keeps the content as children of one vertical LinearLayout inside the scroll view, below the
 * title EditText. Text blocks are EditTexts and picture blocks are ResizableImageViews whose file
 * paths sit in a map keyed by the view. buildEditData walks the children in order and reads each
 * block back, and isContentEmpty reuses it; addImages appends pictures and keeps a text block at
 * the end.
 */
package com.mirodex.jyy_android.widgets.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.widgets.ResizableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A title above a column of text and picture blocks. Pictures are added after the content, each
 * followed by a text block to write on in.
 */
public class SortRichEditor extends ScrollView {

    private final EditText titleText;
    private final LinearLayout blocks;
    /**
     * Picture paths by view; a view missing from this map yields a null path in buildEditData.
     */
    private final Map<View, String> imagePaths = new HashMap<>();

    public SortRichEditor(Context context) {
        this(context, null);
    }

    public SortRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so the title and the blocks share this column.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleText = newEditText("请输入标题");
        titleText.setTextSize(18);
        column.addView(titleText);
        blocks = new LinearLayout(context);
        blocks.setOrientation(LinearLayout.VERTICAL);
        column.addView(blocks);
        // The content always starts with one empty text block, so addImages finds a last child to
        // read.
        blocks.addView(newEditText("请输入正文"));
    }

    private EditText newEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        // A transparent background removes the EditText underline, so the blocks run together.
        editText.setBackgroundColor(0);
        return editText;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public String getTitleData() {
        // Trimmed, so a title made only of spaces reads as blank.
        return titleText.getText().toString().trim();
    }

    /**
     * True while there is no picture and every text block is blank.
     */
    public boolean isContentEmpty() {
        for (EditorItem item : buildEditData()) {
            // Text is trimmed before the test, so blocks of spaces or newlines count as empty; any
            // picture makes the content non-empty.
            if (item.getImagePath() != null || !TextUtils.isEmpty(item.getText().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The blocks in their order: a text block gives its text, a picture block its path.
     */
    public List<EditorItem> buildEditData() {
        List<EditorItem> items = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            if (block instanceof EditText) {
                items.add(new EditorItem(((EditText) block).getText().toString(), null));
            } else {
                items.add(new EditorItem(null, imagePaths.get(block)));
            }
        }
        return items;
    }

    /**
     * Adds the pictures after the content; a blank last text block moves below them.
     */
    public void addImages(String[] paths) {
        // The first text block added by the constructor keeps this index valid.
        View last = blocks.getChildAt(blocks.getChildCount() - 1);
        boolean lastIsBlank = last instanceof EditText && ((EditText) last).length() == 0;
        // Example: blocks [text "hi", empty text] give index 1, so two pictures go to 1 and 2 and
        // the result is [text, picture, picture, empty text]. With [text "hi"] the pictures go at
        // the end and a new empty block follows them.
        int index = lastIsBlank ? blocks.getChildCount() - 1 : blocks.getChildCount();
        for (String path : paths) {
            ResizableImageView image = new ResizableImageView(getContext());
            imagePaths.put(image, path);
            // Padding in pixels, not dp.
            image.setPadding(0, 10, 0, 10);
            // Glide loads the file asynchronously; until it arrives the view has no drawable and
            // ResizableImageView uses the default measure.
            Glide.with(getContext()).load(new File(path)).into(image);
            // index++ keeps the pictures in the order of paths.
            blocks.addView(image, index++);
        }
        if (!lastIsBlank) {
            // A fresh text block follows the pictures for writing below them.
            blocks.addView(newEditText(""));
        }
    }
}
