/*
 * Plain result holder filled by HttpRequest.executeSync; statusCode starts at 1, its success
 * value.
 */
package com.obnotor.net;

import java.util.List;
import java.util.Map;

/**
 * 服务器响应报文
 */
public class HttpResponse {
	public Map<String, List<String>> headers;	
	public String body = null;
	public String cookie = null;
	public byte[] data;
	public int statusCode = 1;

}
