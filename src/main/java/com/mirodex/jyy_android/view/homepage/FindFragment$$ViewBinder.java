/*
 * Connects a FindFragment's views to its fields and its click handler. bind looks up each required
 * view in the source by id and casts it into the matching field. It gives the four category tabs
 * and the search view a DebouncingOnClickListener that forwards to target.onClick. The list and
 * the refresh layout get fields only, and the search view gets a listener but no field. unbind
 * nulls the six fields so the fragment stops holding its views, while the listeners stay on the
 * views. bind has to run before any of these fields are read.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so each id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_decoration, "field 'tvDecoration' and method 'onClick'");
    target.tvDecoration = finder.castView(view, R.id.tv_decoration, "field 'tvDecoration'");
    // The debouncing listener drops clicks that come close behind one it has accepted, so a quick
    // double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_furniture, "field 'tvFurniture' and method 'onClick'");
    target.tvFurniture = finder.castView(view, R.id.tv_furniture, "field 'tvFurniture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onClick'");
    target.tvActivity = finder.castView(view, R.id.tv_activity, "field 'tvActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and the refresh layout get fields only, because FindFragment fills and drives them
    // itself.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    // Only a listener is attached here, so unbind has no field to clear for tv_search.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once trlRefresh is null, FindFragment's article callbacks see it and return before touching
    // views that are gone.
    target.tvDecoration = null;
    target.tvQuestion = null;
    target.tvFurniture = null;
    target.tvActivity = null;
    target.lvList = null;
    target.trlRefresh = null;
  }
}
