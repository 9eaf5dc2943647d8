/*
 * Callback contract for an upload: an integer status, then the server's reply as a header map,
 * text content, a cookie string and the raw bytes.
 */
package com.obnotor.net;

import java.util.List;
import java.util.Map;

public interface HttpResponseListener {

    /**
     * 上传状态
     *
     * @param status
     */
    public abstract void onStatus(int  status);

    /**
     * 服务器返回的数据
     *
     * @param responseHeader  响应头
     * @param content         响应内容
     * @param cookie          cookie内容
     * @param bytes           返回的byte数据
     */
    public abstract void onResponse(Map<String, List<String>> responseHeader, String content, String cookie, byte[] bytes);
}
