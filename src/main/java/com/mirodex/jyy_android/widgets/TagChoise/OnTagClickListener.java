/*
 * Callback for a tap on a single tag, with its position.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
