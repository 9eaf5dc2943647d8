/*
 * DownloadTask reports byte progress through onLocation and status codes through onValue.
 */
package com.obnotor.callback;

public interface LocationCallback {
	void onLocation(double latitude, double longitude);
	void onValue(int value);
}
