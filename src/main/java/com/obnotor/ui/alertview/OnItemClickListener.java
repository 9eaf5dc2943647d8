/*
 * Receives taps on AlertView buttons; the first argument is the AlertView that was tapped.
 */
package com.obnotor.ui.alertview;

/**
 * Tells which button of an AlertView was tapped: -1 for cancel, else the index among the
 * destructive buttons followed by the other buttons.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
