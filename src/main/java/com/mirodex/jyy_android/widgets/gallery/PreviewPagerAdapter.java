/*
 * Pages through a view list that its owner builds and changes, and it closes the owning dialog
 * once that list is empty. Each page's view is its own key, and because every position is reported
 * as changed, each data-change notice destroys and re-creates all pages.
 */
package com.mirodex.jyy_android.widgets.gallery;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private Dialog dialog;

    /**
     * The list is held by reference, not copied, so the owner's removals change the count right
     * away.
     */
    PreviewPagerAdapter(List<View> views, Dialog dialog) {
        this.views = views;
        this.dialog = dialog;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returning the view itself as the key is what lets isViewFromObject use a plain identity
        // check.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Closes the dialog once the last page has been removed
        if (position == 0 && views.size() == 0) {
            dialog.dismiss();
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed forces a full rebuild, so a removed view is never shown at
        // a stale position.
        return POSITION_NONE;
    }
}
