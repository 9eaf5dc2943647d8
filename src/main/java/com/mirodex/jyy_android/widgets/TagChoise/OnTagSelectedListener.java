/*
 * Callback that delivers the positions of the selected tags.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

import java.util.List;

public interface OnTagSelectedListener {
    void onTagsSelected(FlowTagLayout parent, List<Integer> positions);
}
