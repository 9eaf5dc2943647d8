/*
 * Binds the three views that SearchDetailsFragment marks with @Bind. bind looks up lv_list,
 * trl_refresh and ll_no_result in source through findRequiredView and casts each into the matching
 * field, and unbind sets the same three fields back to null.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;

public class SearchDetailsFragment$$ViewBinder<T extends SearchDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = (TwinklingRefreshLayout) finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_result, "field 'llNoResult'");
    target.llNoResult = (LinearLayout) finder.castView(view, R.id.ll_no_result, "field 'llNoResult'");
  }

  /**
   * After this runs, the fragment's search callbacks find trlRefresh null and return early.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.trlRefresh = null;
    target.llNoResult = null;
  }
}
