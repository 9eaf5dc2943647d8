/*
 * Wires a ServiceFragment to its layout. bind finds the message-count view and stores it in
 * dpvMessageNum, then attaches debounced click listeners to four image views that all forward to
 * the fragment's single onClick(View). unbind clears only dpvMessageNum; the listeners stay on the
 * views.
 */
package com.mirodex.jyy_android.view.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.dpv_message_num, "field 'dpvMessageNum'");
    target.dpvMessageNum = finder.castView(view, R.id.dpv_message_num, "field 'dpvMessageNum'");
    // Each of the four listeners passes the clicked view through, so onClick must tell the four
    // views apart by id.
    view = finder.findRequiredView(source, R.id.iv_trusteeship, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_acceptance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money_hosting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dpvMessageNum = null;
  }
}
