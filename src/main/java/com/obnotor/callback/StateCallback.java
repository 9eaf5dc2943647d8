/*
 * Callback with three no-argument notifications: start, stop and finish.
 */
package com.obnotor.callback;

/**
 * 状态回调
 */
public interface StateCallback {
	void onStart();
	void onStop();
	void onFinish();
}
