/*
 * Wires MySiteActivity's nineteen view fields to the views in its layout, and sends clicks from
 * four of those views to the activity's onClick(View); unbind clears the same fields again. Each
 * lookup goes through the Finder's findRequiredView, so a missing id fails bind instead of leaving
 * a null field, and castView checks the view against the field's type. The quoted strings name the
 * field or method and are used only in those error messages. bind must run after the layout has
 * been set, and the click listeners stay on the views after unbind.
 */
package com.mirodex.jyy_android.view.homepage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.MyListView;
import com.mirodex.jyy_android.widgets.TitleBar;

public class MySiteActivity$$ViewBinder<T extends MySiteActivity>
        implements ButterKnife.ViewBinder<T>
{
  /**
   * target receives the views, and source is what the Finder searches, such as the activity itself
   * when bound with ButterKnife.bind(this). target is final so the anonymous listeners below can
   * call its onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One local is reused for every lookup, so each view must be cast and stored before the next
    // findRequiredView overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = (TitleBar) finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_site, "field 'tvNoSite'");
    target.tvNoSite = (TextView) finder.castView(view, R.id.tv_no_site, "field 'tvNoSite'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'onClick'");
    target.llNoLogin = (LinearLayout) finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread, so a quick double tap on the login prompt reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_no_site_or_login_out, "field 'llNoSiteOrLoginOut'");
    target.llNoSiteOrLoginOut = (LinearLayout) finder.castView(view, R.id.ll_no_site_or_login_out, "field 'llNoSiteOrLoginOut'");
    view = (View) finder.findRequiredView(source, R.id.tv_site_address, "field 'tvSiteAddress'");
    target.tvSiteAddress = (TextView) finder.castView(view, R.id.tv_site_address, "field 'tvSiteAddress'");
    view = (View) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = (ImageView) finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = (View) finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = (TabLayout) finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mlv_message, "field 'mlvMessage'");
    target.mlvMessage = (MyListView) finder.castView(view, R.id.mlv_message, "field 'mlvMessage'");
    view = (View) finder.findRequiredView(source, R.id.ll_monitor, "field 'llMonitor'");
    target.llMonitor = (LinearLayout) finder.castView(view, R.id.ll_monitor, "field 'llMonitor'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_camera, "field 'llNoCamera'");
    target.llNoCamera = (LinearLayout) finder.castView(view, R.id.ll_no_camera, "field 'llNoCamera'");
    view = (View) finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = (TwinklingRefreshLayout) finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = (View) finder.findRequiredView(source, R.id.lv_site, "field 'lvSite'");
    target.lvSite = (ListView) finder.castView(view, R.id.lv_site, "field 'lvSite'");
    view = (View) finder.findRequiredView(source, R.id.ll_site_list, "field 'llSiteList'");
    target.llSiteList = (LinearLayout) finder.castView(view, R.id.ll_site_list, "field 'llSiteList'");
    view = (View) finder.findRequiredView(source, R.id.ll_site, "field 'llSite' and method 'onClick'");
    target.llSite = (LinearLayout) finder.castView(view, R.id.ll_site, "field 'llSite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = (TextView) finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = (View) finder.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    // vLineTop and vLineBottom are declared as plain View, so the found view is assigned directly
    // without castView.
    target.vLineTop = view;
    view = (View) finder.findRequiredView(source, R.id.v_line_bottom, "field 'vLineBottom'");
    target.vLineBottom = view;
    view = (View) finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    // tv_site_message has no field in the activity; it is looked up only to attach the listener,
    // and onClick opens the comments dialog for it.
    view = (View) finder.findRequiredView(source, R.id.tv_site_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set so the views are not held after the activity is done with
   * them; the listeners from bind are not removed, and no other state of target changes.
   */
  @Override public void unbind(T target)
  {
    target.tbTitleBar = null;
    target.tvNoSite = null;
    target.llNoLogin = null;
    target.llNoSiteOrLoginOut = null;
    target.tvSiteAddress = null;
    target.ivDown = null;
    target.tlTab = null;
    target.ivPicture = null;
    target.mlvMessage = null;
    target.llMonitor = null;
    target.llNoCamera = null;
    target.trlRefresh = null;
    target.lvSite = null;
    target.llSiteList = null;
    target.llSite = null;
    target.tvMessageTitle = null;
    target.vLineTop = null;
    target.vLineBottom = null;
    target.sv = null;
  }
}
