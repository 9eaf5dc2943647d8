/*
 * Connects DataStatisticsActivity's layout views to its fields and sends their clicks to its
 * onClick. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. For the two tab labels and the two summary rows it also attaches a listener that
 * forwards the click to target.onClick(v). unbind sets the twelve view fields back to null; it
 * clears only fields, not listeners.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class DataStatisticsActivity$$ViewBinder<T extends DataStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs field by field in a fixed order. findRequiredView fails as soon as any id is missing from
   * the inflated layout, and the quoted description names the field or method that needed it in
   * that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared field type (here TitleBar) and reports that
    // same description if the cast fails.
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_today_data, "field 'tvTodayData' and method 'onClick'");
    target.tvTodayData = finder.castView(view, R.id.tv_today_data, "field 'tvTodayData'");
    // The debouncing listener blocks a second click until the first has been handled, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_data, "field 'tvTotalData' and method 'onClick'");
    target.tvTotalData = finder.castView(view, R.id.tv_total_data, "field 'tvTotalData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_num, "field 'tvCallNum'");
    target.tvCallNum = finder.castView(view, R.id.tv_call_num, "field 'tvCallNum'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum'");
    target.tvPraiseNum = finder.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'tvViewNum'");
    target.tvViewNum = finder.castView(view, R.id.tv_view_num, "field 'tvViewNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_praise_num, "field 'tvCommentPraiseNum'");
    target.tvCommentPraiseNum = finder.castView(view, R.id.tv_comment_praise_num, "field 'tvCommentPraiseNum'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_case_praise_num, "field 'tvCasePraiseNum'");
    target.tvCasePraiseNum = finder.castView(view, R.id.tv_case_praise_num, "field 'tvCasePraiseNum'");
    view = finder.findRequiredView(source, R.id.tv_case_content, "field 'tvCaseContent'");
    target.tvCaseContent = finder.castView(view, R.id.tv_case_content, "field 'tvCaseContent'");
    view = finder.findRequiredView(source, R.id.tv_case_extra, "field 'tvCaseExtra'");
    target.tvCaseExtra = finder.castView(view, R.id.tv_case_extra, "field 'tvCaseExtra'");
    // This id has no matching field, only a listener, so nothing is stored on target and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_praise_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_praise_case, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops the activity's references to its views. Any click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.tvTodayData = null;
    target.tvTotalData = null;
    target.tvCallNum = null;
    target.tvPraiseNum = null;
    target.tvViewNum = null;
    target.tvCommentContent = null;
    target.tvCommentPraiseNum = null;
    target.ivPicture = null;
    target.tvCasePraiseNum = null;
    target.tvCaseContent = null;
    target.tvCaseExtra = null;
  }
}
