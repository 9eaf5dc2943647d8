/*
 * Wraps an Apache HttpClient to send one multipart POST, either on a background thread that
 * reports back through an Android Handler or synchronously with the result returned as an
 * HttpResponse. The caller first runs initClient, directly or through sendForm or uploadParams,
 * which creates the client, the POST and a fresh multipart builder. It then adds text, binary or
 * file parts and finally calls uploadFile or uploadFileSync. Both upload paths close the client
 * when they finish, so each initClient call serves exactly one upload. The worker thread and the
 * Handler share the response, listener and contentLength fields.
 */
package com.obnotor.net;

import android.os.Handler;
import android.os.Message;

import com.obnotor.callback.HttpCallback;
import com.obnotor.core.Logger;
import com.obnotor.util.CommonUtils;
import com.obnotor.util.EncodeUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.Consts;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * 对HttpClient进行封装，实现异步连接访问
 *
 */

public class HttpClient {
    // 更新UI线程的Handler
    private Handler handler;
    /**
     * The client, request and builder are all created in initClient and stay null until then, so
     * every method except close needs initClient to have run first.
     */
    private CloseableHttpClient httpClient = null;
    private HttpPost httpPost = null;
    /**
     * Set by the upload thread and read again by the Handler when it delivers a success, so it
     * must still hold that same response at that point.
     */
    private CloseableHttpResponse response = null;
    private HttpCallback listener;

    //handler消息
    private final int msgResponse = 0; //服务器返回
    /**
     * These are Message.what values: a progress message carries bytes sent and the total in arg1
     * and arg2, and a status message carries its code in arg1.
     */
    private final int msgProgress = 2; //进度
    private final int msgStatus = 3;

    //文件上传
    private MultipartEntityBuilder multipartBuilder = null;

    //传输的字节长度
    private long contentLength = 0L;

