/*
 * Binds an AgreementActivity. The toolbar title, toolbar menu and web view are looked up by id and
 * stored in their fields, and the toolbar back image gets a debounced listener that calls the
 * no-argument onClick. findRequiredView throws if any id is missing, quoting the description
 * string. unbind nulls the three fields and leaves the back listener in place.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'");
    target.tvToolbarMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvToolbarMenu = null;
    target.wvContent = null;
  }
}
