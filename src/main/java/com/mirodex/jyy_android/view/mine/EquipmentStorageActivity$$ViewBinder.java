/*
 * Connects EquipmentStorageActivity's status-bar spacer view to its vStatus field. It also
 * attaches click forwarding to onClick for the back, manual-input and flash controls. unbind
 * clears only vStatus, since the three controls have no fields.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class EquipmentStorageActivity$$ViewBinder<T extends EquipmentStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_status, "field 'vStatus'");
    // The field is typed as a plain View, so no cast is needed.
    target.vStatus = view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vStatus = null;
  }
}
