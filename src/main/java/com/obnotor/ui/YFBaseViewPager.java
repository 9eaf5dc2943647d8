/*
 * ViewPager that can flip pages on a timer and animates each page change over a fixed 1000 ms.
 * startAutoScroll starts a single background thread that polls every 40 ms; once scrollInterval
 * has passed since lastScrollTime, it posts message 0 to handler. handler then advances one page
 * on its own thread and wraps to the first page after the last. Each two-argument setCurrentItem
 * call resets lastScrollTime, so manual and automatic page changes both restart the countdown. A
 * drag pauses the timer and reaching idle resumes it, and with infinite set, settling on either
 * edge page jumps without animation to an inner page.
 */
package com.obnotor.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class YFBaseViewPager extends ViewPager {
    private Thread autoScrollThread = null;
    private boolean autoScrolling = false;
    private boolean resumeAutoScroll = false;
    private boolean infinite = false;
    private int scrollInterval = 5000;
    /**
     * Written on the calling thread by startAutoScroll and setCurrentItem, and read by the polling
     * thread.
     */
    private long lastScrollTime;
    private final int startPosition = 0;

    public YFBaseViewPager(Context context) {
        super(context);

        initScroller();
    }

    public YFBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }

    /**
     * 启动幻灯片
     *
     * @param interval 间隔时间，单位：毫秒
     */
    public void startAutoScroll(int interval) {
        lastScrollTime = System.currentTimeMillis();
        scrollInterval = interval;

        // Only one polling thread runs at a time; later calls while it runs just update the
        // interval and turn scrolling back on.
        if (autoScrollThread == null) {
            autoScrollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            return;
                        }

                        long currentTime = System.currentTimeMillis();
                        // lastScrollTime is not touched here, so the thread keeps posting every 40
                        // ms until handler's setCurrentItem call resets it.
                        if (autoScrolling && currentTime >= lastScrollTime + scrollInterval) {
                            handler.sendEmptyMessage(0); // 0表示切换到下一页
                        }
                    }
                }
            });
            autoScrollThread.start();
        }

        autoScrolling = true;
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that constructs the
     * pager. getAdapter() must be non-null by the time a message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int pageIndex = getCurrentItem();
                    // Example: with 4 pages, index 3 wraps to 0; an adapter with 0 pages also goes
                    // to 0.
                    if (pageIndex >= getAdapter().getCount() - 1) {
                        setCurrentItem(0, true);
                    } else {
                        setCurrentItem(pageIndex + 1, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

        // Every page change through this method restarts the interval countdown.
        lastScrollTime = System.currentTimeMillis();
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        if (autoScrollThread != null) {
            // interrupt makes the 40 ms sleep throw, which returns from run(); clearing the field
            // lets the next startAutoScroll create a new thread.
            autoScrollThread.interrupt();
            autoScrollThread = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            startAutoScroll(scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stopAutoScroll clears autoScrolling, so the flag is restored afterwards so that
        // onAttachedToWindow restarts the timer. Any pending page-advance message is dropped.
        boolean wasScrolling = autoScrolling;
        stopAutoScroll();
        autoScrolling = wasScrolling;
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /**
     * 固定ViewPager的滚动时长
     */
    private class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so every scroll started through this scroller
            // lasts 1000 ms.
            super.startScroll(startX, startY, dx, dy, 1000);
        }
    }

    private void initScroller() {
        try {
            // Replaces ViewPager's private mScroller by reflection, reusing the pager's static
            // sInterpolator (hence get(null)). If either field can't be found, the exception is
            // printed and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            Scroller scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setOnPageChangeListener holds a single listener, so a caller that sets its own through
        // it replaces this one and loses both the drag pause/resume and the edge jumps.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // resumeAutoScroll is set only when a drag interrupts active auto scrolling, so a
                // pager the caller stopped stays stopped after a swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (autoScrolling) {
                        stopAutoScroll();
                        resumeAutoScroll = true;
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (resumeAutoScroll) {
                        startAutoScroll(scrollInterval);
                        resumeAutoScroll = false;
                    }

                    // Example with 6 pages: settling on page 0 jumps to page 4, and settling on
                    // page 5 jumps to page 1.
                    if (infinite && getAdapter().getCount() > 0) {
                        if (getCurrentItem() == 0) {
                            setCurrentItem(getAdapter().getCount() - 2, false);
                        } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                            setCurrentItem(1, false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }
}
