/*
 * Callback passing an integer result code together with a string.
 */
package com.obnotor.callback;

/**
 * 结果回调
 */
public interface ResultCallback {
	void onResult(int result, String obj);
}
