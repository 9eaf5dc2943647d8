/*
 * Builds and sends one HTTP request over HttpURLConnection. The calls run in order: request opens
 * the connection and fixes the method, then setHeader and setCookie add headers to it. setBody,
 * setBodyString or setParams fill postData, and finally execute or executeSync sends the request.
 * Methods other than GET and DELETE write postData as a form-encoded body. execute reports to an
 * HttpResponseListener through a Handler on the calling thread, and executeSync returns an
 * HttpResponse. Both use the same codes: -1 body write failed, -2 other failure, -3 timeout, -4
 * socket closed, otherwise the HTTP status, with 200 delivered as a full response.
 */
package com.obnotor.net;

import android.os.Handler;
import android.os.Message;

import com.obnotor.core.Logger;
import com.obnotor.util.CommonUtils;
import com.obnotor.util.EncodeUtils;
import com.obnotor.util.FileUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP请求.
 * execute在子线程中发送请求并通过Handler回调结果，executeSync在当前线程中阻塞执行.
 */
public class HttpRequest {

    /**
     * Replaced on every call to request. The execute worker and its Handler both read it.
     */
    private HttpURLConnection connection;
    private HttpResponseListener callback;
    private Handler handler;
    /**
     * Set to flagOn when request picked a body method, so postData gets written before the
     * response is read.
     */
    private int postFlag = 0;
    /**
     * Starts empty, so a body method with no body set sends Content-length 0.
     */
    protected byte[] postData = new byte[0];
    /**
     * 1 when constructed with SSL enabled; request then casts the connection to
     * HttpsURLConnection.
     */
    private int sslEnabled = 0;
    private String savePath = "";
    /**
     * Final with constant values, so they can serve as case labels in the Handler switch. As
     * Message what, flagOff carries a successful response and flagOn a status code.
     */
    private final int flagOff = 0;
    private final int flagOn = 1;

    public HttpRequest() {
        this.sslEnabled = 0;
    }

