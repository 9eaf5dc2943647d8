// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): wraps one scrolling child; pulling down at its top refreshes, pulling up at its end (or reaching it, with auto load-more) loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int pullDistance;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean floatRefresh;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Here this takes any View, shown at a fixed height and faded in by the pull. The library's
     * setHeaderView takes its own header interface and drives it through pull callbacks.
     */
    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Whether the child shows the platform's glow when a fling runs past its ends. */
    public void setEnableOverScroll(boolean enable) {
        View content = getContent();
        if (content != null) {
            content.setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }

    /** true: the header floats over the child; false: the child moves down below it. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /** true: a scroll that leaves the child at its end (after it has moved off its top) loads more. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        // Here this works only from API 23 and only on the child present at the call, unlike the
        // library. Its listener replaces any scroll-change listener the child already had.
        this.autoLoadMore = autoLoadMore;
        View content = getContent();
        if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                    if (TwinklingRefreshLayout.this.autoLoadMore && enableLoadmore && !refreshing && !loadingMore
                            && view.canScrollVertically(-1) && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Shows the header and calls onRefresh once the layout is on screen (so a listener set just after is used). */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    refresh();
                }
            }
        });
    }

    /**
     * Here the header hides and the child snaps back at once, where the library animates them
     * back.
     */
    public void finishRefreshing() {
        refreshing = false;
        settle();
    }

    public void finishLoadmore() {
        loadingMore = false;
        settle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || loadingMore) {
            return false;
        }
        float dy = event.getY() - downY;
        View content = getContent();
        return content != null && (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)
                || -dy > touchSlop && enableLoadmore && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pull = (event.getY() - downY) / 2;
        View content = getContent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loadingMore || content == null) {
                    return true;
                }
                if (pull > 0 && enableRefresh && headerView != null) {
                    headerView.setVisibility(VISIBLE);
                    headerView.setAlpha(Math.min(1f, pull / pullDistance));
                } else if (pull < 0 && enableLoadmore && bottomView != null) {
                    bottomView.setVisibility(VISIBLE);
                }
                if (!floatRefresh) {
                    content.setTranslationY(pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (refreshing || loadingMore) {
                    return true;
                }
                if (pull >= pullDistance && enableRefresh) {
                    refresh();
                } else if (-pull >= pullDistance && enableLoadmore) {
                    loadMore();
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && !loadingMore) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void refresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.setAlpha(1f);
            headerView.setVisibility(VISIBLE);
        }
        View content = getContent();
        if (content != null) {
            content.setTranslationY(floatRefresh ? 0 : pullDistance);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        loadingMore = true;
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Hides what is not busy and puts the child back in place. */
    private void settle() {
        if (headerView != null && !refreshing) {
            headerView.setVisibility(GONE);
        }
        if (bottomView != null && !loadingMore) {
            bottomView.setVisibility(GONE);
        }
        View content = getContent();
        if (content != null && !refreshing) {
            content.setTranslationY(0);
        }
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, pullDistance, gravity));
        return view;
    }

    /** The wrapped child: the first one that is neither header nor bottom view. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }
}
