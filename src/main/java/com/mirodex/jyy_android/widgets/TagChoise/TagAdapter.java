/*
 * Supplies one tag view per item and draws a single stored position as selected. Items live in an
 * internal list that addItems or setItems fill, and both end with a data-change notice so the host
 * redraws.
 */
package com.mirodex.jyy_android.widgets.TagChoise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements TagSelectable {
    private final List<T> items;
    private final Context context;
    /**
     * A value that matches no index, such as -1, leaves every tag unselected.
     */
    private int selectedPosition;

    public TagAdapter(Context context, int selectedPosition) {
        this.context = context;
        items = new ArrayList<>();

        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tag view is inflated on every call, and convertView is ignored.
        View tagType = LayoutInflater.from(context).inflate(R.layout.item_tag_choise, null);
        TextView tagTypeView = (TextView) tagType.findViewById(R.id.tv_tag);

        T obj = items.get(position);
        // An item that is not a String keeps the layout's default text.
        if (obj instanceof String) {
            tagTypeView.setText((String) obj);
        }
        tagTypeView.setSelected(selectedPosition == position);

        return tagType;
    }

    /**
     * This only stores the index, so visible tags keep their old state until the adapter is next
     * notified of a change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing first and then delegating means a replace sends one notification, not two.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        addItems(items);
    }

    @Override
    public boolean isSelectable(int position) {
        // Every position reports as selectable.
        return true;
    }
}
