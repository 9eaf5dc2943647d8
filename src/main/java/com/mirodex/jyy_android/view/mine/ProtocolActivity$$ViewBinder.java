/*
 * Binds ProtocolActivity's WebView and title bar fields to their layout views. Each id is required
 * and cast to the field's type, and unbind sets both fields back to null.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class ProtocolActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.ProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_protocol, "field 'wvProtocol'");
    target.wvProtocol = finder.castView(view, R.id.wv_protocol, "field 'wvProtocol'");
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.tb_title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.wvProtocol = null;
    target.titleBar = null;
  }
}
