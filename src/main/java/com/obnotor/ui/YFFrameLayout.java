/*
 * Adds nothing to FrameLayout: the two constructors let subclasses be built in code or inflated
 * from XML with attributes.
 */
package com.obnotor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base frame of the library's composite views.
 */
public class YFFrameLayout extends FrameLayout {

    public YFFrameLayout(Context context) {
        super(context);
    }

    public YFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
