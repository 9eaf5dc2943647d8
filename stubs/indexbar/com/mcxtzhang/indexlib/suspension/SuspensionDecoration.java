// Stand-in for IndexBar's SuspensionDecoration (com.mcxtzhang.indexlib): draws a letter header above each group of a RecyclerView, and keeps the current group's header at the top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textLeft;
    private List<? extends BaseIndexPinyinBean> mDatas;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (28 * density);
        textLeft = (int) (12 * density);
        // Colours and sizes are fixed in this stub, while the library's decoration has setters for
        // the title background, the font colour and the font size.
        backgroundPaint.setColor(0xFFEEEEEE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mDatas = datas;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /** Whether the entry at this position opens a group that shows a header. */
    private boolean startsGroup(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return false;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getBaseIndexTag() == null) {
            return false;
        }
        return position == 0 || !bean.getBaseIndexTag().equals(mDatas.get(position - 1).getBaseIndexTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(canvas, parent, bottom - titleHeight, mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    /** The header of the first visible entry's group stays at the top, pushed up by the next group's. */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Positions index mDatas directly here, while the library's decoration first subtracts the
        // header-view count given to setHeaderViewCount, which this stub lacks.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0 || first >= mDatas.size() || !mDatas.get(first).isShowSuspension()
                || mDatas.get(first).getBaseIndexTag() == null) {
            return;
        }
        int top = parent.getPaddingTop();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder != null && startsGroup(first + 1) && holder.itemView.getBottom() < top + titleHeight) {
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(canvas, parent, top, mDatas.get(first).getBaseIndexTag());
    }

    private void drawTitle(Canvas canvas, RecyclerView parent, int top, String tag) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        canvas.drawRect(left, top, right, top + titleHeight, backgroundPaint);
        float baseline = top + titleHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(tag, left + textLeft, baseline, textPaint);
    }
}
