/*
 * Connects PromotionActivity's annotated view fields and its single click handler to the inflated
 * layout. bind looks up each id in the source and casts the view into the matching field. For the
 * five clickable ids, it also installs a listener that forwards to the activity's onClick. unbind
 * clears the seven fields again.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class PromotionActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.mine.PromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.bv_adv, "field 'bvAdv'");
    target.bvAdv = finder.castView(view, R.id.bv_adv, "field 'bvAdv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    // This view is both the ivPicture field and a click source, so one lookup feeds both the cast
    // and the listener below.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_extra, "field 'tvExtra'");
    view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.vBg = view;
    // This id and the three below have no field; only a forwarding click listener is attached.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reservation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_see_case, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.bvAdv = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tlTab = null;
    target.ivPicture = null;
    target.tvExtra = null;
    target.vBg = null;
  }
}
