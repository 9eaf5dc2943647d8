/*
 * Connects a PublishArticleActivity to its layout. bind fills the title bar, editor and
 * add-picture fields from required views and sends taps on the add-picture view to the activity's
 * onClick. unbind sets all three fields back to null.
 */
package com.mirodex.jyy_android.view.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;

public class PublishArticleActivity$$ViewBinder<T extends com.mirodex.jyy_android.view.publish.PublishArticleActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tbTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'"), R.id.tb_title_bar, "field 'tbTitleBar'");
        target.sreInput = finder.castView((View) finder.findRequiredView(source, R.id.sre_input, "field 'sreInput'"), R.id.sre_input, "field 'sreInput'");

        View view;
        // One lookup serves both the ivAddPicture field and the click listener, so the description
        // names both for the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture' and method 'onClick'");
        target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
        // The debouncing listener drops repeated taps that arrive in quick succession after the
        // first one.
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
        target.ivAddPicture = null;
    }
}
