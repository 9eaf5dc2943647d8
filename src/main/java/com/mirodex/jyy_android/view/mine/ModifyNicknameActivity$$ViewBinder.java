/*
 * Connects ModifyNicknameActivity's title bar and nickname input to its bound fields with
 * ButterKnife's findRequiredView, which throws if either id is missing from the layout, and unbind
 * sets both fields back to null.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class ModifyNicknameActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.ModifyNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.cet_nickname, "field 'cetNickname'");
    target.cetNickname = finder.castView(view, R.id.cet_nickname, "field 'cetNickname'");
  }

  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
    target.cetNickname = null;
  }
}
