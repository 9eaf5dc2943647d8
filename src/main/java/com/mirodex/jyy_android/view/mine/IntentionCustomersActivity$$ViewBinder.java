/*
 * Binds the three views of the IntentionCustomersActivity layout to its fields and clears them
 * again. bind looks each one up by id in the source and casts it to the field's type. unbind sets
 * every field back to null, so the activity no longer holds the views.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

public class IntentionCustomersActivity$$ViewBinder<T extends IntentionCustomersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text names the field in the error that is raised if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
        target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
        view = finder.findRequiredView(source, R.id.smlv_list, "field 'smlvList'");
        target.smlvList = finder.castView(view, R.id.smlv_list, "field 'smlvList'");
        view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
        target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.tbTitleBar = null;
        target.smlvList = null;
        target.trlRefresh = null;
    }
}
