/*
 * Binds the acceptance-details screen for ButterKnife. bind fills the title bar, both price labels
 * and the explanation image by id, and routes clicks on the customer-service view to the
 * activity's onClick(View). unbind nulls those four fields.
 */
package com.mirodex.jyy_android.view.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

public class AcceptanceDetailsActivity$$ViewBinder<T extends AcceptanceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is missing, so a layout
    // mismatch shows up at bind time.
    target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.tb_title_bar,
        "field 'titleBar'"), R.id.tb_title_bar, "field 'titleBar'");
    target.tvOriginalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_original_price,
        "field 'tvOriginalPrice'"), R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvPresentPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_present_price,
        "field 'tvPresentPrice'"), R.id.tv_present_price, "field 'tvPresentPrice'");
    target.ivExplain = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_explain,
        "field 'ivExplain'"), R.id.iv_explain, "field 'ivExplain'");
    ((View) finder.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view is passed through so that onClick can switch on its id.
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvOriginalPrice = null;
    target.tvPresentPrice = null;
    target.ivExplain = null;
  }
}
