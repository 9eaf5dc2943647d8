// Stand-in for NiceDialog's ViewConvertListener (com.othershe.nicedialog): gets the dialog's views to fill in.
package com.othershe.nicedialog;

/**
 * An interface in this stub, while NiceDialog's ViewConvertListener is an abstract Parcelable
 * class.
 */
public interface ViewConvertListener {

    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
