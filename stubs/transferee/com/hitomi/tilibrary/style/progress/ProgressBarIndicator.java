// Stand-in for Transferee's ProgressBarIndicator: a spinning bar on a page while its picture loads.
package com.hitomi.tilibrary.style.progress;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressBarIndicator {

    private final SparseArray<ProgressBar> bars = new SparseArray<>();

    public void attach(int position, FrameLayout page) {
        ProgressBar bar = new ProgressBar(page.getContext());
        bar.setVisibility(View.GONE);
        page.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bars.put(position, bar);
    }

    public void onStart(int position) {
        setVisibility(position, View.VISIBLE);
    }

    public void onFinish(int position) {
        setVisibility(position, View.GONE);
    }

    private void setVisibility(int position, int visibility) {
        ProgressBar bar = bars.get(position);
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }
}
