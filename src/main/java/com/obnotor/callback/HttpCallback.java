package com.obnotor.callback;

import org.apache.http.Header;

/**
 * HTTP回调
 */
public interface HttpCallback {
	/**
	 * 成功
	 * @param headers 返回的http协议头
	 * @param body 返回的内容
	 * @param cookie 返回的http协议头中的cookie
	 * @param data 原始数据
	 */
	void onSuccess(Header[] headers, String body, Header[] cookie, byte[] data);
	
	/**
	 * 失败
	 * @param statusCode 错误码
	 */
	void onError(int statusCode);

	/**
	 * 进度
	 * @param current 当前进度值
	 * @param total 总进度
	 */
	public void onProgress(int current, int total);
}
