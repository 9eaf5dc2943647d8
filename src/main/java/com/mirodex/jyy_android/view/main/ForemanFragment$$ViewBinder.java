/*
 * Wires ForemanFragment to its layout: the list, the refresh layout and the message-count badge
 * are looked up in source and stored in the target, and both the message icon and the search text
 * route taps to target.onClick(View). unbind clears only the three fields, and the click listeners
 * stay on their views.
 */
package com.mirodex.jyy_android.view.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.DragPointView;

public class ForemanFragment$$ViewBinder<T extends ForemanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_foreman, "field 'lvForeman'");
    target.lvForeman = finder.castView(view, R.id.lv_foreman, "field 'lvForeman'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    // castView throws with the quoted description if trl_refresh cannot be cast to the field's
    // type.
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = finder.findRequiredView(source, R.id.dpv_message_num, "field 'dpvMessageNum'");
    target.dpvMessageNum = finder.castView(view, R.id.dpv_message_num, "field 'dpvMessageNum'");
    view = finder.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share one handler, and p0 is the tapped view, so the fragment tells message
        // from search by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvForeman = null;
    target.trlRefresh = null;
    target.dpvMessageNum = null;
  }
}
