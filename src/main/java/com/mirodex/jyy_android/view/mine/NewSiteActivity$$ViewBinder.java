/*
 * Binds the activity's view fields and its click handling. bind finds each layout view by id,
 * casts it into the matching field of the target, and gives six views click listeners. All six
 * listeners call the target's single onClick, which tells them apart by view id. unbind clears
 * only the eight stored field references. bind must run before any bound field is read, and the
 * activity calls it from its layout setup through ButterKnife.bind.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.NoRollSwipeMenuListView;
import com.mirodex.jyy_android.widgets.TitleBar;

public class NewSiteActivity$$ViewBinder<T extends NewSiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each required lookup fails with an error
    // that quotes the given field or method description if the id is not found in the source.
    View view;
    view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.nrsmlv_owner, "field 'nrsmlvOwner'");
    target.nrsmlvOwner = finder.castView(view, R.id.nrsmlv_owner, "field 'nrsmlvOwner'");
    view = finder.findRequiredView(source, R.id.nrsmlv_foreman, "field 'nrsmlvForeman'");
    target.nrsmlvForeman = finder.castView(view, R.id.nrsmlv_foreman, "field 'nrsmlvForeman'");
    view = finder.findRequiredView(source, R.id.nrsmlv_device, "field 'nrsmlvDevice'");
    target.nrsmlvDevice = finder.castView(view, R.id.nrsmlv_device, "field 'nrsmlvDevice'");
    view = finder.findRequiredView(source, R.id.nrsmlv_designer, "field 'nrsmlvDesigner'");
    target.nrsmlvDesigner = finder.castView(view, R.id.nrsmlv_designer, "field 'nrsmlvDesigner'");
    view = finder.findRequiredView(source, R.id.nrsmlv_project_manager, "field 'nrsmlvProjectManager'");
    target.nrsmlvProjectManager = finder.castView(view, R.id.nrsmlv_project_manager, "field 'nrsmlvProjectManager'");
    // From here on, views are not stored; they only get listeners. DebouncingOnClickListener drops
    // rapid repeat clicks, so a double tap on an add button does not start two child screens.
    view = finder.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_owner, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_foreman, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_designer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_project_manager, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_device, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released with the layout. The click listeners set
    // in bind stay on the views.
    target.tbTitleBar = null;
    target.tvArea = null;
    target.edtAddress = null;
    target.nrsmlvOwner = null;
    target.nrsmlvForeman = null;
    target.nrsmlvDevice = null;
    target.nrsmlvDesigner = null;
    target.nrsmlvProjectManager = null;
  }
}
