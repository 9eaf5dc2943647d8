/*
 * Connects RemindDetailsActivity to its layout: bind looks up the title bar, refresh layout and
 * list by id and stores each in the matching field, and unbind clears the same three fields.
 * findRequiredView fails when an id is absent, so the layout must contain all three views.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

public class RemindDetailsActivity$$ViewBinder<T extends RemindDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.tb_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = finder.findRequiredView(source, R.id.lv_remind, "field 'lvRemind'");
    target.lvRemind = finder.castView(view, R.id.lv_remind, "field 'lvRemind'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.trlRefresh = null;
    target.lvRemind = null;
  }
}
