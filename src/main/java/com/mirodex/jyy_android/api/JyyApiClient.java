/*
 * Wraps the app's server calls as blocking methods that each build a parameter map, send it, and
 * turn the JSON reply into an ApiResult. Every public method follows one path: fill a map with a
 * method name and arguments, pass it to getRequest or postRequest, which both go through
 * buildRequest, then hand the HttpResponse to parseResponse, which records the response code and
 * yields a JSONObject or null. The caller then looks for a key specific to that method, sets
 * status 1 when it is there, and stores Gson-parsed beans, a list, or a single field as the result
 * data. The only shared state is the lazily created singleton, and the current user's id is read
 * from UserManager at call time.
 */
package com.mirodex.jyy_android.api;

import android.util.Log;

import com.google.gson.Gson;
import com.obnotor.core.Logger;
import com.obnotor.net.HttpClient;
import com.obnotor.net.HttpRequest;
import com.obnotor.net.HttpResponse;
import com.mirodex.jyy_android.app.AppConfig;
import com.mirodex.jyy_android.bean.ActivityCommentBean;
import com.mirodex.jyy_android.bean.ActivityDetailsBean;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleDetailsBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.ArticleSearchBean;
import com.mirodex.jyy_android.bean.AskMorePublishBean;
import com.mirodex.jyy_android.bean.BannerBean;
import com.mirodex.jyy_android.bean.CaseBean;
import com.mirodex.jyy_android.bean.CaseFilterConditionBean;
import com.mirodex.jyy_android.bean.CaseSearchBean;
import com.mirodex.jyy_android.bean.CloudVideoBean;
import com.mirodex.jyy_android.bean.ForemanSearchBean;
import com.mirodex.jyy_android.bean.HotSearchBean;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.bean.MessageListBean;
import com.mirodex.jyy_android.bean.MessageListDetailsBean;
import com.mirodex.jyy_android.bean.PublishArticleParams;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.QuestionListBean;
import com.mirodex.jyy_android.bean.QuestionPublishBean;
import com.mirodex.jyy_android.bean.QuestionSearchBean;
import com.mirodex.jyy_android.bean.RecommendArticleBean;
import com.mirodex.jyy_android.bean.SignUpListBean;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.bean.YsTokenBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;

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

/**
 * Keeps no per-request state: each call builds its own parameter map, HttpRequest and ApiResult,
 * so calls do not affect one another through this object.
 */
public class JyyApiClient {
    /**
     * Stays null until the first getInstance call creates the client, and is then kept for every
     * later call.
     */
    private static JyyApiClient instance = null;

