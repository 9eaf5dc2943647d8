/*
 * Connects SearchDetailsActivity to its layout: bind stores the search box, tab layout and pager
 * in their fields and sends clicks on the back view to target.onClick through a
 * DebouncingOnClickListener that drops rapid repeat taps. If any of the four ids is missing from
 * the layout, findRequiredView fails. unbind clears the three fields but leaves the back listener
 * in place.
 */
package com.mirodex.jyy_android.view.homepage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.ClearEditText;

public class SearchDetailsActivity$$ViewBinder<T extends SearchDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_search, "field 'cetSearch'");
    target.cetSearch = finder.castView(view, R.id.cet_search, "field 'cetSearch'");
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cetSearch = null;
    target.tlTab = null;
    target.vpFragment = null;
  }
}
