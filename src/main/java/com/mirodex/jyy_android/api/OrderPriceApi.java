/*
 * Uses the same call path as DecApiClient. Each method fills a parameter map, DecApiClient.call
 * sends it and picks out the response object, and the payload is read into a fresh ApiResult. The
 * class is a lazily created singleton with no other state.
 */
package com.mirodex.jyy_android.api;

import com.google.gson.Gson;
import com.mirodex.jyy_android.bean.OrderPriceBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls of the paid services: the inspection price and the money-hosting request.
 */
public class OrderPriceApi {
    private static OrderPriceApi instance;

    public static synchronized OrderPriceApi getInstance() {
        if (instance == null) {
            instance = new OrderPriceApi();
        }
        return instance;
    }

    private OrderPriceApi() {

    }

    public ApiResult getOrderPrice() {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decOrder.getOrderPrice");
        JSONObject response = DecApiClient.call(params, result);
        // As in getCaseDetail, status can be 1 while data stays null if the response has no data
        // object.
        if (response != null && response.optJSONObject("data") != null) {
            result.setData(new Gson().fromJson(response.optJSONObject("data").toString(), OrderPriceBean.class));
        }
        return result;
    }

    /**
     * Asks for money hosting; data is the answer's code, 200 when stored.
     */
    public ApiResult submitCapitalDeposit(String name, String phone) {
        ApiResult result = new ApiResult();
        Map<String, String> params = new HashMap<>();
        params.put("method", "homedecapi.decOrder.insertCapitalDeposit");
        params.put("userName", name);
        params.put("phoneNumber", phone);
        params.put("userId", UserManager.getInstance().getUserId());
        JSONObject response = DecApiClient.call(params, result);
        if (response != null) {
            // optInt gives 0 when code is missing, so any value other than 200 means the request
            // was not stored.
            result.setData(response.optInt("code"));
        }
        return result;
    }
}