    /**
     * The method is synchronized so that two threads calling it at once cannot both see null and
     * create two separate clients.
     */
    public synchronized static JyyApiClient getInstance() {
        if (instance == null) {
            instance = new JyyApiClient();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get a client.
     */
    private JyyApiClient() {
    }

    /**
     * Always writes the response code into result first, so even a null return leaves the caller a
     * code to inspect. A null return means either a code below 1 or a body that is not a JSON
     * object, and in both cases no message is set here, so callers that get null leave status and
     * message as a new ApiResult had them.
     */
    private JSONObject parseResponse(HttpResponse response,
                                     ApiResult result) {
        JSONObject aJsonObject = null;
        result.setCode(response.statusCode);
        Logger.logErrorSync("net code -->" + response.statusCode);
        // A code below 1, for example 0, returns at once without reading the body; any code of 1
        // or more goes on to the parse below.
        if (response.statusCode < 1) { // error
            return null;
        }
        try {
            // An HTTP error code such as 500 still reaches this parse, so an error reply that is a
            // JSON object is returned like a normal one; an HTML page or a top-level JSON array
            // throws JSONException instead and gives null.
            aJsonObject = new JSONObject(response.body);
        } catch (JSONException e) {
            Logger.logErrorSync(e.getMessage());
            aJsonObject = null;
        }
        // if parsing fail, return null.
        return aJsonObject;
    }

    /**
     * Sends params in the request body; used here by submitReply and the three publish or reply
     * methods.
     */
    private HttpResponse postRequest(String url,
                                     Map<String, String> params) {
        return buildRequest(url, "POST", params);
    }

    /**
     * Sends params in the query string; most public methods here use it, including those that
     * create or change data.
     */
    private HttpResponse getRequest(String url, Map<String, String> params) {
        return buildRequest(url, "GET", params);
    }

    /**
     * Both request helpers funnel into here, so the way parameters are placed and the synchronous
     * send are decided in one place. The method string is matched after uppercasing, so "get" and
     * "GET" behave the same.
     */
    private HttpResponse buildRequest(String url, String method, Map<String, String> params) {
        HttpRequest aRequest = new HttpRequest();
        String tUrl = url;

        if (method.toUpperCase(Locale.getDefault()).equals("GET") || method.toUpperCase(Locale.getDefault()).equals("DELETE")) {
            //compose params with get
            tUrl = tUrl + "?" + aRequest.buildParams(params, true);
        } else {
            // Every other method, which in this class is only POST, hands the map to the request
            // body rather than the URL.
            aRequest.setParams(params, false);
        }
        // The method and the composed URL are set only after the parameters are placed, and the
        // request is then run synchronously below.
        aRequest.request(method, tUrl);
        // the query string may carry user tokens, so only the base url is logged
        Logger.logErrorSync("tUrl:" + url);
        Log.e("URL", url);
        // Blocks the calling thread until the reply arrives and returns the HttpResponse as is,
        // even for a failed call, so error handling is left to parseResponse.
        return aRequest.executeSync();
    }

    /**
     * Fetches one page of activity items for a tag, ten per page, as a List of
     * ArticleOrActivityBean. currentPage is sent unchanged, and tagId is turned into its decimal
     * text, e.g. 5 becomes "5".
     */
    public ApiResult getActivityList(String currentPage, int tagId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.activityList");
        params.put("pageNo", currentPage);
        params.put("pageSize", "10");
        params.put("tagId", tagId + "");
        // The user id is read at call time, so the same client sends whichever user is logged in
        // when the call is made.
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        // Three outcomes: rt is null, so status and message are left as a new ApiResult had them;
        // the key is missing, so the fixed error message is set; or the key is present, so status
        // becomes 1 whether or not data follows.
        if (rt != null) {
            if (rt.has("admin_activityList_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_activityList_response");
                // If "data" is missing or is not an array, status is already 1 but no data is set,
                // so callers must check data as well as status.
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<ArticleOrActivityBean> modelList = new ArrayList<>();
                    // Each array element is written back to a string and parsed by Gson, which
                    // keeps server order; a three-element array gives a three-item list, and an
                    // empty array gives an empty list rather than no data.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        ArticleOrActivityBean model = gson.fromJson(modelJsonString,
                                ArticleOrActivityBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                // The body parsed as JSON but lacked the key, for example an error object; status
                // is left unchanged and only this fixed message is set.
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Same request and parse shape as getActivityList, with a different method name and key, and
     * it yields the same ArticleOrActivityBean list type.
     */
    public ApiResult getTagContentList(String currentPage, int tagId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.tagContentList");
        params.put("pageNo", currentPage);
        params.put("pageSize", "10");
        params.put("tagId", tagId + "");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_tagContentList_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_tagContentList_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<ArticleOrActivityBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        ArticleOrActivityBean model = gson.fromJson(modelJsonString,
                                ArticleOrActivityBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches one page of questions for quesType. Both the page number and page size come from the
     * caller as strings, under the lowercase names "curpage" and "pagesize".
     */
    public ApiResult getSupervisionAskList(String quesType, String curPage,
                                           String pageSize) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "snsapi.inter.dec.getDecSupervisionAskListForApp");
        // cateId and myId are always sent as empty strings, so the call is never narrowed by
        // category or by user.
        params.put("cateId", "");
        params.put("myId", "");
        params.put("quesType", quesType);
        params.put("curpage", curPage);
        params.put("pagesize", pageSize);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("inter_dec_getDecSupervisionAskListForApp_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("inter_dec_getDecSupervisionAskListForApp_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<QuestionListBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        QuestionListBean model = gson.fromJson(modelJsonString,
                                QuestionListBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Calls the same server method as getQuestionDetail with the same tid, but keeps only the
     * "usersMap" object and turns its values into a List of QuestionDetailsUserBean.
     */
    public ApiResult getQuestionUsers(String floorId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decAsk.getdecSupervisionAskInfoByPageApp");
        params.put("tid", floorId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_getdecSupervisionAskInfoByPageApp_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decAsk_getdecSupervisionAskInfoByPageApp_response");
                JSONObject jsonUser = rt.optJSONObject("usersMap");
                if (jsonUser != null) {
                    Gson gson = new Gson();
                    List<QuestionDetailsUserBean> modelList = new ArrayList<>();

                    // The map's keys are used only to reach each value and are then dropped; list
                    // order follows the order in which keys() yields them.
                    Iterator<String> it = jsonUser.keys();

                    while(it.hasNext()){
                        String key = it.next();
                        // Each value is expected to be a JSON object that Gson can turn into one
                        // QuestionDetailsUserBean; two keys give a two-item list.
                        JSONObject jsonModel = jsonUser.optJSONObject(key);

                        String modelJsonString = jsonModel.toString();

                        QuestionDetailsUserBean model = gson.fromJson(modelJsonString,
                                QuestionDetailsUserBean.class);
                        modelList.add(model);
                    }

                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Loads one user's profile by id as a single UserMessageBean from the "data" object.
     */
    public ApiResult getUserInfo(String userId) {
        ApiResult result = new ApiResult();

        // Unlike the other methods, this one uses a LinkedHashMap, whose iteration order is
        // insertion order: method first, then userid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "ucaction.user.getuserinfobyid");
        params.put("userid", userId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("user_getuserinfobyid_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("user_getuserinfobyid_response");
                JSONObject jsonUser = rt.optJSONObject("data");
                if (jsonUser != null) {
                    Gson gson = new Gson();

                    UserMessageBean model = gson.fromJson(jsonUser.toString(), UserMessageBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Turns the whole inner object for the question, not one field of it, into a
     * QuestionDetailsBean.
     */
    public ApiResult getQuestionDetail(String floorId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decAsk.getdecSupervisionAskInfoByPageApp");
        params.put("tid", floorId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_getdecSupervisionAskInfoByPageApp_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decAsk_getdecSupervisionAskInfoByPageApp_response");
                if (rt != null) {
                    Gson gson = new Gson();
                    // A fresh bean is made first, so when the inner object has no keys, the loop
                    // below never runs and this empty bean becomes the data.
                    QuestionDetailsBean resultModel = new QuestionDetailsBean();
                    // The loop runs once per key, but each pass parses the same whole object, so
                    // the bean kept is the one from the last pass; an object with four keys is
                    // parsed four times with the same result.
                    for (int i = 0; i < rt.length(); i++) {
                        String modelJsonString = rt.toString();

                        resultModel = gson.fromJson(modelJsonString,
                                QuestionDetailsBean.class);
                    }

                    result.setData(resultModel);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Loads one article by contentId for the current user as a single ArticleDetailsBean taken
     * from "data".
     */
    public ApiResult getArticleDetail(String articleId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.userArticleDetail");
        params.put("contentId", articleId);
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_userArticleDetail_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_userArticleDetail_response");
                JSONObject jsonDetail = rt.optJSONObject("data");
                if (jsonDetail != null) {
                    Gson gson = new Gson();

                    ArticleDetailsBean model = gson.fromJson(jsonDetail.toString(), ArticleDetailsBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Loads one activity as a single ActivityDetailsBean taken from "data". The id goes under
     * "tId" with a capital I, unlike the lowercase "tid" used by other methods.
     */
    public ApiResult getActivityDetail(String activityId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.jyyActiveDetail");
        params.put("tId", activityId);
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_jyyActiveDetail_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_jyyActiveDetail_response");
                JSONObject jsonDetail = rt.optJSONObject("data");
                if (jsonDetail != null) {
                    Gson gson = new Gson();

                    ActivityDetailsBean model = gson.fromJson(jsonDetail.toString(), ActivityDetailsBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sends a sign-up for an activity over GET. The caller's companyName goes out as "cid" and
     * employeeNumber as "fid", so those two server names do not match the argument names.
     */
    public ApiResult enterActivity(String name, String phoneNum, String rule, String activityId, String companyName,
                                   String employeeNumber) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "snsapi.inter.post.enterAct");
        params.put("realname", name);
        params.put("phonenum", phoneNum);
        params.put("rule", rule);
        params.put("tid", activityId);
        // Reads the id from the current user object through getUser().getUserid(), not through
        // getUserId() as most other methods do.
        params.put("uid", UserManager.getInstance().getUser().getUserid());
        params.put("cid", companyName);
        params.put("fid", employeeNumber);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("inter_post_enterAct_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("inter_post_enterAct_response");
                if (rt != null) {
                    // optInt gives 0 when "status" is missing or not a number, so a 0 here cannot
                    // tell a missing field from a real 0.
                    result.setData(rt.optInt("status"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches the people signed up for an activity. The whole inner object becomes one
     * SignUpListBean, not a "data" field.
     */
    public ApiResult getSignUpList(String activityId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.getJyySignUpUser");
        params.put("tid", activityId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_getJyySignUpUser_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_getJyySignUpUser_response");
                if (rt != null) {
                    Gson gson = new Gson();

                    SignUpListBean model = gson.fromJson(rt.toString(), SignUpListBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sends exactly the same request as getArticleComments; only the bean type parsed from "data"
     * differs, here ActivityCommentBean, and the page size is fixed at ten.
     */
    public ApiResult getActivityComments(String activityId, int pageNum) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.getJyyCommentList");
        params.put("contentId", activityId);
        params.put("pageNo", pageNum + "");
        params.put("pageSize", "10");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_getJyyCommentList_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_getJyyCommentList_response");
                JSONObject data = rt.optJSONObject("data");
                if (data != null) {
                    Gson gson = new Gson();

                    ActivityCommentBean model = gson.fromJson(data.toString(), ActivityCommentBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sends the same server method and parameters as getActivityComments, with the id going out as
     * contentId, and parses "data" into an ArticleCommentBean.
     */
    public ApiResult getArticleComments(String articleId, int pageNum) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.getJyyCommentList");
        params.put("contentId", articleId);
        params.put("pageNo", pageNum + "");
        params.put("pageSize", "10");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_getJyyCommentList_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_getJyyCommentList_response");
                JSONObject data = rt.optJSONObject("data");
                if (data != null) {
                    Gson gson = new Gson();

                    ArticleCommentBean model = gson.fromJson(data.toString(), ArticleCommentBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sends a like for a post with type fixed to "post". The data is the "resultCode" field as
     * text, and optString gives an empty string when it is missing, so callers compare against the
     * server's values rather than testing for null.
     */
    public ApiResult likePost(String floorId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "snsapi.ymt.dianzan");
        params.put("tid", floorId);
        params.put("type", "post");
        params.put("uid", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("ymt_dianzan_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("ymt_dianzan_response");
                if (rt != null) {
                    result.setData(rt.optString("resultCode"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * The one call sent to the forum host rather than the gateway, and it carries no "method"
     * name. The reply is read from a top-level "code" field rather than from a wrapper object.
     */
    public ApiResult submitReply(String content, String floorId, String pId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        // loginFlag is always sent as the text "true".
        params.put("loginFlag", "true");
        params.put("content", content);
        params.put("tid", floorId);
        params.put("fid", pId);
        params.put("userid", UserManager.getInstance().getUserId());

        HttpResponse response = postRequest("http://forum.example/reply/sub", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("code")) {
                result.setStatus(1);
                // optInt gives 0 when "code" is not a number, so a non-numeric code comes back as
                // 0.
                result.setData(rt.optInt("code"));
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Saves a comment over GET. The author is the current user's nickname from the user object,
     * and authorid is the current user id, while authorname is the separate caller-supplied name.
     */
    public ApiResult saveComment(String authorName, String bereplyId, String contentId, String pId, String rcId,
                                 String floorId, String comment) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "snsapi.inter.post.saveComment");
        params.put("author", UserManager.getInstance().getUser().getNickName());
        params.put("authorid", UserManager.getInstance().getUserId());
        params.put("authorname", authorName);
        params.put("bereplyid", bereplyId);
        params.put("cid", contentId);
        params.put("content", comment);
        params.put("pid", pId);
        params.put("rcid", rcId);
        params.put("tid", floorId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("inter_post_saveComment_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("inter_post_saveComment_response");
                // The "pid" is read from the nested "data" object; when "data" is absent, status
                // is still 1 but no data is set.
                rt = rt.optJSONObject("data");
                if (rt != null) {
                    result.setData(rt.optString("pid"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Records a comment event for a target, with eventType always "0" and the current user as
     * owner. The data is the "data" field as a string, which is empty when the field is missing.
     */
    public ApiResult addCommentEvent(String activityId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homeworkstationapi.restful.inter.comment.addevent");
        params.put("targetId", activityId);
        params.put("eventType", "0");
        params.put("ownerUserId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("restful_inter_comment_addevent_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("restful_inter_comment_addevent_response");
                if (rt != null) {
                    result.setData(rt.optString("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Adds a top-level comment. auditState and targetType are fixed at "1" and "5", the activity
     * id goes out as "id", and the data is the integer "data" field, or 0 when it is missing.
     */
    public ApiResult addComment(String comment, String activityId, String targetName) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homeworkstationapi.restful.inter.comment.add");
        params.put("content", comment);
        params.put("id", activityId);
        params.put("auditState", "1");
        params.put("targetName", targetName);
        params.put("targetType", "5");
        params.put("ownerUserId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("restful_inter_comment_add_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("restful_inter_comment_add_response");
                if (rt != null) {
                    result.setData(rt.optInt("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Replies to a comment: commentId goes out as "pId" and activityId as "parentId", so the
     * argument order differs from the parameter names. The data is read the same way as in
     * addComment.
     */
    public ApiResult replyComment(String comment, String commentId, String targetName, String TargetNickName, String activityId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homeworkstationapi.restful.inter.comment.replaycomment");
        params.put("content", comment);
        params.put("pId", commentId);
        params.put("parentId", activityId);
        params.put("auditState", "1");
        params.put("targetName", targetName);
        params.put("targetUserNickName", TargetNickName);
        params.put("ownerUserId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("restful_inter_comment_replaycomment_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("restful_inter_comment_replaycomment_response");
                if (rt != null) {
                    result.setData(rt.optInt("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sends a like for an article through a count-update call, with type "like" and newsType
     * "article". The data is "success" read as text, so a JSON boolean true comes back as the
     * string "true".
     */
    public ApiResult likeArticle(String articleId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.collectManage.updateCollectionCount");
        params.put("contentid", articleId);
        params.put("type", "like");
        params.put("newsType", "article");
        params.put("userid", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_collectManage_updateCollectionCount_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_collectManage_updateCollectionCount_response");
                if (rt != null) {
                    result.setData(rt.optString("success"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Collects an activity with fixed attentionType, userType and version values; the url argument
     * is sent as a parameter, not as the request URL. The returned collectId is text and is empty
     * when it is absent.
     */
    public ApiResult collectActivity(String attentionId, String attentionName, String url) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.admin.jyyCollect");
        params.put("attentionId", attentionId);
        params.put("attentionType", "00020");
        params.put("userType", "1");
        params.put("v", "3.0");
        params.put("userid", UserManager.getInstance().getUser().getUserid());
        params.put("attentionName", attentionName);
        params.put("url", url);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_jyyCollect_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_jyyCollect_response");
                if (rt != null) {
                    result.setData(rt.optString("collectId"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Removes an attention entry: activityId goes out as "boxid" and uid as "id". attentionType is
     * a fixed value that differs from the one collectActivity sends.
     */
    public ApiResult deleteAttention(String activityId, String uid) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "ucaction.user.attetion.delete");
        params.put("boxid", activityId);
        params.put("attentionType", "0005");
        params.put("userType", "1");
        params.put("id", uid);
        params.put("userid", UserManager.getInstance().getUser().getUserid());
        params.put("v", "3.0");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("user_attetion_delete_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("user_attetion_delete_response");
                if (rt != null) {
                    // optInt gives 0 when "data" is missing, the same value a real 0 would give.
                    result.setData(rt.optInt("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Asks whether the user has collected a question. The data is optBoolean("success"), which is
     * false both for a real false and for a missing field.
     */
    public ApiResult isCollected(String userId, String floorId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decAsk.isCollection");
        params.put("userId", userId);
        params.put("tid", floorId);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_isCollection_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decAsk_isCollection_response");
                if (rt != null) {
                    result.setData(rt.optBoolean("success"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Sets or clears a favourite on a question. FlagOn is passed through unchanged as "flag", and
     * the data is read the same way as in isCollected.
     */
    public ApiResult operateFavorite(String userId, String floorId, String FlagOn) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decAsk.operateMyfavorite");
        params.put("userId", userId);
        params.put("tid", floorId);
        params.put("flag", FlagOn);

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_operateMyfavorite_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decAsk_operateMyfavorite_response");
                if (rt != null) {
                    result.setData(rt.optBoolean("success"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Uploads each image in its own request to AppConfig.UPLOAD_FILE_URL and returns a map from
     * each caller key to the first URL the server lists for it. Status is never set to 1 here, and
     * the code in result is overwritten on each pass, so after the loop it holds only the last
     * upload's code.
     */
    public ApiResult uploadImages(Map<Integer, String> files) {
        ApiResult result = new ApiResult();
        HashMap<String, String> params = new HashMap<String, String>();
        String url = AppConfig.UPLOAD_FILE_URL;
        HttpResponse response;
        JSONArray jsonArray;
        JSONObject rt;

        // image index -> first uploaded image url
        Map<Integer, String> tFiles = new HashMap<>();

        for (Map.Entry<Integer, String> entry : files.entrySet()) {
            // A new client is made for every file, and each gets the same empty params map.
            HttpClient aClient = new HttpClient();
            aClient.uploadParams(params, url);

            // The image is compressed to a file path first, and that path is what gets uploaded
            // under the form field "file".
            response = aClient.uploadFileSync("file", CommonUtils.compressImageToPath(entry.getValue()));
            rt = this.parseResponse(response, result);

            if (rt != null) {
                // An upload whose reply is null or has no "imgList" array adds no entry. With
                // files {0: a.jpg, 1: b.jpg} where only b fails, the result is {0: url}, so
                // callers must compare sizes to find failed images.
                jsonArray = rt.optJSONArray("imgList");
                if (jsonArray != null) {
                    List<String> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String str = jsonArray.optString(i).toString();
                        modelList.add(str);
                    }
                    // Every URL in the array is collected, but only the first one is kept for the
                    // image.
                    tFiles.put(entry.getKey(), modelList.get(0));
                }
            }
        }

        result.setData(tFiles);

        return result;
    }

    /**
     * Publishes a user article over POST, so title and content go in the body rather than the URL.
     * On success the data is the "success" field as text.
     */
    public ApiResult publishArticle(PublishArticleParams params) {
        ApiResult result = new ApiResult();

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("method", "cmsapi.admin.userArticleManage.addArticleByUser");
        urlParams.put("userId", params.getUserId());
        urlParams.put("title", params.getTitle());
        urlParams.put("content", params.getContent());
        urlParams.put("tags", params.getTags());

        HttpResponse response = postRequest("http://gateway.example/router/rest", urlParams);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_userArticleManage_addArticleByUser_response")) {
                result.setStatus(1);
                JSONObject data = rt.optJSONObject("admin_userArticleManage_addArticleByUser_response");
                if (data != null) {
                    result.setData(data.optString("success"));
                } else {
                    result.setData("false");
                    result.setMessage(rt.optJSONObject("error_response").optString("msg"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Publishes a question over POST. contentList is sent as the single string the bean returns,
     * and success and error handling match publishArticle.
     */
    public ApiResult publishQuestion(QuestionPublishBean params) {
        ApiResult result = new ApiResult();

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("method", "homedecapi.decAsk.postAnMessage");
        urlParams.put("userId", params.getUserId());
        urlParams.put("cateId", params.getCateId());
        urlParams.put("subject", params.getSubject());
        urlParams.put("adcode", params.getAdcode());
        urlParams.put("contentList", params.getContentList());

        HttpResponse response = postRequest("http://gateway.example/router/rest", urlParams);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_postAnMessage_response")) {
                result.setStatus(1);
                JSONObject data = rt.optJSONObject("decAsk_postAnMessage_response");
                if (data != null) {
                    result.setData(data.optString("success"));
                } else {
                    result.setData("false");
                    result.setMessage(rt.optJSONObject("error_response").optString("msg"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Posts a reply to a question over POST. Unlike the two publish methods, the non-object branch
     * here sets only the error message and leaves data unset.
     */
    public ApiResult replyQuestion(AskMorePublishBean params) {
        ApiResult result = new ApiResult();

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("method", "homedecapi.decAsk.replyAnPost");
        urlParams.put("userId", params.getUserId());
        urlParams.put("tid", params.getTid());
        urlParams.put("content", params.getContent());

        HttpResponse response = postRequest("http://gateway.example/router/rest", urlParams);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decAsk_replyAnPost_response")) {
                result.setStatus(1);
                JSONObject data = rt.optJSONObject("decAsk_replyAnPost_response");
                if (data != null) {
                    result.setData(data.optString("success"));
                } else {
                    result.setMessage(rt.optJSONObject("error_response").optString("msg"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Requests a token from the api host rather than the gateway, sending both userId and
     * userToken in the query string. The whole inner object becomes the YsTokenBean.
     */
    public ApiResult getYsToken(String userId, String userToken) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decys.getYsToken");
        params.put("userId", userId);
        params.put("userToken", userToken);

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decys_getYsToken_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decys_getYsToken_response");
                if (rt != null) {
                    Gson gson = new Gson();
                    // As in getQuestionDetail, an inner object with no keys leaves this fresh bean
                    // as the data, and otherwise the same whole object is parsed once per key.
                    YsTokenBean resultModel = new YsTokenBean();
                    for (int i = 0; i < rt.length(); i++) {
                        String modelJsonString = rt.toString();

                        resultModel = gson.fromJson(modelJsonString,
                                YsTokenBean.class);
                    }

                    result.setData(resultModel);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Lists the videos for a site as CloudVideoBean items. Unlike most calls, the reply is checked
     * for a top-level "data" key with no wrapper object around it.
     */
    public ApiResult getCloudVideos(String siteId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.video.findBySiteId");
        params.put("siteId", siteId);

        HttpResponse response = getRequest("http://api.example/router/rest", params);

        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("data")) {
                // "data" being present but not an array still sets status 1 while leaving the data
                // unset.
                result.setStatus(1);
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<CloudVideoBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        CloudVideoBean model = gson.fromJson(modelJsonString,
                                CloudVideoBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches the newest leave-message data for a site for the current user as a single
     * LeaveMessageBean from "data".
     */
    public ApiResult getNewLeaveMessage(String siteId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.findByNewMsg");
        params.put("siteId", siteId);
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_findByNewMsg_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_findByNewMsg_response");
                JSONObject data = rt.optJSONObject("data");
                if (data != null) {
                    Gson gson = new Gson();

                    LeaveMessageBean model = gson.fromJson(data.toString(), LeaveMessageBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches leave messages for a site starting from lastId, which is sent as decimal text under
     * "lastData", e.g. 120 becomes "120". The bean type is the same as in getNewLeaveMessage.
     */
    public ApiResult getLeaveMessages(String siteId, int lastId) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.findBySiteId");
        params.put("siteId", siteId);
        params.put("lastData", lastId + "");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_findBySiteId_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_findBySiteId_response");
                JSONObject data = rt.optJSONObject("data");
                if (data != null) {
                    Gson gson = new Gson();

                    LeaveMessageBean model = gson.fromJson(data.toString(), LeaveMessageBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Posts a comment on a site with businessType fixed at "1" and the site id sent as
     * "decSiteId". The data is the integer "code", or 0 when it is missing.
     */
    public ApiResult addSiteComment(String siteId, String comment) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.addSiteComment");
        params.put("decSiteId", siteId);
        params.put("content", comment);
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("businessType", "1");

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_addSiteComment_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_addSiteComment_response");
                if (rt != null) {
                    result.setData(rt.optInt("code"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches one page of the user's messages as MessageListBean items; page is sent as decimal
     * text.
     */
    public ApiResult getUserMessages(int page) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.getUserMessage");
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("page", page + "");

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_getUserMessage_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_getUserMessage_response");
                JSONArray data = rt.optJSONArray("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<MessageListBean> model = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonModel = data.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        MessageListBean model1 = gson.fromJson(modelJsonString,
                                MessageListBean.class);
                        model.add(model1);
                    }
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches the messages for the one day named by sendTime, which is sent exactly as given. The
     * result is a list of MessageListDetailsBean.
     */
    public ApiResult getUserMessagesOneDay(String sendTime) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.getUserMessageOneDay");
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("sendTime", sendTime);

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_getUserMessageOneDay_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_getUserMessageOneDay_response");
                JSONArray data = rt.optJSONArray("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<MessageListDetailsBean> modelList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonModel = data.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        MessageListDetailsBean model = gson.fromJson(modelJsonString,
                                MessageListDetailsBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Paged list of messages and comments; it shares its bean type with getMessageAndComment but
     * calls a different server method and sends a page.
     */
    public ApiResult getMessageAndComments(int page) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.getMessageAndCommentList");
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("page", page + "");

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_getMessageAndCommentList_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_getMessageAndCommentList_response");
                JSONArray data = rt.optJSONArray("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<MessageAndCommentListBean> modelList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonModel = data.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        MessageAndCommentListBean model = gson.fromJson(modelJsonString,
                                MessageAndCommentListBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * The unread count comes back as text from optString, so callers must parse it and handle the
     * empty string returned when the field is absent.
     */
    public ApiResult getUnreadMessageCount() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.getMsgCountUnread");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_getMsgCountUnread_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_getMsgCountUnread_response");
                if (rt != null) {
                    result.setData(rt.optString("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Marks all of the current user's messages as read. The data is the integer "data" field, or 0
     * when it is missing.
     */
    public ApiResult markAllMessagesRead() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.updateAllMsgStatus");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_updateAllMsgStatus_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_updateAllMsgStatus_response");
                if (rt != null) {
                    result.setData(rt.optInt("data"));
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches one page of cases, ten per page, filtered by the four values the caller passes
     * through unchanged. Each filter value is sent even when empty, and the list is read from
     * "decCaseList" rather than "data".
     */
    public ApiResult getCaseList(String pageNum,String juYangYangStyle,String houseTypeId,String decArea,String decVideo) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decCase.getAnliListData");
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        //风格
        params.put("juYangYangStyle",juYangYangStyle );
        //房型
        params.put("houseTypeId",houseTypeId );
        //面积
        params.put("decArea",decArea );
        //是否为视频
        params.put("decVideo",decVideo );

        // type is always "juyangyang", the same value getCaseFilterConditions sends.
        params.put("type", "juyangyang");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decCase_getAnliListData_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decCase_getAnliListData_response");
                JSONArray jsonArray = rt.optJSONArray("decCaseList");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<CaseBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        CaseBean model = gson.fromJson(modelJsonString,
                                CaseBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches the case filter choices. The whole inner object becomes one CaseFilterConditionBean,
     * whose values callers can then pass back to getCaseList.
     */
    public ApiResult getCaseFilterConditions() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decCase.getAnliSopData");
        params.put("type", "juyangyang");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decCase_getAnliSopData_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decCase_getAnliSopData_response");
                if (rt != null) {
                    Gson gson = new Gson();
                    CaseFilterConditionBean model = gson.fromJson(rt.toString(),
                            CaseFilterConditionBean.class);
                    result.setData(model);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Searches articles by keyword within a tag, ten per page, for the current user. The tag id is
     * sent under lowercase "tagid", while the list methods above use "tagId".
     */
    public ApiResult searchArticles(String keywords, String pageNo, int id) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.es.esSearchArtilce");
        params.put("keyWord", keywords);
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");
        params.put("tagid", id + "");
        params.put("userId", UserManager.getInstance().getUserId());
        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("es_esSearchArtilce_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("es_esSearchArtilce_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<ArticleSearchBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        ArticleSearchBean model = gson.fromJson(modelJsonString,
                                ArticleSearchBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Searches questions by keyword, ten per page. cateId is always empty, so the search covers
     * every category.
     */
    public ApiResult searchQuestions(String keyword, String curpage) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "snsapi.inter.dec.getDecSupervisionSearchAskListForApp");
        params.put("cateId", "");
        params.put("searchWord", keyword);
        params.put("curpage", curpage);
        params.put("pagesize", "10");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("inter_dec_getDecSupervisionSearchAskListForApp_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("inter_dec_getDecSupervisionSearchAskListForApp_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<QuestionSearchBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        QuestionSearchBean model = gson.fromJson(modelJsonString,
                                QuestionSearchBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Searches foremen by name. startNo is sent as given, roleId is fixed at "dec_foreman", and
     * the list is read from "searchUserList".
     */
    public ApiResult searchForemen(String keyWord, String startNo) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.shop.findDesignerOrForemanByNameSearch");
        params.put("keyWord", keyWord);
        params.put("startNo", startNo);
        params.put("pageSize", "10");
        params.put("roleId", "dec_foreman");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("shop_findDesignerOrForemanByNameSearch_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("shop_findDesignerOrForemanByNameSearch_response");
                JSONArray jsonArray = rt.optJSONArray("searchUserList");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<ForemanSearchBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        ForemanSearchBean model = gson.fromJson(modelJsonString,
                                ForemanSearchBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Searches cases by name, ten per page, sending caseStatus "1" on every call. The list is read
     * from "caseList", not from "decCaseList" as in getCaseList.
     */
    public ApiResult searchCases(String caseName, String pageNum) {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.admin.decCase.getDecCaseData");
        params.put("caseName", caseName);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        params.put("caseStatus", "1");

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("admin_decCase_getDecCaseData_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("admin_decCase_getDecCaseData_response");
                JSONArray jsonArray = rt.optJSONArray("caseList");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<CaseSearchBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        CaseSearchBean model = gson.fromJson(modelJsonString,
                                CaseSearchBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Takes no arguments and sends only the method name, returning the list of HotSearchBean items
     * from "data".
     */
    public ApiResult getHotSearchWords() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decSearchWord.findAllWord");

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decSearchWord_findAllWord_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decSearchWord_findAllWord_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<HotSearchBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        HotSearchBean model = gson.fromJson(modelJsonString,
                                HotSearchBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }
    
    /**
     * Fetches recommended articles with tagIds always set to the fixed list "481,483" and the
     * current user id.
     */
    public ApiResult getRecommendArticles() {
        ApiResult result = new ApiResult();
        
        Map<String, String> params = new HashMap<>();
        params.put("method", "cmsapi.jyy.jyyArticleRecommend");
        params.put("tagIds", "481,483");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://gateway.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("jyy_jyyArticleRecommend_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("jyy_jyyArticleRecommend_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<RecommendArticleBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        RecommendArticleBean model = gson.fromJson(modelJsonString,
                                RecommendArticleBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }

    /**
     * Fetches the banners with no arguments from the api host and returns them as BannerBean items
     * in server order.
     */
    public ApiResult getBanners() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decbanner.findByAvailable");

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decbanner_findByAvailable_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decbanner_findByAvailable_response");
                JSONArray jsonArray = rt.optJSONArray("data");
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<BannerBean> modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        BannerBean model = gson.fromJson(modelJsonString,
                                BannerBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }
    /**
     * Unpaged counterpart of getMessageAndComments: a different server method with no page
     * parameter, parsed into the same MessageAndCommentListBean list.
     */
    public ApiResult getMessageAndComment() {
        ApiResult result = new ApiResult();

        Map<String, String> params = new HashMap<>();
        params.put("method", "decjyyapi.decMsg.getMessageAndComment");
        params.put("userId", UserManager.getInstance().getUserId());

        HttpResponse response = getRequest("http://api.example/router/rest", params);
        JSONObject rt = this.parseResponse(response, result);

        if (rt != null) {
            if (rt.has("decMsg_getMessageAndComment_response")) {
                result.setStatus(1);
                rt = rt.optJSONObject("decMsg_getMessageAndComment_response");
                JSONArray data = rt.optJSONArray("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<MessageAndCommentListBean> modelList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonModel = data.optJSONObject(i);
                        String modelJsonString = jsonModel.toString();

                        MessageAndCommentListBean model = gson.fromJson(modelJsonString,
                                MessageAndCommentListBean.class);
                        modelList.add(model);
                    }
                    result.setData(modelList);
                }
            } else {
                result.setMessage("返回数据错误");
            }
        }

        return result;
    }
}
