package com.mirodex.jyy_android;

/**
 * Permission names declared by the application.
 */
public final class Permissions {

    public static final class JPush {
        /**
         * Built from the application id, so each build variant gets its own permission name.
         */
        public static final String jpushMessage = com.mirodex.jyy_android.BuildConfig.applicationId
                + ".permission.JPUSH_MESSAGE";
    }

}