    //初始化Handler
    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread that calls initHandler, so
        // uploadFile must run on a thread with a Looper, and every listener callback then runs on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgResponse:
                        Object[] arrObj = (Object[]) msg.obj;
                        byte[] bytes = (byte[]) arrObj[0];
                        String responseContent = (String) arrObj[1];
                        // Headers and cookies come from the response field, not from the message,
                        // so this reads whatever response the worker thread stored.
                        listener.onSuccess(response.getAllHeaders(), responseContent,
                                response.getHeaders("set-cookie"), bytes);
                        break;
                    case msgStatus:
                        int status = msg.arg1;
                        listener.onError(status);
                        break;
                    case msgProgress:
                        int sendedBytes = msg.arg1;
                        int contentBytes = msg.arg2;
                        listener.onProgress(sendedBytes, contentBytes);
                        break;
                }
            }
        };
    }

    //初始化
    public int initClient(String url) {
        // Reads may wait up to 30 s, and connecting and leasing a connection up to 10 s each; a
        // connect timeout surfaces as ConnectTimeoutException and is turned into -3 below.
        RequestConfig requestConfig = RequestConfig
                .custom()
                .setSocketTimeout(30 * 1000)
                .setConnectTimeout(10 * 1000)
                .setConnectionRequestTimeout(10 * 1000)
                .setStaleConnectionCheckEnabled(true).build();
        ConnectionConfig httpParams = ConnectionConfig.custom().setCharset(Consts.UTF_8)
                .build();
        httpClient = HttpClientBuilder.create().setDefaultConnectionConfig(httpParams).setDefaultRequestConfig(requestConfig).build();
        httpPost = new HttpPost(url);
        // A new builder on every call drops any parts added before the previous init; the return
        // value is always 0.
        multipartBuilder = MultipartEntityBuilder.create();
        return 0;
    }

    public void addTextPart(String key, String value) {
        multipartBuilder.addTextBody(key, value);
    }

    public void addFilePart(String key, byte[] buffer) {
        multipartBuilder.addBinaryBody(key, buffer);
    }

    /**
     * Joins key=value pairs with & in the map's iteration order, e.g. {a=1, b=2} gives a=1&b=2,
     * and appends them straight onto url with no separator added, so any ? or & must already end
     * url; after this, parts and the upload call still follow.
     */
    public void sendForm(Map<String, String> params, String url, boolean isEncoding) {
        StringBuffer param = new StringBuffer();
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag is 0 only for the first entry, so & goes between pairs and never before the
            // first one.
            if (i == 0) {
                i = 1;
            } else {
                param.append("&");
            }
            param.append(entry.getKey()).append("=");
            if (isEncoding) {
                String value = entry.getValue();
                // When encoding, a null value becomes an empty value; without encoding,
                // StringBuffer appends a null as the text null.
                if (value != null) {
                    param.append(EncodeUtils.urlEncode(value));
                } else {
                    param.append("");
                }
            } else {
                param.append(entry.getValue());
            }
        }
        Logger.logErrorSync(param.toString());
        initClient(url + param.toString());
        Logger.logErrorSync("上传url：" + url + param);
    }

    /**
     * Each entry becomes a text part; initClient runs first, so parts from earlier calls are
     * discarded.
     */
    public void uploadParams(Map<String, String> params, String url) {
        initClient(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value=entry.getValue();
            String key=entry.getKey();
            // signature and idKey are added unencoded, and a null value passes through as is;
            // every other value is URL-encoded, and a null becomes an empty string.
            if (key.equals("signature")||key.equals("idKey")){
                addTextPart(entry.getKey(), value);
                Logger.logErrorSync("key:" + entry.getKey() + "  value:" + value);
                continue;
            }else {
                if (value != null) {
                    value = EncodeUtils.urlEncode(value);
                } else {
                    value="";
                }
                addTextPart(entry.getKey(), value);
                Logger.logErrorSync("key:" + entry.getKey() + "  value:" + value);
            }
        }
        Logger.logErrorSync("上传url：" + url);
    }

    //上传文件
    public void uploadFile(final HttpCallback listener, final String key, final String filePath) {
        // The handler and listener are set before the thread starts, so the first status message
        // already has a target.
        initHandler();
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null or empty path no file part is added, and only the parts added
                // earlier are sent.
                if (!CommonUtils.isNullOrEmpty(filePath)) {
                    File file = new File(filePath);
                    multipartBuilder.addPart(key, new FileBody(file));
                }

                // Each write callback posts the bytes sent so far together with the total, both
                // narrowed to int.
                ProgressHttpEntity entity = new ProgressHttpEntity(multipartBuilder.build(), new ProgressHttpEntity.ProgressListener() {
                    @Override
                    public void onBytesWritten(long sendedSize) {
                        Message msg = handler.obtainMessage(msgProgress);
                        msg.arg1 = (int) sendedSize;
                        msg.arg2 = (int) contentLength;
                        handler.sendMessage(msg);
                    }
                });

                // Read before execute, so that progress messages, which are posted while the body
                // is written, already carry the total.
                contentLength = entity.getContentLength();
                httpPost.setEntity(entity);
                //状态码：0 开始连接，-5 服务器已响应，-3 连接超时，-4 连接被关闭，-1 其他错误
                try {
                    Message msg = handler.obtainMessage(msgStatus);
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    response = httpClient.execute(httpPost);
                    msg = handler.obtainMessage(msgStatus);
                    msg.arg1 = -5;
                    handler.sendMessage(msg);
                    // Only 200 counts as success; any other HTTP code, e.g. 404, reaches onError
                    // as that same number, alongside the negative codes.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                        String responseContent = EncodeUtils.bytesToString(bytes);
                        msg = handler.obtainMessage(msgResponse);
                        msg.obj = new Object[]{bytes, responseContent};
                        handler.sendMessage(msg);
                    } else {
                        msg = handler.obtainMessage(msgStatus);
                        msg.arg1 = response.getStatusLine().getStatusCode();
                        handler.sendMessage(msg);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage(msgStatus);
                    Logger.logErrorSync("发送http协议失败.原因为" + e.getMessage());
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = handler.obtainMessage(msgStatus);
                    if (e instanceof ConnectTimeoutException) {
                        msg.arg1 = -3;
                    } else if (e instanceof SocketException && e.getMessage().equals("Socket closed")) {
                        msg.arg1 = -4;
                    } else {
                        Logger.logErrorSync("发送http协议失败.原因为" + e.getMessage());
                        msg.arg1 = -1;
                    }
                    e.printStackTrace();
                    handler.sendMessage(msg);
                } finally {
                    try {
                        if (response != null) {
                            response.close();
                        }
                        httpClient.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the same request as uploadFile, but on the calling thread and without the Handler,
     * blocking until a response arrives or a timeout ends it.
     */
    public HttpResponse uploadFileSync(String key, String filePath) {
        HttpResponse httpResponse = new HttpResponse();
        if (!CommonUtils.isNullOrEmpty(filePath)) {
            File file = new File(filePath);
            multipartBuilder.addPart(key, new FileBody(file));
        }

        // No progress is reported on this path, so the callback does nothing.
        ProgressHttpEntity entity = new ProgressHttpEntity(multipartBuilder.build(), new ProgressHttpEntity.ProgressListener() {
            @Override
            public void onBytesWritten(long sendedSize) {

            }
        });

        contentLength = entity.getContentLength();
        httpPost.setEntity(entity);
        //状态码：1 成功，-3 连接超时，-4 连接被关闭，-1 其他错误
        try {
            response = httpClient.execute(httpPost);
            int statusCode=response.getStatusLine().getStatusCode();
            if ( statusCode== HttpStatus.SC_OK) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                String responseContent = EncodeUtils.bytesToString(bytes);
                httpResponse.data = bytes;
                httpResponse.body = responseContent;
                // A 200 is reported as 1, while other HTTP codes are stored as they are, so
                // success, raw HTTP codes and the negative error codes never overlap.
                httpResponse.statusCode = 1;
            } else {
                httpResponse.statusCode =statusCode;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.logErrorSync("发送http协议失败.原因为" + e.getMessage());
            httpResponse.statusCode =-1;
        } catch (IOException e) {
            if (e instanceof ConnectTimeoutException) {
                httpResponse.statusCode =-3;
            } else if (e instanceof SocketException && e.getMessage().equals("Socket closed")) {
                httpResponse.statusCode =-4;
            } else {
                Logger.logErrorSync("发送http协议失败.原因为" + e.getMessage());
                httpResponse.statusCode =-1;
            }
            e.printStackTrace();
        } finally {
            try {
                if (response!=null){
                    response.close();
                }
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return httpResponse;
    }

    /**
     * Needed only when initClient ran but no upload followed, since both upload paths already
     * close the client themselves.
     */
    public void close() {
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
