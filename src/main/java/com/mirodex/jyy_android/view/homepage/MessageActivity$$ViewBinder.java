/*
 * Fills the view fields of a MessageActivity from its layout and clears them again. bind looks up
 * each of the four views by id through the finder, which is given the field name for its error
 * text, and casts the view to the field's type; unbind sets the same four fields back to null.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

//butterknife的实现
public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all four ids before bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = (TitleBar) finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.lv_remind_list, "field 'lvRemindList'");
    target.lvRemindList = (ListView) finder.castView(view, R.id.lv_remind_list, "field 'lvRemindList'");
    view = (View) finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = (TwinklingRefreshLayout) finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_remind, "field 'llNoRemind'");
    target.llNoRemind = (LinearLayout) finder.castView(view, R.id.ll_no_remind, "field 'llNoRemind'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.lvRemindList = null;
    target.trlRefresh = null;
    target.llNoRemind = null;
  }
}
