// Stand-in for NiceDialog's ViewHolder (com.othershe.nicedialog): holds the dialog's inflated view.
package com.othershe.nicedialog;

import android.view.View;

/**
 * Offers only getConvertView here, while NiceDialog's ViewHolder also finds child views and sets
 * their text and listeners.
 */
public class ViewHolder {

    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }
}
