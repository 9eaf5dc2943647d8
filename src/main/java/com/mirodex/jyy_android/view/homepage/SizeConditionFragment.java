/*
 * Shows the area options from a CaseFilterConditionBean, passed in the arguments under "size", as
 * a grid of tags and reports the tapped position to a listener. initData copies each area node's
 * value into tags in order and builds the adapter; a tap calls the listener and then marks that
 * position as selected in the adapter.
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

/**
 * 装修面积
 */

public class SizeConditionFragment extends BaseFragment {

    @Bind(R.id.gv_tag)
    GridView gvTag;

    /**
     * Expected to be set through setListener before the first tap, because the item click calls it
     * directly.
     */
    public OnTagSelectedListener listener;

    private List<String> tags = new ArrayList<>();
    private CaseTagAdapter adapter;
    private CaseFilterConditionBean condition;

    public void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_condition, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. Without a "size" entry nothing is built, and the
        // grid is left with no adapter.
        condition = (CaseFilterConditionBean) getArguments().getSerializable("size");
        if(condition != null) {
            for(CaseFilterConditionBean.DecAreaNodeListBean bean : condition.getDecAreaNodeList()) {
                tags.add(bean.getDictItemValue());
            }
            // Tags follow the order of getDecAreaNodeList, so a reported position indexes that
            // node list directly.
            adapter = new CaseTagAdapter(getActivity(), tags, 0);
            gvTag.setAdapter(adapter);
            gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is notified before the adapter updates its highlighted
                    // position.
                    listener.onTagSelected(position);
                    adapter.setSelectedPosition(position);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.v_bg)
    public void onClick() {
    }

    public interface OnTagSelectedListener {
        void onTagSelected(int selectedPosition);
    }
}
