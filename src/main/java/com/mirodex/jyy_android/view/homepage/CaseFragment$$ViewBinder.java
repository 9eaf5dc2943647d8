/*
 * Connects a CaseFragment's annotated fields and click handler to the views of an inflated layout,
 * and clears those fields again. bind looks up each id through the ButterKnife Finder on the given
 * source and stores the cast view in the matching field. It then routes clicks from five views to
 * the single target.onClick method. unbind is meant to run after bind, once the views are no
 * longer wanted, so that the fragment stops holding them.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;

public class CaseFragment$$ViewBinder<T extends com.mirodex.jyy_android.view.homepage.CaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws when the id is missing from source, and the quoted text
    // names the field or method in that error; castView then converts the found View to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_style, "field 'tvStyle'");
    target.tvStyle = finder.castView(view, R.id.tv_style, "field 'tvStyle'");
    view = finder.findRequiredView(source, R.id.iv_style, "field 'ivStyle'");
    target.ivStyle = finder.castView(view, R.id.iv_style, "field 'ivStyle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.iv_area, "field 'ivArea'");
    target.ivArea = finder.castView(view, R.id.iv_area, "field 'ivArea'");
    view = finder.findRequiredView(source, R.id.tv_case, "field 'tvCase'");
    target.tvCase = finder.castView(view, R.id.tv_case, "field 'tvCase'");
    view = finder.findRequiredView(source, R.id.iv_case, "field 'ivCase'");
    target.ivCase = finder.castView(view, R.id.iv_case, "field 'ivCase'");
    view = finder.findRequiredView(source, R.id.lv_case, "field 'lvCase'");
    target.lvCase = finder.castView(view, R.id.lv_case, "field 'lvCase'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    // The same view variable is reused for the five clickable views, which all share
    // target.onClick, and that method tells them apart by id. DebouncingOnClickListener drops a
    // click that follows another before it has re-enabled itself, so a quick double tap runs
    // onClick once.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_style, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_case, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the ten bound fields are reset here; the click listeners set in bind stay on their
    // views.
    target.tvStyle = null;
    target.ivStyle = null;
    target.tvType = null;
    target.ivType = null;
    target.tvArea = null;
    target.ivArea = null;
    target.tvCase = null;
    target.ivCase = null;
    target.lvCase = null;
    target.trlRefresh = null;
  }
}
