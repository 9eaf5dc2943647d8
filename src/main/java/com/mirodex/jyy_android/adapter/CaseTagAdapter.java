/*
 * Shows a list of tag strings as item_case_tag rows and marks one position through the view's
 * selected state, which the layout can style. The selection lives in this adapter. The caller
 * passes the first selection to the constructor and later moves it with setSelectedPosition, which
 * repaints every visible row. A position outside the list, such as -1, leaves every tag
 * unselected.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;

import java.util.List;

/**
 * The tags of a case filter condition; the tag at the selected position is shown selected.
 */
public class CaseTagAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> tags;
    private int selectedPosition;

    public CaseTagAdapter(Context context, List<String> tags, int selectedPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_case_tag, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tagView.setText(tags.get(position));
        // Set on every bind, to true or false, so a reused row does not keep the mark of the tag
        // it showed before.
        holder.tagView.setSelected(position == selectedPosition);
        return convertView;
    }

    /**
     * Only stores the index; notifyDataSetChanged makes the list call getView again, which clears
     * the old row and marks the new one.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tagView;

        public ViewHolder(View itemView) {
            itemView.setTag(this);
            tagView = itemView.findViewById(R.id.tv_tag);
        }
    }
}
