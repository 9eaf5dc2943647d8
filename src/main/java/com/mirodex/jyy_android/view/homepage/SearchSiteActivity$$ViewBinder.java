/*
 * Binds the search activity's views to its fields by resource id and routes taps on three of them
 * to the activity's onClick. bind looks up each required view in the source, casts it to the
 * field's type and stores it. unbind clears the same fields. The description string given to each
 * lookup names the field, and the method where one is wired, so a missing view fails with that
 * text.
 */
package com.mirodex.jyy_android.view.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

public class SearchSiteActivity$$ViewBinder<T extends SearchSiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.cet_search, "field 'cetSearch' and method 'onClick'");
    target.cetSearch = finder.castView(view, R.id.cet_search, "field 'cetSearch'");
    // The debouncing listener collapses rapid repeat taps, so the search field's tap reaches
    // onClick once rather than several times in a burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_site, "field 'rvSite'");
    target.rvSite = finder.castView(view, R.id.rv_site, "field 'rvSite'");
    view = finder.findRequiredView(source, R.id.indexBar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.indexBar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    target.tvSideBarHint = finder.castView(view, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg' and method 'onClick'");
    // The background overlay field is a plain View, so the found view is stored without a cast.
    target.vBg = view;
    // Tapping the overlay goes to the same onClick, which switches on the view id to tell the
    // three sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Every field set in bind is nulled so the activity stops referring to its views; the click
   * listeners set on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.cetSearch = null;
    target.rvSite = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.lvSearch = null;
    target.frameLayout = null;
    target.vBg = null;
    target.tvCancel = null;
  }
}
