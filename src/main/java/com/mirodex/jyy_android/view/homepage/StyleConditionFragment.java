/*
 * Shows the design-style options of a case filter as a grid of tags and reports which tag the user
 * taps. createView inflates the layout and binds gvTag. initData then fills the grid from the
 * serialized condition held in the arguments, and onDestroyView unbinds the view fields. The host
 * receives the tapped index through the OnStyleSelectListener given to setListener.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.CaseTagAdapter;
import com.mirodex.jyy_android.bean.CaseFilterConditionBean;
import com.mirodex.jyy_android.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StyleConditionFragment extends BaseFragment {

    @Bind(R.id.gv_tag)
    GridView gvTag;

    private CaseFilterConditionBean condition;
    private List<String> styleItems = new ArrayList<>();
    private CaseTagAdapter tagAdapter;
    /**
     * Called in the item click handler without a null check, so setListener must run before the
     * grid can be tapped.
     */
    public OnStyleSelectListener listener;

    public void setListener(OnStyleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnStyleSelectListener{
        void onStyleSelect(int pos);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_style_condition, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The fragment must have an arguments bundle, and if the "style" entry is missing the grid
        // gets no adapter and stays empty.
        condition = (CaseFilterConditionBean) getArguments().getSerializable("style");
        if (condition != null){
            for (CaseFilterConditionBean.DesignStyleNodeListBean sopBean : condition.getDesignStyleNodeList()){
                styleItems.add(sopBean.getDictItemValue());
            }
            tagAdapter = new CaseTagAdapter(getActivity(), styleItems, 0);
            gvTag.setAdapter(tagAdapter);
            gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid position equals the index in getDesignStyleNodeList, because items
                    // were added in that order: with nodes A, B and C, tapping B sends 1. The
                    // listener is told before the tag is highlighted.
                    listener.onStyleSelect(i);
                    tagAdapter.setSelectedPosition(i);
                }
            });
        }

    }

    @OnClick(R.id.v_bg)
    public void onClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
