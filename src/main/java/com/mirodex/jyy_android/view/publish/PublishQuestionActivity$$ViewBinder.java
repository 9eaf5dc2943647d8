/*
 * Binds the publish-question screen's views for ButterKnife. bind looks up the title bar and rich
 * editor by id, casts them into the activity's fields, and wires the add-picture image to the
 * activity's onClick. unbind clears both fields again.
 */
package com.mirodex.jyy_android.view.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;

public class PublishQuestionActivity$$ViewBinder<T extends PublishQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tbTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.tb_title_bar,
        "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
    target.sreInput = (SortRichEditor) finder.castView((View) finder.findRequiredView(source, R.id.sre_input,
        "field 'sreInput'"), R.id.sre_input, "field 'sreInput'");
    ((View) finder.findRequiredView(source, R.id.iv_add_picture, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops a click that follows another too closely. The add-picture
      // view itself is never stored in a field, so unbind has nothing of it to clear.
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
    target.sreInput = null;
  }
}
