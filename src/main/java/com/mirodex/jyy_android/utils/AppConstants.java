/*
 * Shared constants: key names for stored values, a default boolean flag and numeric result codes.
 * There is no logic here; callers compare against these values.
 */
package com.mirodex.jyy_android.utils;

/**
 * 应用程序常量
 *
 */
public class  AppConstants {
    /**
     * 键名常量
     */
    public static final String KEY_USERNAME     = "username";
    public static final String KEY_YUNXIN_TOKEN = "yunxintoken";
    public static final String KEY_PASSWORD     = "password";
    public static final String KEY_LOGIN_STATE  = "loginstate";

    public static final String KEY_MESSAGE = "message";

     /**
     * 默认-常量
     */
    public static final boolean DEFAULT_FLAG    = false;

    /**
     * RESULT_CODE
     */
    public static final int RESULT_CODE_481 = 481;
    public static final int RESULT_CODE_1   = 1;
    public static final int RESULT_CODE_483 = 483;
    public static final int RESULT_CODE_485 = 485;

}
