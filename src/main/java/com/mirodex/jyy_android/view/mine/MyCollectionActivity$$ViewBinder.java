/*
 * Binds MyCollectionActivity's title bar, tab strip and pager to its fields by id. bind fails with
 * the quoted field name if any of them is missing from source. unbind sets all three fields back
 * to null.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in turn, so a view of the wrong type fails at its own
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.tlTab = null;
    target.vpFragment = null;
  }
}
