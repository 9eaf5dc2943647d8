/*
 * Builds one child per adapter item and keeps the checked positions in a list. setAdapter
 * registers a data observer, and every change rebuilds all tags, taking their first checks from
 * each view's selected state. A click updates the list according to the mode, then pushes the
 * selected state to every child and reports the checked positions to the listener.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.mirodex.jyy_android.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an adapter's views as tags in rows and keeps which of them are checked: none, one or
 * several, after the check mode. A tag the adapter calls not selectable (TagSelectable) is never
 * checked.
 */
public class FlowTagLayout extends FlowLayout {

    public static final int NONE = 0;
    public static final int SINGLE = 1;
    public static final int MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckMode = NONE;
    /**
     * Checked child indexes; they equal adapter positions because every item is added as a child,
     * in order.
     */
    private final List<Integer> checked = new ArrayList<>();
    private OnTagSelectedListener onTagSelectListener;

    /**
     * Any change in the adapter's data rebuilds the tags and resets the checks.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is released first, so its later changes no longer reload this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null; it is dereferenced here.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    public void setTagCheckedMode(int mode) {
        tagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectedListener listener) {
        onTagSelectListener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A new view for every item, with no view to reuse, since all children were just
            // removed.
            final View tag = adapter.getView(i, null, this);
            // The adapter can check a tag in advance by returning its view already selected.
            if (tag.isSelected()) {
                checked.add(i);
            }
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(position);
                }
            });
        }
    }

    private void onTagClicked(int position) {
        // In NONE mode, and for positions the adapter rejects through TagSelectable, a click
        // changes nothing and the listener is not called.
        if (tagCheckMode == NONE
                || (adapter instanceof TagSelectable && !((TagSelectable) adapter).isSelectable(position))) {
            return;
        }
        // SINGLE always leaves just the clicked tag checked, even when it was checked already;
        // MULTI toggles the clicked tag.
        if (tagCheckMode == SINGLE) {
            checked.clear();
            checked.add(position);
        } else if (checked.contains(position)) {
            // Boxed so the value is removed, not the element at that index.
            checked.remove(Integer.valueOf(position));
        } else {
            checked.add(position);
        }
        // Built by child index, so the listener gets positions in ascending order whatever the
        // click order. Example: in MULTI, clicks on 3 then 1 report [1, 3].
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checked.contains(i));
            if (checked.contains(i)) {
                selected.add(i);
            }
        }
        if (onTagSelectListener != null) {
            onTagSelectListener.onTagsSelected(this, selected);
        }
    }
}
