/*
 * Splits fragment set-up into two abstract steps. onCreateView hands over to createView, and once
 * the framework has the view, onViewCreated calls initData. initData can therefore use any fields
 * that createView assigned.
 */
package com.mirodex.jyy_android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: createView makes the view, then initData fills it.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * The fragment framework attaches the returned view to the container itself.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();
}
