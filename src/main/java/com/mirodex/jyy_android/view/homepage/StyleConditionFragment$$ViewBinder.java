/*
 * Connects StyleConditionFragment to its inflated layout: bind looks up the tag grid and the
 * background view in source, stores the grid in the target and routes background taps to
 * target.onClick, while unbind clears the grid field.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class StyleConditionFragment$$ViewBinder<T extends StyleConditionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if gv_tag is absent from source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    view = finder.findRequiredView(source, R.id.v_bg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gvTag = null;
  }
}
