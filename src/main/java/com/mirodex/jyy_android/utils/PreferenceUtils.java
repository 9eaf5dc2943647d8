/*
 * Static wrappers over the application's default SharedPreferences. Every call looks the
 * preferences up again through the app context. Writes use apply, so they reach memory at once and
 * disk in the background.
 */
package com.mirodex.jyy_android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mirodex.jyy_android.app.SysApplication;

/**
 * The app's stored settings; objects are kept as JSON.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(SysApplication.getContext());
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * Serialises the object with Gson and stores the JSON as a string under the key; reading it
     * back takes getString plus Gson with the right class, as UserManager does.
     */
    public static void saveObject(String key, Object value) {
        putString(key, new Gson().toJson(value));
    }
}
