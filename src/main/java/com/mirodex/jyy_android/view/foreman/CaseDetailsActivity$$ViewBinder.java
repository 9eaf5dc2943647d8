/*
 * Connects the case detail activity to its layout: each view is found by id and stored on the
 * matching target field, and the two action texts get click listeners that forward to the
 * activity's onClick. unbind clears every field that bind sets.
 */
package com.mirodex.jyy_android.view.foreman;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class CaseDetailsActivity$$ViewBinder<T extends CaseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order; the first missing id stops binding with an error and leaves the
    // later fields unset.
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_case_name, "field 'tvCaseName'");
    target.tvCaseName = finder.castView(view, R.id.tv_case_name, "field 'tvCaseName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_foreman, "field 'tvForeman'");
    target.tvForeman = finder.castView(view, R.id.tv_foreman, "field 'tvForeman'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_concept_content, "field 'tvConceptContent'");
    target.tvConceptContent = finder.castView(view, R.id.tv_concept_content, "field 'tvConceptContent'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
    view = finder.findRequiredView(source, R.id.mlv_video, "field 'mlvVideo'");
    target.mlvVideo = finder.castView(view, R.id.mlv_video, "field 'mlvVideo'");
    view = finder.findRequiredView(source, R.id.mlv_stage_diagram, "field 'mlvStageDiagram'");
    target.mlvStageDiagram = finder.castView(view, R.id.mlv_stage_diagram, "field 'mlvStageDiagram'");
    view = finder.findRequiredView(source, R.id.mlv_stage_construction, "field 'mlvStageConstruction'");
    target.mlvStageConstruction = finder.castView(view, R.id.mlv_stage_construction, "field 'mlvStageConstruction'");
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
    target.tvHouseType = finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_style, "field 'tvStyle'");
    target.tvStyle = finder.castView(view, R.id.tv_style, "field 'tvStyle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // sv and the three list fields are cast to the custom widget types declared on the activity,
    // so the layout's views must be of those types or the cast fails.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // v_loading is stored without castView because its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
    target.vLoading = view;
    view = finder.findRequiredView(source, R.id.rl_case_owner, "field 'rlCaseOwner'");
    target.rlCaseOwner = finder.castView(view, R.id.rl_case_owner, "field 'rlCaseOwner'");
    // The description names the onClick method rather than a field, so a missing view is reported
    // against that method.
    view = finder.findRequiredView(source, R.id.tv_case, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its short debounce resets, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Both listeners call the same target method, which tells the two apart by the view's id.
        target.onClick(v);
      }
    });
    // Same forwarding as for tv_case; both ids must match the cases in the activity's onClick
    // switch.
    view = finder.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.ivPicture = null;
    target.tvCaseName = null;
    target.civHead = null;
    target.tvForeman = null;
    target.tvGrade = null;
    target.tvConceptContent = null;
    target.tvVideo = null;
    target.mlvVideo = null;
    target.mlvStageDiagram = null;
    target.mlvStageConstruction = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvStyle = null;
    target.tvPrice = null;
    target.tvType = null;
    target.sv = null;
    target.vLoading = null;
    target.rlCaseOwner = null;
  }
}
