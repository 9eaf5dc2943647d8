/*
 * Binds the title bar and flow tag layout of an AddTagActivity to its fields with a required
 * lookup and cast, and unbind clears both references; no click listeners are set here, because the
 * activity attaches its own.
 */
package com.mirodex.jyy_android.view.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TagChoise.FlowTagLayout;
import com.mirodex.jyy_android.widgets.TitleBar;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tbTitleBar = finder.castView(finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
    target.ftlTag = finder.castView(finder.findRequiredView(source, R.id.ftl_tag, "field 'ftlTag'"), R.id.ftl_tag, "field 'ftlTag'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.ftlTag = null;
  }
}
