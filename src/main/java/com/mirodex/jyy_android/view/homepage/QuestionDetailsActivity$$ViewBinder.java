/*
 * Binds the question details screen's views into the activity's package-visible fields and routes
 * four clickable views to its single onClick. bind looks up each id in the source view tree and
 * stores the result in the matching field. unbind clears those fields again.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class QuestionDetailsActivity$$ViewBinder<T extends QuestionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup names the field or method it serves, so a layout missing that id fails with that
   * name rather than silently leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, naming the field again if the
    // view is of another type.
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mlv_content, "field 'mlvContent'");
    target.mlvContent = finder.castView(view, R.id.mlv_content, "field 'mlvContent'");
    view = finder.findRequiredView(source, R.id.mlv_answer, "field 'mlvAnswer'");
    target.mlvAnswer = finder.castView(view, R.id.mlv_answer, "field 'mlvAnswer'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    // vLoading is declared as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
    target.vLoading = view;
    view = finder.findRequiredView(source, R.id.ll_no_answer, "field 'llNoAnswer'");
    target.llNoAnswer = finder.castView(view, R.id.ll_no_answer, "field 'llNoAnswer'");
    // All four ids forward to the same target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs the handler once.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are nulled. The click listeners stay on their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.civHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.mlvContent = null;
    target.mlvAnswer = null;
    target.sv = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.vLoading = null;
    target.llNoAnswer = null;
  }
}
