/*
 * Lists the house-type options of a case filter as selectable tags in a grid and passes the chosen
 * index to a host listener. The view is inflated and bound in createView. initData reads the
 * serialized condition from the arguments and builds the adapter, and onDestroyView releases the
 * bindings. The host must register an OnTypeSelectListener through setListener to learn which type
 * was tapped.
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

public class TypeConditionFragment extends BaseFragment {

    @Bind(R.id.gv_tag)
    GridView gvTag;

    private CaseFilterConditionBean condition;
    private List<String> typeItems = new ArrayList<>();
    private CaseTagAdapter tagAdapter;
    /**
     * The item click handler calls this without checking for null, so it has to be set before any
     * tag is tapped.
     */
    public OnTypeSelectListener listener;

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelect(int pos);
    }

    @Override
   protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_condition, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // This needs an arguments bundle, and a missing "type" entry leaves the grid with no
        // adapter.
        condition = (CaseFilterConditionBean) getArguments().getSerializable("type");
        if (condition != null){
            for (CaseFilterConditionBean.HouseStyleSopListBean sopBean : condition.getHouseStyleSopList()){
                typeItems.add(sopBean.getDictItemValue());
            }
            tagAdapter = new CaseTagAdapter(getActivity(), typeItems, 0);
            gvTag.setAdapter(tagAdapter);
            gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i is also the index in getHouseStyleSopList, since typeItems
                    // follows that order: tapping the third tag sends 2. The listener runs first,
                    // then the adapter marks the tag as selected.
                    listener.onTypeSelect(i);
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
