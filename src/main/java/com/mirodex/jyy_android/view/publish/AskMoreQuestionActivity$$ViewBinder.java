/*
 * Connects an AskMoreQuestionActivity to its layout. bind fills the title bar and editor fields
 * from required views and sends taps on the add-picture view to the activity's onClick. unbind
 * clears those two fields.
 */
package com.mirodex.jyy_android.view.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class AskMoreQuestionActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.publish.AskMoreQuestionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tbTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
        target.sreInput = finder.castView((View) finder.findRequiredView(source, R.id.sre_input, "field 'sreInput'"), R.id.sre_input, "field 'sreInput'");
        View view;
        // The add-picture view is looked up only so the listener can be attached; no field keeps
        // it.
        view = finder.findRequiredView(source, R.id.iv_add_picture, "method 'onClick'");
        // The debouncing listener drops taps that arrive in quick succession after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
