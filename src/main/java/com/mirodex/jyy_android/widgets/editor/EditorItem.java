/*
 * Holds one block's content; buildEditData sets text for a text block and imagePath for a picture
 * block, leaving the other null.
 */
package com.mirodex.jyy_android.widgets.editor;

/**
 * One block of a SortRichEditor: a text, or the path of a picture.
 */
public class EditorItem {

    private String text;
    private String imagePath;

    /**
     * Package-private, so items are only created inside this package.
     */
    EditorItem(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The path is the only field that can change after creation.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
