/*
 * Binds MyArticleActivity's four view fields by id. bind finds each required view in source and
 * casts it to the field's type, and unbind sets all four back to null. No click listeners are
 * attached here.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class MyArticleActivity$$ViewBinder<T extends MyArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails with the quoted field name, so the layout must contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
    target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_article, "field 'llNoArticle'");
    target.llNoArticle = finder.castView(view, R.id.ll_no_article, "field 'llNoArticle'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.lvList = null;
    target.trlRefresh = null;
    target.llNoArticle = null;
  }
}
