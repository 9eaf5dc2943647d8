/*
 * Binds an AddOwnerActivity by looking up its title bar, search box and result list by id and
 * storing each in the matching field. A missing id makes findRequiredView throw with the quoted
 * field name. unbind nulls all three fields.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class AddOwnerActivity$$ViewBinder<T extends AddOwnerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.cet_search, "field 'cetSearch'");
    target.cetSearch = finder.castView(view, R.id.cet_search, "field 'cetSearch'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.cetSearch = null;
    target.lvData = null;
  }
}
