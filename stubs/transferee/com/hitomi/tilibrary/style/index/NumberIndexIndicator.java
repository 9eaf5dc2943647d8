// Stand-in for Transferee's NumberIndexIndicator: shows "page/count" above the pictures.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberIndexIndicator {

    private TextView indexView;

    public void attach(FrameLayout parent) {
        indexView = new TextView(parent.getContext());
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(18);
        indexView.setPadding(0, 48, 0, 0);
        parent.addView(indexView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void onShow(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position, pager.getAdapter().getCount());
            }
        });
        show(pager.getCurrentItem(), pager.getAdapter().getCount());
    }

    private void show(int position, int count) {
        indexView.setText((position + 1) + "/" + count);
    }
}
