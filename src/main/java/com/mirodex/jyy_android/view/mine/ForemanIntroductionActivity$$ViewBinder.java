/*
 * Binds ForemanIntroductionActivity's title bar and text input from the inflated layout into the
 * target's fields, and clears them on unbind.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 工长简介
 */

public class ForemanIntroductionActivity$$ViewBinder<T extends ForemanIntroductionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
        target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");
        view = finder.findRequiredView(source, R.id.edt_input, "field 'edtInput'");
        target.edtInput = finder.castView(view, R.id.edt_input, "field 'edtInput'");
    }

    @Override
    public void unbind(T target) {
        target.tbTitleBar = null;
        target.edtInput = null;
    }
}
