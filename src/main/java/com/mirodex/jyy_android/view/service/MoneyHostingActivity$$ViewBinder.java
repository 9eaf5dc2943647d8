/*
 * Binds the money-hosting screen for ButterKnife. bind stores the title bar and sends clicks on
 * the hosting button to the activity's no-argument onClick, which opens the request dialog. unbind
 * clears the only stored field.
 */
package com.mirodex.jyy_android.view.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

public class MoneyHostingActivity$$ViewBinder<T extends MoneyHostingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tbTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.tb_title_bar,
        "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
    ((View) finder.findRequiredView(source, R.id.btn_money_hosting, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
  }
}