    /**
     * setDefaultSSLSocketFactory is static, so this TLS context, built with the default key and
     * trust managers, applies to every HttpsURLConnection created afterwards in the process. If
     * setup fails, the error is logged and sslEnabled stays 1.
     */
    public HttpRequest(boolean enableSSL) {
        if(enableSSL) {
            sslEnabled = 1;
            SSLContext sslcontext;
            try {
                sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());                        
            } catch (Exception e) {
                Logger.logErrorSync("初始化https失败.原因为"+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 on success, 1 for a malformed URL, and 2 for any other I/O error while opening or
     * configuring.
     */
    public int request(String method, String url) {
        int statusCode = 0;
        try {
            if(sslEnabled == 0)
                connection = (HttpURLConnection) new URL(url).openConnection();
            else
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // The comparison is done in upper case, so "get" or "Delete" also choose the no-body
            // branch.
            if (method.toUpperCase(Locale.getDefault()).equals("GET") || method.toUpperCase(Locale.getDefault()).equals("DELETE")) {
                postFlag = flagOff;
                connection.setDoOutput(false);
                connection.setRequestMethod(method);
            } else {
                postFlag = flagOn;
                connection.setDoOutput(true);
                connection.setRequestMethod(method);
                connection.setUseCaches(false); // 不使用缓存
                // setRequestProperty replaces values, so a later setHeader for Content-Type
                // overrides this default.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            connection.setDoInput(true);
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
        } catch (MalformedURLException e) {
            Logger.logErrorSync("设置http类型时URL不正确.原因为"+e.getMessage());
            e.printStackTrace();
            statusCode = 1;
        } catch (IOException e) {
            Logger.logErrorSync("设置http类型时出现网络错误.原因为"+e.getMessage());
            e.printStackTrace();
            statusCode = 2;
        }
        return statusCode;
    }

    /**
     * 添加自定义http协议头
     * @param name
     * @param value
     */
    public void setHeader(String name, String value) {
        // Ignored until request has opened a connection. It must run before execute, because
        // headers are fixed once the worker connects.
        if (connection != null)
            connection.setRequestProperty(name, value);
    }

    /**
     * 设置cookie
     * @param cookie
     */
    public void setCookie(String cookie) {
        if (connection != null)
        connection.setRequestProperty("Cookie", cookie);
    }

    /**
     * 设置请求报文
     * @param content
     */
    public void setBodyString(String content) {
        // Replaces any earlier body.
        postData  = EncodeUtils.toBytes(content);
    }

    public void setBody(byte[] content) {
        postData  = content;
    }

    /**
     * 设置请求参数
     * @param params 名称一对值
     */
    public void setParams(Map<String, String> params, boolean urlEncode) {
        // When the built string is empty (a null map, or every value null), postData keeps its
        // previous contents. The string is also logged at error level.
        String content = buildParams(params, urlEncode);
        Logger.logErrorSync("content:"+content);
        if(!CommonUtils.isNullOrEmpty(content))
            postData = EncodeUtils.toBytes(content);
    }

    /**
     * @return "name1=value1&name2=value2"; params为null时返回""
     */
    public String buildParams(Map<String, String> params, boolean urlEncode) {
        // Entries with null values are skipped entirely, and order follows the map's iteration.
        // Example: {a=1, b=null, c=2} gives "a=1&c=2".
        if (params == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // Tracks whether "&" is needed, so there is no leading or trailing separator.
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                if (first)
                    first = false;
                else
                    buffer.append("&");
                buffer.append(entry.getKey()).append("=");
                if (urlEncode)
                    buffer.append(EncodeUtils.urlEncode(entry.getValue()));
                else
                    buffer.append(entry.getValue());
            }
        }
        Logger.logErrorSync(buffer.toString());
        return buffer.toString();
    }

    /**
     * 设置保存的路径
     * @param savePath 保存路径
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * The Handler is created on the calling thread's Looper, so listener callbacks run there and
     * that thread needs a Looper.
     */
    public void execute(final HttpResponseListener listener) {
        this.callback = listener;
        // Set before the thread starts, so the worker always sees it assigned.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int statusCode = 0;
                switch (msg.what) {
                case flagOff:
                    Object[] body = (Object[]) msg.obj;
                    // Headers and the cookie are read from connection here, after the worker has
                    // finished reading. body[0] holds the raw bytes and body[1] the decoded
                    // string.
                    callback.onResponse(connection.getHeaderFields(), (String) body[1], connection.getHeaderField("set-cookie"), (byte[]) body[0]);
                    break;
                case flagOn:
                    statusCode = msg.arg1;
                    callback.onStatus(statusCode);
                    break;
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For body methods, postData is sent; it is empty when no body was set.
                if (flagOn == postFlag) {
                    try {
                        // Content-length is set before getOutputStream, because that call
                        // connects, and request properties are fixed after that.
                        connection.setRequestProperty("Content-length", EncodeUtils.intToString(postData.length));
                        connection.getOutputStream().write(postData);
                    } catch (IOException e) {
                        Logger.logErrorSync("发送http协议失败.原因为"+e.getMessage());
                        // With no callback the worker still stops here; nothing is posted.
                        if (callback != null) {
                            Message message = handler.obtainMessage(flagOn);
                            message.arg1 = -1;
                            handler.sendMessage(message);
                        }
                        return;
                    }
                }
                byte[] raw = null;
                String body = null;
                try {
                    // Reads the whole response into memory. For statuses of 400 and above,
                    // HttpURLConnection's getInputStream throws, so those responses land in the
                    // catch below.
                    raw = EncodeUtils.readStream(connection.getInputStream());
                    // Raw bytes are written to savePath before decoding, unless savePath is still
                    // the default.
                    if (savePath != "")
                        FileUtils.writeBytes(savePath, raw);
                    body = EncodeUtils.bytesToString(raw);
                } catch (Exception e) {
                    if (callback != null) {
                        Message message = handler.obtainMessage(flagOn);
                        if (e instanceof SocketTimeoutException)
                            message.arg1 = -3;
                        else if (e instanceof SocketException && e.getMessage().equals("Socket closed"))
                            message.arg1 = -4;
                        else{
                            Logger.logErrorSync("发送http协议失败.原因为"+e.getMessage());
                            message.arg1 = -2;
                        }
                        handler.sendMessage(message);
                    }
                    return;
                }
                if (callback != null) {
                    // The response has already been read, so this only fetches the stored code; it
                    // gives -1 if that fails.
                    if (getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Message message = handler.obtainMessage(flagOff);
                        message.obj = new Object[] {raw, body};
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage(flagOn);
                        // Non-200 codes that still had a readable body (for example 204) are
                        // reported as a status.
                        message.arg1 = (getResponseCode());
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Runs the same steps as the execute worker, but on the calling thread, and blocks until the
     * response has been read. Android refuses network calls on the main thread, so call it from a
     * background thread.
     */
    public HttpResponse executeSync() {
        HttpResponse result = new HttpResponse();
        if (flagOn == postFlag) {
            try {
                connection.setRequestProperty("Content-length", EncodeUtils.intToString(postData.length));
                connection.getOutputStream().write(postData);
            } catch (IOException e) {
                Logger.logErrorSync("发送http协议失败.原因为"+e.getMessage());
                result.statusCode = -1;
                return result;
            }
        }
        byte[] raw = null;
        String body = null;
        try {
            raw = EncodeUtils.readStream(connection.getInputStream());
            if (savePath != "")
                FileUtils.writeBytes(savePath, raw);
            body = EncodeUtils.bytesToString(raw);
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException)
                result.statusCode = -3;
            else if (e instanceof SocketException && e.getMessage().equals("Socket closed"))
                result.statusCode = -4;
            else{
                Logger.logErrorSync("发送http协议失败.原因为"+e.getMessage());
                result.statusCode = -2;
            }
            return result;
        }
        // In HttpResponse, statusCode 1 marks success, not the HTTP value 200.
        if (getResponseCode() == HttpURLConnection.HTTP_OK) {
            result.data = raw;
            result.headers = connection.getHeaderFields();
            result.statusCode = 1;
            result.body = body;
            result.cookie = (connection.getHeaderField("set-cookie"));
        } else {
            result.statusCode = (getResponseCode());
        }
        return result;
    }

    /**
     * Does nothing until request has opened a connection.
     */
    public void disconnect() {
    	if(connection != null)
    		connection.disconnect();
    }

    /**
     * Returns -1 when reading the code throws; callers then report -1 as the status.
     */
    private int getResponseCode() {
        int statusCode = -1;
        try {
            statusCode = connection.getResponseCode();
        } catch (IOException e) {
            Logger.logErrorSync("获取http返回码失败.原因为"+e.getMessage());
            e.printStackTrace();
        }
        return statusCode;
    }
}
