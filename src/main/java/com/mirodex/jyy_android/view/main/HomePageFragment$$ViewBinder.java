/*
 * Wires HomePageFragment to its layout: bind stores the message icon, the view pager and the
 * message-count badge in the target and sends icon taps to target.onClick(), and unbind nulls
 * those three fields.
 */
package com.mirodex.jyy_android.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.DragPointView;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_message is both a field and a click target, so one lookup feeds the field assignment and
    // the listener, and the quoted text names both in a missing-view error.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.dpv_message_num, "field 'dpvMessageNum'");
    target.dpvMessageNum = finder.castView(view, R.id.dpv_message_num, "field 'dpvMessageNum'");
  }

  @Override
  public void unbind(T target) {
    target.ivMessage = null;
    target.vpFragment = null;
    target.dpvMessageNum = null;
  }
}
