/*
 * Reuses DesignRoundAdapter unchanged for construction stages. Its items are
 * DecCaseConstructionListBean, a subclass of the design picture bean, so the same layout and
 * binding apply.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;

import com.mirodex.jyy_android.bean.CaseDetailsBean;

import java.util.List;

/**
 * The construction stages of a case: each stage's name above its picture.
 */
public class StageDiagramAdapter extends DesignRoundAdapter {

    public StageDiagramAdapter(Context context, List<CaseDetailsBean.DecCaseConstructionListBean> items) {
        super(context, items);
    }
}
