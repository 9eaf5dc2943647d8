/*
 * Connects MainActivity's layout to its fields and click handler. bind looks up five views by
 * resource id, stores the four tab TextViews in the target's fields, and sends clicks on all five
 * to target.onClick. unbind clears the four stored fields but leaves the click listeners on the
 * views.
 */
package com.mirodex.jyy_android.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source lacks the id, and the quoted text names the field and
   * method in that error. Each DebouncingOnClickListener filters out rapid repeat clicks before
   * calling onClick, so every view shares one handler that tells them apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_homepage, "field 'tvHomepage' and method 'onClick'");
    target.tvHomepage = finder.castView(view, R.id.tv_homepage, "field 'tvHomepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_foreman, "field 'tvForeman' and method 'onClick'");
    target.tvForeman = finder.castView(view, R.id.tv_foreman, "field 'tvForeman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onClick'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The publish button only gets a click listener and has no field on the target, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_publish_article, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHomepage = null;
    target.tvForeman = null;
    target.tvService = null;
    target.tvMine = null;
  }
}
