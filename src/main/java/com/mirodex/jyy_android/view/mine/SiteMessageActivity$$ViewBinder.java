/*
 * Binds SiteMessageActivity's title bar, list and empty-state views, cast to their field types,
 * and nulls the same fields on unbind.
 */
package com.mirodex.jyy_android.view.mine;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class SiteMessageActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.SiteMessageActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is missing from the layout. castView converts the result to
    // the field's type.
    target.tbTitleBar = finder.castView(finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
    target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.llNoSiteMessage = finder.castView(finder.findRequiredView(source, R.id.ll_no_site_message, "field 'llNoSiteMessage'"), R.id.ll_no_site_message, "field 'llNoSiteMessage'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.lvList = null;
    target.llNoSiteMessage = null;
  }
}
