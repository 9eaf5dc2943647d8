package com.mirodex.jyy_android.view.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CaseFilterConditionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four filter panels as CaseFragment opens them: the tags of the server's conditions, and the chosen one reported. */
@RunWith(RobolectricTestRunner.class)
public class CaseConditionFragmentsTest implements StyleConditionFragment.OnStyleSelectListener,
        TypeConditionFragment.OnTypeSelectListener, SizeConditionFragment.OnTagSelectedListener,
        CaseConditionFragment.ConditionSelectListener {

    private final List<String> chosen = new ArrayList<>();

    @Test
    public void panelsShowTheServersTagsAndReportTheChosenOne() throws Exception {
        TestBackend.start();
        ApiResult result = JyyApiClient.getInstance().getCaseFilterConditions();
        assertTrue(result.getMessage(), result.isSuccess());
        CaseFilterConditionBean condition = (CaseFilterConditionBean) result.getData();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        StyleConditionFragment style = new StyleConditionFragment();
        style.setListener(this);
        TypeConditionFragment type = new TypeConditionFragment();
        type.setListener(this);
        SizeConditionFragment size = new SizeConditionFragment();
        size.setListener(this);
        CaseConditionFragment video = new CaseConditionFragment();
        video.setListener(this);
        open(activity, style, "style", condition, "style", condition.getDesignStyleNodeList().get(1).getDictItemValue());
        open(activity, type, "type", condition, "type", condition.getHouseStyleSopList().get(1).getDictItemValue());
        open(activity, size, "size", condition, "size", condition.getDecAreaNodeList().get(1).getDictItemValue());
        open(activity, video, "case", condition, "case", condition.getDecVideoNodeList().get(1).getDictItemValue());

        // A panel opened before the conditions arrived stays empty.
        StyleConditionFragment early = new StyleConditionFragment();
        open(activity, early, "style", null, null, null);
        assertNull(((GridView) early.getView().findViewById(R.id.gv_tag)).getAdapter());
    }

    private void open(FragmentActivity activity, Fragment panel, String key, CaseFilterConditionBean condition,
                      String expectedCall, String secondTag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, condition);
        panel.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel, key).commitNow();
        if (condition == null) {
            return;
        }
        GridView grid = panel.getView().findViewById(R.id.gv_tag);
        shadowOf(grid).populateItems();
        TextView second = (TextView) grid.getChildAt(1);
        assertEquals(secondTag, second.getText().toString());
        grid.performItemClick(second, 1, 0);
        assertEquals(expectedCall + " 1", chosen.get(chosen.size() - 1));
        assertTrue(grid.getAdapter().getView(1, null, grid).isSelected());
        activity.getSupportFragmentManager().beginTransaction().hide(panel).commitNow();
    }

    @Override
    public void onStyleSelect(int pos) {
        chosen.add("style " + pos);
    }

    @Override
    public void onTypeSelect(int pos) {
        chosen.add("type " + pos);
    }

    @Override
    public void onTagSelected(int selectedPosition) {
        chosen.add("size " + selectedPosition);
    }

    @Override
    public void onConditionSelected(int position) {
        chosen.add("case " + position);
    }
}
