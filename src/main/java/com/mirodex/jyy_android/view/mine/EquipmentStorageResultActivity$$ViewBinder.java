/*
 * Connects EquipmentStorageResultActivity's title bar and its three input fields (type number,
 * serial number, verification code) to the matching fields on the target. It forwards clicks on
 * the scan and submit buttons to target.onClick. Each lookup fails if its id is missing from the
 * layout, and the quoted description names what needed it. unbind clears the four fields but
 * leaves the two button listeners attached.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class EquipmentStorageResultActivity$$ViewBinder<T extends EquipmentStorageResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.cet_type_number, "field 'cetTypeNumber'");
    target.cetTypeNumber = finder.castView(view, R.id.cet_type_number, "field 'cetTypeNumber'");
    view = finder.findRequiredView(source, R.id.cet_serial_number, "field 'cetSerialNumber'");
    target.cetSerialNumber = finder.castView(view, R.id.cet_serial_number, "field 'cetSerialNumber'");
    view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'cetVerificationCode'");
    target.cetVerificationCode = finder.castView(view, R.id.cet_verification_code, "field 'cetVerificationCode'");
    // The scan and submit buttons have no fields, so only a listener is attached and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.cetTypeNumber = null;
    target.cetSerialNumber = null;
    target.cetVerificationCode = null;
  }
}
