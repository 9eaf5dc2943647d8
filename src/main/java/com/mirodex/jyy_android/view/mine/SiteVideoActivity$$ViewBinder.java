/*
 * Wires the site-video screen's views into a SiteVideoActivity and routes clicks from four views
 * to its single onClick method. bind looks up each required view through the Finder, casts it to
 * the field's type, and, for clickable views, attaches a DebouncingOnClickListener that forwards
 * the clicked view. unbind clears the five stored fields, so bind must run before any of those
 * fields are used.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class SiteVideoActivity$$ViewBinder<T extends SiteVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is used twice: first cast into the tvDelete field, then given the click
    // listener, because tv_delete is both a field and an onClick source.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvVideo = finder.castView(finder.findRequiredView(source, R.id.lv_video, "field 'lvVideo'"), R.id.lv_video, "field 'lvVideo'");
    target.llNoVideo = finder.castView(finder.findRequiredView(source, R.id.ll_no_video, "field 'llNoVideo'"), R.id.ll_no_video, "field 'llNoVideo'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
    target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and tv_determine_delete are only click sources, so no field keeps them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_determine_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are set to null here; no listener set in bind is removed.
   */
  @Override public void unbind(T target) {
    target.tvDelete = null;
    target.lvVideo = null;
    target.llNoVideo = null;
    target.llBottom = null;
    target.cbSelectAll = null;
  }
}
