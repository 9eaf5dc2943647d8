/*
 * Puts a ViewPager under a row of point images, one point per item. setItems rebuilds both, and
 * the page-change listener keeps the points in step with the pager. The roller Runnable turns the
 * page on the view's own message queue. scheduleRoll is the only place that posts the roller and
 * always cancels it first, so at most one roll is pending; it posts only while auto roll is on and
 * the view is attached.
 */
package com.mirodex.jyy_android.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.bean.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner pictures with a row of points marking the current page. With auto roll on and
 * more than one picture, the pages turn by themselves every few seconds while the view is shown.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic turns.
     */
    private static final long ROLL_INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout points;
    /**
     * A copy of the caller's list, so later changes to that list do not reach the adapter.
     */
    private final List<AdvertisementBean> items = new ArrayList<>();
    private int selectedPointRes;
    private int unselectedPointRes;
    private boolean allowAutoRoll;
    private OnPageClickListener onPageClickListener;

    private final Runnable roller = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 item there is no page to turn to, but the roller still reschedules
            // itself below.
            if (items.size() > 1) {
                // Wraps from the last page to the first: with 3 items, page 2 goes to (2 + 1) % 3
                // = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            // Each run posts the next one, so rolling goes on until scheduleRoll or
            // onDetachedFromWindow removes the roller.
            scheduleRoll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        // Added after the pager so it draws over the pictures, pinned to the bottom edge.
        addView(points, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for the user's swipes and for the roller's setCurrentItem alike.
                updatePoints(position);
            }
        });
    }

    public void setAllowAutoRoll(boolean allowAutoRoll) {
        this.allowAutoRoll = allowAutoRoll;
        // Turning auto roll off cancels any pending turn, because scheduleRoll removes the roller
        // before deciding.
        scheduleRoll();
    }

    /**
     * Where the points sit within their row.
     */
    public void setPointGravity(int gravity) {
        points.setGravity(gravity);
    }

    /**
     * The margins of the row of points and the side of the banner it keeps to.
     */
    public void setPointMargin(int left, int top, int right, int bottom, int gravity) {
        // These are the FrameLayout params set in the constructor, so the cast holds.
        LayoutParams params = (LayoutParams) points.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // This gravity places the whole row inside the banner; setPointGravity places the points
        // within the row.
        params.gravity = gravity;
        points.setLayoutParams(params);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /**
     * Shows the given pictures from the first, with a point for each drawn from the two drawables.
     */
    public void setItems(List<AdvertisementBean> list, int selectedPointRes, int unselectedPointRes) {
        items.clear();
        items.addAll(list);
        this.selectedPointRes = selectedPointRes;
        this.unselectedPointRes = unselectedPointRes;
        points.removeAllViews();
        // Points are 8 dp square: at density 2 each is 16 px with 8 px of margin on either side,
        // so neighbouring points are 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            points.addView(new ImageView(getContext()), params);
        }
        // A new adapter makes the pager drop the old pages and build pages for the new items.
        pager.setAdapter(new BannerAdapter());
        // Marks the first point, since the new items are shown from the first.
        updatePoints(0);
        // Restarts the timer so the first turn comes a full interval after the new items appear.
        scheduleRoll();
    }

    private void updatePoints(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(i == position ? selectedPointRes : unselectedPointRes);
        }
    }

    private void scheduleRoll() {
        removeCallbacks(roller);
        // getWindowToken is null until the view is attached, so a call made earlier posts nothing
        // and onAttachedToWindow schedules instead.
        if (allowAutoRoll && getWindowToken() != null) {
            postDelayed(roller, ROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the roller does not keep posting while the view is off the window.
        removeCallbacks(roller);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so the click listener reports the item this page was built for.
            final AdvertisementBean item = items.get(position);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getAppAdvertisementUrl()).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // items.
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(item);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(AdvertisementBean adv);
    }
}
