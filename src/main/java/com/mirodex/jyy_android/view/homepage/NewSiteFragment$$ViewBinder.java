/*
 * Connects the fragment's layout views to its fields and clicks. bind finds each required view by
 * id in source, casts it to the field's type and stores it on target. unbind sets the same seven
 * fields back to null. Clicks on ll_no_login and tv_search both go to the target's single onClick.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;

public class NewSiteFragment$$ViewBinder<T extends com.mirodex.jyy_android.view.homepage.NewSiteFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvNoSite = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_site, "field 'tvNoSite'"), R.id.tv_no_site, "field 'tvNoSite'");
    // ll_no_login is looked up once and used for both the field and the click listener, so its
    // description string names both uses.
    view = (View) finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'onClick'");
    target.llNoLogin = (LinearLayout) finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not open the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoSiteOrLoginOut = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_site_or_login_out, "field 'llNoSiteOrLoginOut'"), R.id.ll_no_site_or_login_out, "field 'llNoSiteOrLoginOut'");
    target.lvVideo = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_video, "field 'lvVideo'"), R.id.lv_video, "field 'lvVideo'");
    target.trlRefresh = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'"), R.id.trl_refresh, "field 'trlRefresh'");
    target.llSiteList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_site_list, "field 'llSiteList'"), R.id.ll_site_list, "field 'llSiteList'");
    target.lvSite = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_site, "field 'lvSite'"), R.id.lv_site, "field 'lvSite'");
    // tv_search has a click handler but no field, so the view is only held long enough to attach
    // its listener.
    view = (View) finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared and the listeners stay on the views. NewSiteFragment checks
   * trlRefresh for null because task callbacks can arrive after this has run.
   */
  @Override
  public void unbind(T target) {
    target.tvNoSite = null;
    target.llNoLogin = null;
    target.llNoSiteOrLoginOut = null;
    target.lvVideo = null;
    target.trlRefresh = null;
    target.llSiteList = null;
    target.lvSite = null;
  }
}
