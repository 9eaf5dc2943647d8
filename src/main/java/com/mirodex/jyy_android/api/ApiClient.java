/*
 * Wraps every backend call the app makes in one lazily created singleton. Each public method
 * builds a parameter map, sends it synchronously and turns the JSON reply into an ApiResult.
 * Almost every call goes through get and then request, which appends the parameters to the URL as
 * a query string; only modifyUserInfo uses post, and uploadFile goes through a separate multipart
 * client. parseResponse records the HTTP code and yields the parsed body or null. Each method then
 * checks for its own top-level response key, sets status 1 only when that key is present, and
 * stores a bean, list, string or flag as data. Upgrade info alone bypasses this path: it reads an
 * XML file through HttpURLConnection and a pull parser, and all calls return only after the reply
 * is read.
 */
package com.mirodex.jyy_android.api;

import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;
import com.obnotor.core.Logger;
import com.obnotor.net.HttpClient;
import com.obnotor.net.HttpRequest;
import com.obnotor.net.HttpResponse;
import com.obnotor.util.DateUtils;
import com.mirodex.jyy_android.bean.AddDeviceBean;
import com.mirodex.jyy_android.bean.AnonymousIdBean;
import com.mirodex.jyy_android.bean.AppUpgradeInfo;
import com.mirodex.jyy_android.bean.AreaBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.CaseDataStatisticsBean;
import com.mirodex.jyy_android.bean.CheckUserBean;
import com.mirodex.jyy_android.bean.CommentDataStatisticsBean;
import com.mirodex.jyy_android.bean.CompanyBean;
import com.mirodex.jyy_android.bean.CompanyDataBean;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.bean.MarketingAssistantBean;
import com.mirodex.jyy_android.bean.MarketingAssistantTwoBean;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.bean.OwnerOrForemanBean;
import com.mirodex.jyy_android.bean.PictureCodeBean;
import com.mirodex.jyy_android.bean.SaveSiteParams;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.bean.UserBean;
import com.mirodex.jyy_android.bean.UserRoleBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no per-request state. Each method creates its own ApiResult, parameter map and Gson, so
 * concurrent calls share nothing but the singleton itself.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and kept for the life of the process; nothing in this
     * class ever resets it.
     */
    private static ApiClient instance;

    /**
     * 外部创建ApiClient对象的方法，单态设计模式
     */
    public static synchronized ApiClient getInstance() {
        // Because the method is synchronized, this check and the creation happen as one step, so
        // two threads calling at once still receive the same instance.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 私有化ApiClient
     */
    private ApiClient() {

    }

    /**
     * 记录状态码并把响应内容解析为JSON，失败时返回null
     */
    JSONObject parseResponse(HttpResponse response, ApiResult result) {

        // Stays null when the status code is below 1 or the body is not valid JSON. Every caller
        // treats null as "no reply" and then leaves both status and data unset.
        JSONObject j = null;
        // The code is recorded before any parsing, so callers can read it from the result even
        // when the body cannot be parsed.
        result.setCode(response.statusCode);
        Logger.logErrorSync("net code -->"+response.statusCode);
        // Any code of 1 or more is parsed, error codes included, so a body carrying error_response
        // still reaches the caller. A code of 0 or below skips parsing entirely.
        if (response.statusCode >= 1) {
            try {
                // The raw body is logged before parsing, so a malformed reply can still be
                // inspected after the JSONException below.
                Logger.logErrorSync(response.body);
                j = new JSONObject(response.body);

            } catch (JSONException e) {
                // A parse failure is only logged; the method then returns null instead of
                // throwing.
                Logger.logErrorSync(e.getMessage());
            }
        }
        return j;
    }

    /**
     * 请求Post方法
     */
    private HttpResponse post(String api, Map<String, String> params) {
        // Only modifyUserInfo sends through here; every other caller in this class uses get.
        return request(api, "POST", params);
    }

    /**
     * 请求Get方法
     */
    HttpResponse get(String api, Map<String, String> params) {
        // Package-private, unlike post, so other classes in the api package can reach the shared
        // request path.
        return request(api, "GET", params);
    }

    /**
     * 请求方法封装
     */
    private HttpResponse request(String api, String method, Map<String, String> params) {

        // A fresh request object is made for each call, so no parameters or settings carry over
        // between calls.
        HttpRequest httpRequest = new HttpRequest();

        // The method name is upper-cased first, so "get" or "delete" in any letter case take the
        // query-string branch. Any other method, such as POST, hands the map to setParams instead.
        if (method.toUpperCase(Locale.getDefault()).equals("GET")
                || method.toUpperCase(Locale.getDefault()).equals("DELETE")) {
            // For example, api X with the map {method=m} becomes "X?" followed by the text
            // buildParams builds from the map. Parameter order follows the map's iteration order,
            // which is insertion order for callers that pass a LinkedHashMap.
            api = api + "?" + httpRequest.buildParams(params, true);
        } else {
            httpRequest.setParams(params, false);
        }
        // The method and final URL are set only after the query string is appended, so GET and
        // DELETE requests carry their parameters in the address.
        httpRequest.request(method, api);
        // 只记录不含查询参数的地址，避免密码等参数写入日志
        int queryStart = api.indexOf('?');
        // A POST URL has no '?', so it is logged unchanged.
        String logUrl = queryStart >= 0 ? api.substring(0, queryStart) : api;
        Logger.logErrorSync("tUrl:" + logUrl);
        Log.e("URL", logUrl);
        // Waits for the reply and returns it as is; reading the status and body is left to
        // parseResponse.
        return httpRequest.executeSync();
    }


    /**
     * 获取升级信息
     */
    public AppUpgradeInfo fetchUpgradeInfo() {
        // Remains null unless the server answers 200 and the XML is read far enough to reach an
        // appInfo element.
        AppUpgradeInfo info = null;
        InputStream inStream = null;
        HttpURLConnection conn = null;
        try {
            // The upgrade descriptor comes from a fixed static address rather than the gateway
            // router, so it never passes through request or parseResponse.
            URL url = new URL("http://static.homesite.example/jyy_upload/jyy_upgrade.xml");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // The 5000 ms limit applies only to establishing the connection.
            conn.setConnectTimeout(5000);
            // getResponseCode sends the request. Any I/O failure here jumps to the catch and
            // leaves info null.
            int code = conn.getResponseCode();
            // Any code other than 200 returns null without reading the body.
            if (code == HttpURLConnection.HTTP_OK) {
                inStream = conn.getInputStream();
                // Parsing errors are absorbed inside parseUpgradeInfo, so a damaged file can still
                // return a partly filled bean here instead of null.
                info = parseUpgradeInfo(inStream);//解析流以及完成数据的封装
            }
        } catch (Exception e) {
            // 请求失败时返回null
        } finally {
            // This cleanup runs on every path, and the stream is closed before the connection is
            // released.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                // The connection is released even when no stream was opened, for example after a
                // non-200 reply or a failed getResponseCode.
                conn.disconnect();
            }
        }
        return info;
    }


    /**
     * 解析升级信息的xml
     */
    public AppUpgradeInfo parseUpgradeInfo(InputStream is) {
        // Null is returned whenever no appInfo start tag appears in the document.
        AppUpgradeInfo info = null;
        try {
            XmlPullParser parser = Xml.newPullParser();// 找到pull解析器
            // The stream is decoded as UTF-8 whatever encoding the server declares.
            parser.setInput(is, "utf-8");//初始化数据以及解析的xml文档的编码方式
            int type = parser.getEventType();
            // Walks every parse event until END_DOCUMENT. Only START_TAG events do anything; text,
            // end tags and other events fall to the default branch.
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        // Each appInfo start tag creates a new bean. If the file holds several,
                        // only the fields read after the last one survive in the returned object.
                        if ("appInfo".equals(parser.getName())) {
                            info = new AppUpgradeInfo();
                        } else if ("version".equals(parser.getName())) {
                            // nextText returns the element's text and leaves the parser on that
                            // element's end tag, so the next call to next continues after this
                            // element.
                            String version = parser.nextText();// 获取版本信息
                            // Fields are written into whichever bean the most recent appInfo tag
                            // created.
                            info.setVersion(version);// 设置给升级信息实体

                        } else if ("downloadUrl".equals(parser.getName())) {
                            // The downloadUrl element becomes the bean's APK URL.
                            String url = parser.nextText();//获取下载路径
                            info.setApkUrl(url);// 设置给升级信息实体

                        } else if ("desc".equals(parser.getName())) {
                            // Tag names are matched exactly and case-sensitively, and any other
                            // tag is ignored.
                            String description = parser.nextText();
                            info.setDescription(description);// 设置给升级信息实体

                        }
                        break;

                    default:
                        break;
                }
                // This single advance, after the switch, is what moves the loop forward; the
                // nextText calls above have already consumed their element's text.
                type = parser.next();//进入下一个节点
            }

        } catch (Exception e) {
        }

        // Any exception while parsing ends the loop early and returns what was built so far. That
        // may be null, or a bean missing fields that came later in the file.
        return info;
    }

    /**
     * 生成匿名id
     */
    public ApiResult createAnonymousId() {
        // Status and data stay unset when there is no parseable reply. Status 1 only means the
        // expected response key was found.
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        // The method parameter is what tells this call apart from the others sent to the same
        // router address; nothing else is sent here.
        params.put("method", "ucaction.anonymous.create.anonymousID");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            // Success is judged by whether the method-specific response key is present, not by the
            // HTTP code. Any other body gets a fixed error message.
            if (object.has("anonymous_create_anonymousID_response")) {
                result.setStatus(1);
                AnonymousIdBean bean;
                // optJSONObject gives null for a missing or non-object data field. The check below
                // turns that into a result with status 1 and no data.
                JSONObject jsonObject = object.optJSONObject("anonymous_create_anonymousID_response")
                        .optJSONObject("data");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    bean = new AnonymousIdBean();
                    // Each pass parses the whole data object again, so the bean ends up as that
                    // single parse. An empty data object skips the loop and leaves the freshly
                    // constructed empty bean as the data.
                    for (int i = 0; i < jsonObject.length(); i++) {
                        bean = gson.fromJson(jsonObject.toString(), AnonymousIdBean.class);
                    }
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 生成图片验证码
     */
    public ApiResult createPictureCode(String userId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "ucaction.create.identifycode");
        params.put("uid", userId);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            // Same shape as createAnonymousId, keyed by create_identifycode_response. Failures
            // here get the fixed message, not the server's text.
            if (object.has("create_identifycode_response")) {
                result.setStatus(1);
                PictureCodeBean bean;
                JSONObject jsonObject = object.optJSONObject("create_identifycode_response")
                        .optJSONObject("data");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    bean = new PictureCodeBean();
                    // As in createAnonymousId, an empty data object yields an empty
                    // PictureCodeBean rather than null data.
                    for (int i = 0; i < jsonObject.length(); i++) {
                        bean = gson.fromJson(jsonObject.toString(), PictureCodeBean.class);
                    }
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 解码用户ID
     */
    public ApiResult decodeUserId(String uid) {
        ApiResult result = new ApiResult();
        // A LinkedHashMap keeps method first and id second when the map is iterated into the query
        // string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.userid.decode");
        params.put("id", uid);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("user_userid_decode_response")) {
                result.setStatus(1);
                // Data is the tid string read directly under the response key. optString yields an
                // empty string when tid is absent, so status 1 with empty data is possible.
                result.setData(object.optJSONObject("user_userid_decode_response").optString("tid"));
            } else {
                // Failures carry the server's error_response msg text instead of the fixed message
                // used by the list methods.
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 获取短信验证码
     */
    public ApiResult sendSmsCode(String phone, String code, String codeId, String uid) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "picgif.oauth.sms.sendcode");
        // The timestamp is the device's current local time in yyyy-MM-dd HH:mm:ss form, formatted
        // at call time.
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // v, bizLine and bizLineName are fixed values sent with every request.
        params.put("v", "2.0");
        params.put("mobile", phone);
        params.put("bizLine", "00");
        params.put("bizLineName", "用户中心");
        params.put("code", code);
        params.put("codeId", codeId);
        params.put("uid", uid);
        // This call targets a different host from the router used by the other account methods,
        // but still goes through the same get path.
        String url = "http://picgif.homesite.example/sec";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("oauth_sms_sendcode_response")) {
                result.setStatus(1);
                // On success the message, not the data, carries the response's code field, so
                // callers must read it from getMessage.
                result.setMessage(object.optJSONObject("oauth_sms_sendcode_response")
                        .optString("code"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 验证用户名是否存在
     */
    public ApiResult checkUsername(String userName) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.checkusername");
        params.put("loginName", userName);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            // Only the presence of the response key matters here. Nothing from it is stored, so a
            // success result has status 1 and null data.
            if (object.has("user_checkusername_response")) {
                result.setStatus(1);
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 手机登录
     */
    public ApiResult loginByMobile(String phone, String code) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.login.mobile.login");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        params.put("mobileNum", phone);
        params.put("verifyCode", code);
        // anomymousId and registerFrom are always sent as empty strings, so both keys are present
        // in every request.
        params.put("anomymousId", "");
        params.put("registerFrom", "");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("login_mobile_login_response")) {
                result.setStatus(1);
                // The whole response object is stored as data, so callers read user fields from
                // the raw JSONObject themselves.
                result.setData(object.optJSONObject("login_mobile_login_response"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 手机号注册
     */
    public ApiResult registerByMobile(String userName, String mobile, String password, String code) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.adduserbymobile");
        // Like the other account calls on this router, it carries the timestamp and v pair ahead
        // of the call's own fields.
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        params.put("mobileNum", mobile);
        params.put("userPasswd", password);
        params.put("verifyCode", code);
        params.put("loginName", userName);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("user_adduserbymobile_response")) {
                result.setStatus(1);
                // The success message comes from data.msg, one level below the response key.
                result.setMessage(object.optJSONObject("user_adduserbymobile_response")
                        .optJSONObject("data").optString("msg"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 密码登录
     */
    public ApiResult loginWithPassword(String account, String password) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.login.normal.login");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        params.put("loginName", account);
        params.put("userPasswd", password);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("login_normal_login_response")) {
                result.setStatus(1);
                // As in loginByMobile, the raw response JSONObject becomes the data rather than a
                // bean.
                result.setData(object.optJSONObject("login_normal_login_response"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 重置密码
     */
    public ApiResult resetPassword(String phone, String password, String code) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.inter.app.reset.passwd");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        // channel is a fixed value. The password and the verification code go under passwd and
        // verify, not the names used by the login calls.
        params.put("channel", "app.android");
        params.put("mobileNum", phone);
        params.put("passwd", password);
        params.put("verify", code);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("inter_app_reset_passwd_response")) {
                result.setStatus(1);
                // On success the message holds the response's data field as a string. optString
                // renders it as text even when it is not a string value.
                result.setMessage(object.optJSONObject("inter_app_reset_passwd_response").optString("data"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 更换手机
     */
    public ApiResult rebindPhone(String phone, String securityCode, String userId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.phone.rebind");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        params.put("phone", phone);
        params.put("securityCode", securityCode);
        // The user id goes under lowercase userid here, unlike the userId key used by the list
        // calls.
        params.put("userid", userId);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("user_phone_rebind_response")) {
                result.setStatus(1);
                // As in resetPassword, the success text is the response's data field stored as the
                // message.
                result.setMessage(object.optJSONObject("user_phone_rebind_response")
                        .optString("data"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }
    /**
     * 取得我收藏的文章&活动
     *
     * @param index 页码
     */
    public ApiResult getCollectedArticles(String index, String tags) {
        ApiResult result = new ApiResult();
        // HashMap iteration order is unspecified, so these parameters may appear in the query
        // string in any order.
        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.userCollectArticleList");
        params.put("pageNo", index);
        // The page size is fixed at 10, and index is passed through unchanged as the page number.
        // Page "2" sends pageNo=2 and pageSize=10, in some order.
        params.put("pageSize", "10");
        params.put("tags", tags);
        // The user id is read from UserManager at call time, so results follow whoever is signed
        // in when the call runs.
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("admin_userCollectArticleList_response")) {
                result.setStatus(1);
                // A missing or non-array data field skips list building and leaves status 1 with
                // null data. An empty array gives an empty list.
                JSONArray jsonArray = object.optJSONObject("admin_userCollectArticleList_response")
                        .optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<ArticleOrActivityBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Gson converts each element on its own into one bean, and the list keeps
                        // the array's order.
                        ArticleOrActivityBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                ArticleOrActivityBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取我的文章
     *
     * @param index 页码
     */
    public ApiResult getMyArticles(String index) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.userArticleManage.showArticleByUserId");
        params.put("pageNo", index);
        params.put("pageSize", "10");
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("admin_userArticleManage_showArticleByUserId_response")) {
                result.setStatus(1);
                // The article array sits two levels down, at data.content, unlike the collected
                // list, which reads data directly.
                JSONArray jsonArray = object
                        .optJSONObject("admin_userArticleManage_showArticleByUserId_response")
                        .optJSONObject("data").optJSONArray("content");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<MyArticleBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyArticleBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                MyArticleBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取推荐工地列表(联想输入框)
     */
    public ApiResult findSites(String address) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decSite.findDecSite");
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("address", address);
        // size is fixed at 100, and there is no page parameter, unlike the paged lists above.
        params.put("size", "100");
        // This call and the other decjyyapi calls go to a separate router host from the gateway
        // used elsewhere, through the same get path.
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decSite_findDecSite_response")) {
                result.setStatus(1);
                JSONArray jsonArray = object
                        .optJSONObject("decSite_findDecSite_response")
                        .optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<SiteBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SiteBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                SiteBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }


    /**
     * 获取联系的电话号码
     *
     * @param curPage 页码
     */
    public ApiResult getContactForemen(String curPage) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decContactForeman.getByUserId");
        params.put("userId", UserManager.getInstance().getUserId());
        // Paging here uses curPage with pageSize, not pageNo.
        params.put("curPage", curPage);
        params.put("pageSize", "10");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decContactForeman_getByUserId_response")) {
                result.setStatus(1);
                // The entries are read from data.list, and each one becomes an
                // IntentionCustomersBean in array order.
                JSONArray array = object.optJSONObject("decContactForeman_getByUserId_response")
                        .optJSONObject("data").optJSONArray("list");
                if (array != null) {
                    Gson gson = new Gson();
                    List<IntentionCustomersBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        IntentionCustomersBean bean = gson.fromJson(array.optJSONObject(i).toString(),
                                IntentionCustomersBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 删除联系的电话号码
     */
    public ApiResult deleteContactForeman(String id) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decContactForeman.delete");
        params.put("id", id);
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decContactForeman_delete_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decContactForeman_delete_response");
                if (jsonObject != null) {
                    // Data is the response's info string; optString gives an empty string when
                    // info is absent.
                    result.setData(jsonObject.optString("info"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取我的案例管理的按钮状态
     */
    public ApiResult getContactForemanStatistics() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decContactForeman.getDataStatistics");
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decContactForeman_getDataStatistics_response")) {
                result.setStatus(1);
                // The whole response object, not a nested data field, is mapped into the bean, so
                // the bean's fields must match the response's top-level keys.
                JSONObject jsonObject = object.optJSONObject("decContactForeman_getDataStatistics_response");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    CaseDataStatisticsBean bean = gson.fromJson(jsonObject.toString(),
                            CaseDataStatisticsBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取我的评论的按钮状态
     */
    public ApiResult getCommentStatistics() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homeworkstationapi.restful.inter.comment.mycomment");
        // This call uses lowercase userid together with a fixed from value.
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("from", "jyy");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("restful_inter_comment_mycomment_response")) {
                result.setStatus(1);
                // As with the case statistics, the full response object is handed to Gson rather
                // than a data member.
                JSONObject jsonObject = object.optJSONObject("restful_inter_comment_mycomment_response");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    CommentDataStatisticsBean bean = gson.fromJson(jsonObject.toString(),
                            CommentDataStatisticsBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取店铺简介
     */
    public ApiResult getShopIntroduction() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.shop.getIntroduction");
        // The shop is selected by belongUser, set to the signed-in user's id.
        params.put("belongUser", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("shop_getIntroduction_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("shop_getIntroduction_response");
                if (jsonObject != null) {
                    // Data is the data field as a string, or an empty string when the field is
                    // absent.
                    result.setData(jsonObject.optString("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 更新店铺简介
     */
    public ApiResult updateShopIntroduction(String introduction) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.shop.updateIntroduction");
        // The introduction text is sent in the query string of a GET, like every other parameter
        // in this class.
        params.put("introduction", introduction);
        params.put("belongUser", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("shop_updateIntroduction_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("shop_updateIntroduction_response");
                if (jsonObject != null) {
                    // Data is the response's info string; the new introduction itself is not
                    // echoed back into the result.
                    result.setData(jsonObject.optString("info"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取客户类型
     */
    public ApiResult getContactForemanType() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decContactForeman.type");
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decContactForeman_type_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decContactForeman_type_response");
                if (jsonObject != null) {
                    // The types come back as one string under data, not as a parsed list; callers
                    // decode it themselves.
                    result.setData(jsonObject.optString("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 取得用户角色
     */
    public ApiResult getDecUser() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decuser.findByUserId");
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decuser_findByUserId_response")) {
                result.setStatus(1);
                // The role is read from data and mapped to a single UserRoleBean; a missing data
                // object leaves the data null.
                JSONObject jsonObject = object.optJSONObject("decuser_findByUserId_response")
                        .optJSONObject("data");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    UserRoleBean bean = gson.fromJson(jsonObject.toString(), UserRoleBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 加载地址选择器
     */
    public ApiResult getRegions(int parentId) {
        ApiResult result = new ApiResult();
        // The map is a raw type, but every value put into it is still a string, as get expects.
        Map params = new HashMap();
        params.put("method", "decjyyapi.decSite.getRegion");
        // parentId becomes text by concatenation, so 0 is sent as "0".
        params.put("parentId", parentId + "");
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decSite_getRegion_response")) {
                result.setStatus(1);
                // Each region in the data array becomes an AreaBean, in array order.
                JSONArray jsonArray = object.optJSONObject("decSite_getRegion_response")
                        .optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<AreaBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AreaBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                AreaBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 查询业主/装工列表
     */
    public ApiResult findUsers(String phone, String roleId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decuser.findAll");
        params.put("phone", phone);
        params.put("roleId", roleId);
        // phone and roleId are sent as given, along with the signed-in user's id under
        // loginUserId.
        params.put("loginUserId", UserManager.getInstance().getUserId());
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decuser_findAll_response")) {
                result.setStatus(1);
                JSONArray jsonArray = object
                        .optJSONObject("decuser_findAll_response")
                        .optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<OwnerOrForemanBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OwnerOrForemanBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                OwnerOrForemanBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 查询设备列表
     */
    public ApiResult findCameras(String deviceNo) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decCamera.findDecCamera");
        // deviceNo is sent under deviceNumber together with the current user id.
        params.put("deviceNumber", deviceNo);
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decCamera_findDecCamera_response")) {
                result.setStatus(1);
                JSONArray jsonArray = object
                        .optJSONObject("decCamera_findDecCamera_response")
                        .optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<AddDeviceBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AddDeviceBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                AddDeviceBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 保存工地的信息
     */
    public ApiResult bindSite(SaveSiteParams params) {
        ApiResult result = new ApiResult();
        // The site fields come from SaveSiteParams. The method key is added afterwards, so it
        // replaces any method entry the wrapper may have put in.
        Map<String, String> paramsMap = params.wrapperRequestParamter();
        paramsMap.put("method", "decjyyapi.decSite.bindSiteAndUserAndCamera");
        String url = "http://decrest.homesite.example/router/rest";
        // The wrapper's map is sent through the same GET path as the other calls.
        HttpResponse response = get(url, paramsMap);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decSite_bindSiteAndUserAndCamera_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decSite_bindSiteAndUserAndCamera_response");
                if (jsonObject != null) {
                    // Data is the response's code field as a string; status 1 alone does not show
                    // which code it was.
                    result.setData(jsonObject.optString("code"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 添加监控
     */
    public ApiResult addCamera(String sn, String vfCode, String type) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decCamera.addDecCamera");
        params.put("deviceNumber", sn);
        params.put("verificationCode", vfCode);
        // type is sent unchanged as deviceType together with the serial number and verification
        // code.
        params.put("deviceType", type);
        params.put("userId", UserManager.getInstance().getUserId());
        String url = "http://decrest.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decCamera_addDecCamera_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decCamera_addDecCamera_response");
                if (jsonObject != null) {
                    // On success, data is the response's code string.
                    result.setData(jsonObject.optString("code"));
                }
            } else {
                // On failure, the message is the server's error_response msg text.
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 上传图片
     */
    public ApiResult uploadImage(String userId, String localPath) {
        ApiResult result = new ApiResult();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.inter.img.upload");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        params.put("userid", userId);
        // sourceFrom is a fixed value. Together with timestamp and v, these keys are the form
        // fields sent next to the image.
        params.put("sourceFrom", "3");
        // uploadFile returns only the parsed body and drops the HTTP code.
        JSONObject jsonObject = uploadFile(params, localPath);
        if (jsonObject != null) {
            // Set to 1 whenever a JSON body came back, because the ApiResult that held the real
            // HTTP code is discarded inside uploadFile.
            result.setCode(1);
            // The code field is compared as text. "200" means success, "0" carries an error msg,
            // and any other value leaves status and message unset.
            if (jsonObject.optString("code").equals("200")) {
                result.setStatus(1);
                // m_source is stored both as data and as the message, so callers can read it from
                // either.
                result.setData(jsonObject.optString("m_source"));
                result.setMessage(jsonObject.optString("m_source").toString());
            } else if (jsonObject.optString("code").equals("0")) {
                result.setMessage(jsonObject.optString("msg").toString());
            }
        }
        return result;
    }

    /**
     * Sends the parameter map and one compressed image as the multipart field named image, then
     * returns the parsed JSON, or null when the reply has no parseable body.
     */
    public JSONObject uploadFile(LinkedHashMap<String, String> params, String path) {
        Logger.logErrorSync("上传图片本地路径："+path);
        // parseResponse writes the status code into this result, but it is never returned, so
        // callers see only the JSON.
        ApiResult result = new ApiResult();
        HttpClient httpClient = new HttpClient();
        String url = "http://gw.homesite.example/ucaction/ucaction.inter.img.upload";
        // Parameters are given to the client before the file, and the address names the upload
        // method directly instead of the shared router.
        httpClient.uploadParams(params, url);
        // The image is first recompressed by CommonUtils, and the path it returns is what gets
        // uploaded, not the original file.
        HttpResponse response = httpClient.uploadFileSync("image", CommonUtils.compressImageToPath(path));
        return parseResponse(response, result);
    }

    /**
     * 修改个人信息
     */
    public ApiResult modifyUserInfo(UserBean bean) {
        ApiResult result = new ApiResult();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.modifyuserinfo");
        params.put("timestamp", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("v", "2.0");
        // Changes always apply to the signed-in user from UserManager, not to any id inside the
        // bean.
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("nickName", bean.getNickName());
        params.put("userName", bean.getUserName());
        // birthday is filled from getBirth, and the other fields come straight from the bean's
        // getters.
        params.put("birthday", bean.getBirth());
        params.put("sex", bean.getSex());
        String url = "http://gw.homesite.example/router/rest";
        // This is the only caller of post, so these fields go through setParams instead of the
        // URL.
        HttpResponse response = post(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("user_modifyuserinfo_response")) {
                result.setStatus(1);
                result.setMessage(object.optJSONObject("user_modifyuserinfo_response")
                        .optJSONObject("data").optString("msg"));
            } else {
                result.setMessage(object.optJSONObject("error_response").optString("msg"));
            }
        }
        return result;
    }

    /**
     * 检查当前用户是否是装工
     */
    public ApiResult checkUser() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decUser.checkUser");
        // The phone number comes from the user object held by UserManager, so a user must be
        // loaded before this call.
        params.put("userTel", UserManager.getInstance().getUser().getMobileNum());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decUser_checkUser_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decUser_checkUser_response");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    // The whole response object is mapped into CheckUserBean, as with the
                    // statistics calls.
                    CheckUserBean bean = gson.fromJson(jsonObject.toString(), CheckUserBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取入驻企业需要的字段
     */
    public ApiResult getCompanyData() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        // Uses the same method value as getCompanies. This call maps the whole data object, while
        // getCompanies reads only its companys member.
        params.put("method", "homedecapi.file.getJson");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("file_getJson_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("file_getJson_response")
                        .optJSONObject("data");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    CompanyDataBean bean = gson.fromJson(jsonObject.toString(), CompanyDataBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取入驻企业列表
     */
    public ApiResult getCompanies() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.file.getJson");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("file_getJson_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("file_getJson_response")
                        .optJSONObject("data").optJSONObject("companys");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    List<CompanyBean> list = new ArrayList<>();
                    // Keys are only used for lookup. Only the values become beans, in the order
                    // keys() returns them.
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        CompanyBean bean = gson.fromJson(jsonObject.optJSONObject(key).toString()
                                , CompanyBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取企业营销包需要的字段
     */
    public ApiResult getMarketingAssistant() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        // Counterpart of getMarketingCompanies, which reads data.companys from this same getJson2
        // reply.
        params.put("method", "homedecapi.file.getJson2");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        // The names are swapped relative to other methods: jsonObject is the whole reply and
        // object is the inner data.
        JSONObject jsonObject = parseResponse(response, result);
        if (jsonObject != null) {
            if (jsonObject.has("file_getJson2_response")) {
                result.setStatus(1);
                JSONObject object = jsonObject.optJSONObject("file_getJson2_response")
                        .optJSONObject("data");
                if (object != null) {
                    Gson gson = new Gson();
                    MarketingAssistantBean bean = gson.fromJson(object.toString(), MarketingAssistantBean.class);
                    result.setData(bean);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 获取一拍即合的企业列表
     */
    public ApiResult getMarketingCompanies() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.file.getJson2");
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject jsonObject = parseResponse(response, result);
        if (jsonObject != null) {
            if (jsonObject.has("file_getJson2_response")) {
                result.setStatus(1);
                JSONObject object = jsonObject.optJSONObject("file_getJson2_response")
                        .optJSONObject("data").optJSONObject("companys");
                if (object != null) {
                    Gson gson = new Gson();
                    List<MarketingAssistantTwoBean> list = new ArrayList<>();
                    // Same key walk as getCompanies: every value under companys becomes one
                    // MarketingAssistantTwoBean.
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        MarketingAssistantTwoBean bean = gson.fromJson(object.optJSONObject(key).toString()
                                , MarketingAssistantTwoBean.class);
                        list.add(bean);
                    }
                    result.setData(list);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

    /**
     * 预约企业活动
     */
    public ApiResult insertOrder(String compId, String phone, String name) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decOrder.insertDecOrder");
        params.put("decShopId", compId);
        // orderType is the fixed value 5 for every booking made by this call.
        params.put("orderType", "5");
        params.put("phoneNumber", phone);
        params.put("userName", name);
        // promoterPhone is the signed-in user's number, so UserManager must hold a user object.
        params.put("promoterPhone", UserManager.getInstance().getUser().getMobileNum());
        String url = "http://gw.homesite.example/router/rest";
        HttpResponse response = get(url, params);
        JSONObject object = parseResponse(response, result);
        if (object != null) {
            if (object.has("decOrder_insertDecOrder_response")) {
                result.setStatus(1);
                JSONObject jsonObject = object.optJSONObject("decOrder_insertDecOrder_response");
                if(jsonObject != null) {
                    // Data is a Boolean: the success field, or false when it is missing or not
                    // boolean-like.
                    result.setData(jsonObject.optBoolean("success"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }
        return result;
    }

}
