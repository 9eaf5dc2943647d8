/*
 * Builds the parameters for each foreman and case call, sends them through ApiClient to the router
 * URL, and turns the reply into an ApiResult. Every public method follows the same order. It fills
 * a HashMap with the method and its arguments and passes it to call, which finds the response
 * object and marks success. It then converts that object's payload with Gson or org.json into the
 * data field. The client is a lazily created singleton with no state besides the instance.
 */
package com.mirodex.jyy_android.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirodex.jyy_android.bean.AllCaseBean;
import com.mirodex.jyy_android.bean.CaseDetailsBean;
import com.mirodex.jyy_android.bean.ForemanBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls about foremen and their cases, on the same router as ApiClient.
 */
public class DecApiClient {
    private static DecApiClient instance;
    private static final String URL = "http://gw.homesite.example/router/rest";

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized DecApiClient getInstance() {
        if (instance == null) {
            instance = new DecApiClient();
        }
        return instance;
    }

    private DecApiClient() {

    }

    /**
     * Sends the call and returns its response object (named after the method, less its first part),
     * with status 1 set; null, with the message set, when the answer lacks it.
     */
    static JSONObject call(Map<String, String> params, ApiResult result) {
        String method = params.get("method");
        // params must contain method, or substring fails on null. The key drops everything up to
        // the first dot, turns the other dots into underscores and adds _response, so
        // homedecapi.shop.getForemanList becomes shop_getForemanList_response.
        String key = method.substring(method.indexOf('.') + 1).replace('.', '_') + "_response";
        JSONObject object = ApiClient.getInstance().parseResponse(ApiClient.getInstance().get(URL, params), result);
        // Status is set only when the key is present, so a reply without it, or no parsed reply at
        // all, leaves the result failed and carrying the message below.
        if (object != null && object.has(key)) {
            result.setStatus(1);
            return object.optJSONObject(key);
        }
        result.setMessage("返回数据错误");
        return null;
    }

    /**
     * Returns an empty list rather than null when the array is absent or Gson yields null, so
     * callers can size the data directly.
     */
    private static <T> List<T> toList(JSONArray array, Type type) {
        List<T> list = array == null ? null : new Gson().<List<T>>fromJson(array.toString(), type);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * One page of ten foremen.
     */
    public ApiResult getForemanList(String pageIndex) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.shop.getForemanList");
        params.put("curPage", pageIndex);
        // Pages are fixed at ten items; curPage is passed through as the caller gives it.
        params.put("pageSize", "10");
        params.put("roleId", "dec_foreman");
        JSONObject response = call(params, result);
        if (response != null) {
            result.setData(toList(response.optJSONArray("data"), new TypeToken<List<ForemanBean>>() {
            }.getType()));
        }
        return result;
    }

    /**
     * One page of ten cases of a foreman.
     */
    public ApiResult getCasesByAuthor(String pageNo, String foremanId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decCase.getCaseListByUser");
        // This call names the page pageNum, where getForemanList uses curPage.
        params.put("pageNum", pageNo);
        params.put("pageSize", "10");
        params.put("userId", foremanId);
        JSONObject response = call(params, result);
        if (response != null) {
            result.setData(toList(response.optJSONArray("decCaseList"), new TypeToken<List<AllCaseBean>>() {
            }.getType()));
        }
        return result;
    }

    public ApiResult getCaseDetail(String caseId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decCase.getCaseDetail");
        params.put("caseId", caseId);
        JSONObject response = call(params, result);
        // Data stays null when the response has no data object, even though status is already 1,
        // so callers must check getData as well as isSuccess.
        if (response != null && response.optJSONObject("data") != null) {
            result.setData(new Gson().fromJson(response.optJSONObject("data").toString(), CaseDetailsBean.class));
        }
        return result;
    }

    /**
     * Asks the foreman to call back; data is "success" when stored.
     */
    public ApiResult addContactForeman(String name, String phone, String address, String foremanId) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decContactForeman.add");
        params.put("userName", name);
        params.put("userPhone", phone);
        params.put("userAddress", address);
        params.put("belongUser", foremanId);
        // The signed-in user's id is sent as userId, alongside the foreman's id in belongUser.
        params.put("userId", UserManager.getInstance().getUserId());
        JSONObject response = call(params, result);
        if (response != null) {
            // optString gives an empty string when info is absent, so anything but "success" means
            // not stored.
            result.setData(response.optString("info"));
        }
        return result;
    }
}
