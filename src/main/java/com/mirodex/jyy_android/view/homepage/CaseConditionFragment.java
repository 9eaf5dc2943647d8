/*
 * Shows the case filter's node values as a grid of tags and reports the tapped position to a
 * listener the host sets. The condition arrives as a serializable argument under the key case.
 * initData fills the tag list from it, and each grid tap both notifies the listener and marks that
 * tag selected in the adapter.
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
 * 描述：案例筛选条件
 */
public class CaseConditionFragment extends BaseFragment {

    @Bind(R.id.gv_tag)
    GridView gvTag;

    private CaseFilterConditionBean condition;

    private CaseTagAdapter adapter;

    /**
     * Tag labels are kept in the same order as the condition's node list, so a grid position maps
     * back to the same node.
     */
    private List<String> tags = new ArrayList<String>();

    public ConditionSelectListener listener;

    public void setListener(ConditionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_condition, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initData() {
        // Without a case argument nothing is built and the grid stays empty.
        condition = (CaseFilterConditionBean) getArguments().getSerializable("case");
        if (condition != null) {
            for (CaseFilterConditionBean.DecVideoNodeListBean bean : condition.getDecVideoNodeList()) {
                tags.add(bean.getDictItemValue());
            }
            adapter = new CaseTagAdapter(getActivity(), tags, 0);
            gvTag.setAdapter(adapter);
            gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is told first, then the adapter highlights the tag. setListener
                    // must have been called before the first tap.
                    listener.onConditionSelected(position);
                    adapter.setSelectedPosition(position);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the grid field once the view is destroyed, so the fragment does not
        // keep the old view alive.
        ButterKnife.unbind(this);
    }

    /**
     * Taps on the background view land here and do nothing, so the clickable view consumes them
     * instead of passing them to what lies beneath.
     */
    @OnClick(R.id.v_bg)
    public void onClick() {
    }

    public interface ConditionSelectListener {
        void onConditionSelected(int position);
    }
}
