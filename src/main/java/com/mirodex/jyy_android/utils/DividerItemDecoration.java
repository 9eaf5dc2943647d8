/*
 * Wraps the support library's RecyclerView divider so a caller can choose the divider drawable by
 * resource id in one constructor call.
 */
package com.mirodex.jyy_android.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The support library's divider between RecyclerView rows, drawn with the given drawable;
 * orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        // Replaces the default divider the superclass takes from the theme with the given drawable
        // resource.
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
