/*
 * Connects MarketingAssistantActivity's layout views to its bound fields and sends clicks on the
 * share icon and the reservation button to the activity's single onClick. bind looks up each view
 * in source with ButterKnife's findRequiredView, which throws when the id is absent, and casts it
 * to the field's type; unbind clears the fields again.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class MarketingAssistantActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.MarketingAssistantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.bv_adv, "field 'bvAdv'");
    target.bvAdv = finder.castView(view, R.id.bv_adv, "field 'bvAdv'");
    view = finder.findRequiredView(source, R.id.tv_marketing_title, "field 'tvMarketingTitle'");
    target.tvMarketingTitle = finder.castView(view, R.id.tv_marketing_title, "field 'tvMarketingTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_extra, "field 'tvExtra'");
    // vBg is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vBg = view;
    // Both click targets get a DebouncingOnClickListener, which drops a click that comes too soon
    // after another, and both call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reservation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
    target.bvAdv = null;
    target.tvMarketingTitle = null;
    target.tvContent = null;
    target.ivPicture = null;
    target.tvExtra = null;
    target.vBg = null;
  }
}
