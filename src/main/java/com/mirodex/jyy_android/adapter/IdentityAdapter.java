/*
 * Lists IdentityBean entries as item_person_identity rows that pair an identity label with a name.
 * It inflates a row and tags a ViewHolder once, then rewrites both text views on every getView
 * call.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.IdentityBean;

import java.util.List;

public class IdentityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<IdentityBean> identities;

    public IdentityAdapter(Context context, List<IdentityBean> identities) {
        this.context = context;
        this.identities = identities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no row binding is attempted.
        return identities == null ? 0 : identities.size();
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
            convertView = inflater.inflate(R.layout.item_person_identity, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is followed by a colon and three spaces: identity "Owner" renders as "Owner:
        // " ahead of the name view.
        holder.identityText.setText(identities.get(position).getIdentity() + ":" + "   ");
        holder.nameText.setText(identities.get(position).getName());

        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            // Stores the holder on the row, so recycled views skip findViewById.
            view.setTag(this);
            identityText = (TextView) view.findViewById(R.id.tv_identity);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }

        TextView identityText;
        TextView nameText;
    }
}
