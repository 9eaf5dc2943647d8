/*
 * Looks up the title bar, case list and refresh layout by id in the source and stores each one,
 * cast to its field type, on the target activity; unbind clears the same three fields.
 */
package com.mirodex.jyy_android.view.foreman;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

public class AllCaseActivity$$ViewBinder<T extends AllCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_case, "field 'lvCase'");
    target.lvCase = finder.castView(view, R.id.lv_case, "field 'lvCase'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.lvCase = null;
    target.trlRefresh = null;
  }
}
