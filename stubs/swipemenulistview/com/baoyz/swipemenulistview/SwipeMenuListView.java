// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows slide left to show the menu its SwipeMenuCreator makes, reporting a tap on a menu item.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private Row touchedRow;
    private Row openRow;
    private boolean swiping;
    private float downX;
    private float downY;
    private float downOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Each row of the adapter is wrapped with its menu; positions stay the adapter's. */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // This wrapper forwards no view types, so all rows share one type, and each Row builds its
        // menu once; the library's adapter passes view types through and sets each menu's view
        // type before calling the creator.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                row.bind(position, adapter.getView(position, row.content, row));
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return startsSwipe(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (startsSwipe(event)) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Only a leftward swipe opens a menu here, while the library can also be set to swipe
            // to the right.
            touchedRow.setOffset(downOffset + downX - event.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // The row opens past half the menu width and snaps there at once, while the library
            // animates with a Scroller and also opens on a fling.
            boolean open = touchedRow.offset > touchedRow.menuWidth / 2f;
            touchedRow.setOffset(open ? touchedRow.menuWidth : 0);
            openRow = open ? touchedRow : null;
        }
        return true;
    }

    /** Notes where a touch starts (closing another open row) and tells when it turns into a sideways drag. */
    private boolean startsSwipe(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof Row ? (Row) child : null;
            downOffset = touchedRow == null ? 0 : touchedRow.offset;
            if (openRow != null && openRow != touchedRow) {
                openRow.setOffset(0);
                openRow = null;
            }
            return false;
        }
        if (swiping || event.getActionMasked() != MotionEvent.ACTION_MOVE || touchedRow == null
                || touchedRow.menuWidth == 0) {
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        swiping = dx > touchSlop && dx > Math.abs(event.getY() - downY);
        return swiping;
    }

    /** A row: the adapter's view over its menu, which waits off the right edge until the row slides. */
    private class Row extends FrameLayout {

        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        int menuWidth;
        float offset;
        int position;

        Row(Context context) {
            super(context);
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(content, 0);
            }
            if (menuView == null && menuCreator != null) {
                buildMenu();
            }
            if (openRow == this) {
                openRow = null;
            }
            setOffset(0);
        }

        private void buildMenu() {
            menu = new SwipeMenu();
            menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setImageDrawable(item.icon);
                button.setBackground(item.background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOffset(0);
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void setOffset(float offset) {
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            content.setTranslationX(-this.offset);
            if (menuView != null) {
                menuView.setTranslationX(menuWidth - this.offset);
            }
        }
    }
}
