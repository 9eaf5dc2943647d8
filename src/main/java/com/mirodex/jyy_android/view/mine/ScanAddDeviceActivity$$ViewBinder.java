/*
 * Binds ScanAddDeviceActivity's status view field and routes clicks on its back and flash views to
 * the target's onClick.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class ScanAddDeviceActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.ScanAddDeviceActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener is a DebouncingOnClickListener that forwards to target.onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.vStatus = finder.findRequiredView(source, R.id.v_status, "field 'vStatus'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Unbind clears only vStatus. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.vStatus = null;
  }
}
