package com.mirodex.jyy_android.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirodex.jyy_android.bean.UserBean;

import org.json.JSONObject;

/**
 * The logged-in user, kept in the preferences ("sysUser") so that a restart still knows them.
 */
public class UserManager {

    private static UserManager instance;

    private boolean initialized;
    private UserBean user;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Reads the stored user again.
     */
    public void initialize() {
        String json = PreferenceUtils.getString("sysUser", "");
        user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
    }

    public UserBean getUser() {
        if (user == null) {
            initialize();
        }
        return user;
    }

    public String getUserId() {
        UserBean current = getUser();
        return current == null ? null : current.getUserid();
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * Keeps the user of a login answer's data object, with whether their phone is bound
     * (isPassed, 0 = not bound). Every caller passes false for the flag.
     */
    public void saveUserInfo(JSONObject data, boolean update, int isPassed) {
        user = new Gson().fromJson(data.toString(), UserBean.class);
        user.setIsPassed(isPassed);
        PreferenceUtils.saveObject("sysUser", user);
    }

    /**
     * Keeps the account name only; the password is not written to the preferences.
     */
    public void saveAccount(String account, String password) {
        PreferenceUtils.putString("account", account);
    }

    public void setDecodedUserId(String decodedUserId) {
        PreferenceUtils.putString("decodedUserId", decodedUserId);
    }

    public void clearUser() {
        user = null;
        PreferenceUtils.putString("sysUser", "");
        PreferenceUtils.putBoolean("isLogin", false);
        PreferenceUtils.putInt("userType", 0);
        PreferenceUtils.putString("promoterId", "");
    }
}
