/*
 * Copies three views from an inflated layout into the package-visible fields of
 * MyCollectionActivityFragment, and clears them again on unbind. bind must run before the fragment
 * uses lvList, trlRefresh or llNoCollection. unbind sets all three back to null, and the
 * fragment's onEnd callbacks test for that before touching any view.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;

public class MyCollectionActivityFragment$$ViewBinder<T extends MyCollectionActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, naming the quoted field. castView then
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list,
                "field 'lvList'");
        view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
        target.trlRefresh = finder.castView(view, R.id.trl_refresh,
                "field 'trlRefresh'");
        view = finder.findRequiredView(source, R.id.ll_no_collection, "field 'llNoCollection'");
        target.llNoCollection = finder.castView(view, R.id.ll_no_collection,
                "field 'llNoCollection'");
    }

    @Override
    public void unbind(T target) {
        target.lvList = null;
        target.trlRefresh = null;
        target.llNoCollection = null;
    }
}
