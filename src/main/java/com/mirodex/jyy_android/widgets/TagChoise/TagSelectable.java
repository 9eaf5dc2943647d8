/*
 * Lets a tag source say whether the tag at a position may be chosen.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

public interface TagSelectable {
    boolean isSelectable(int position);
}
