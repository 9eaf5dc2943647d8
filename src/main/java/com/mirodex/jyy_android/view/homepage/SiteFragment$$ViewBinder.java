/*
 * Looks up, in the inflated layout, each view that SiteFragment's @Bind fields need, casts it into
 * the field, and connects three clickable views to the fragment's single onClick(View) handler.
 * bind runs from ButterKnife.bind in SiteFragment.createView, and unbind runs from
 * ButterKnife.unbind in onDestroyView. unbind clears only the field references and leaves the
 * click listeners on the views. Each lookup passes findRequiredView a description of the field or
 * method, which is used in its error message when the id is missing from the layout.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.BannerView;
import com.mirodex.jyy_android.widgets.MyListView;

public class SiteFragment$$ViewBinder<T extends com.mirodex.jyy_android.view.homepage.SiteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; each pair of lines finds the view by id and then
    // casts it to the declared type of the target field.
    View view;
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_login_or_site, "field 'tvLoginOrSite'");
    target.tvLoginOrSite = finder.castView(view, R.id.tv_login_or_site, "field 'tvLoginOrSite'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.mlv_question, "field 'mlvQuestion'");
    target.mlvQuestion = finder.castView(view, R.id.mlv_question, "field 'mlvQuestion'");
    view = finder.findRequiredView(source, R.id.bv_adv, "field 'bvAdv'");
    target.bvAdv = finder.castView(view, R.id.bv_adv, "field 'bvAdv'");
    view = finder.findRequiredView(source, R.id.mlv_message, "field 'mlvMessage'");
    target.mlvMessage = finder.castView(view, R.id.mlv_message, "field 'mlvMessage'");
    view = finder.findRequiredView(source, R.id.ll_site_interactive, "field 'llSiteInteractive'");
    target.llSiteInteractive = finder.castView(view, R.id.ll_site_interactive, "field 'llSiteInteractive'");
    view = finder.findRequiredView(source, R.id.tv_no_message, "field 'tvNoMessage'");
    target.tvNoMessage = finder.castView(view, R.id.tv_no_message, "field 'tvNoMessage'");
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'ivAdv'");
    target.ivAdv = finder.castView(view, R.id.iv_adv, "field 'ivAdv'");
    view = finder.findRequiredView(source, R.id.tv_site_num, "field 'tvSiteNum'");
    target.tvSiteNum = finder.castView(view, R.id.tv_site_num, "field 'tvSiteNum'");
    // The three click targets are only looked up, not stored in fields. Each gets a
    // DebouncingOnClickListener, which ignores repeated clicks that arrive in quick succession. It
    // forwards the clicked view so that onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_or_site, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each view field so the fragment no longer refers to the destroyed hierarchy; all
    // eleven fields assigned in bind are cleared here.
    target.trlRefresh = null;
    target.ivPicture = null;
    target.tvLoginOrSite = null;
    target.ivRight = null;
    target.mlvQuestion = null;
    target.bvAdv = null;
    target.mlvMessage = null;
    target.llSiteInteractive = null;
    target.tvNoMessage = null;
    target.ivAdv = null;
    target.tvSiteNum = null;
  }
}
