// Stand-in for the JPush client's JPushInterface: alias, tags and stop/resume are taken and change nothing; no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** The broadcast of a notification the user opened, and its extra holding the push's extras as JSON. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * JPush reports this call's result, keyed by sequence, to a JPushMessageReceiver; this stub
     * never does.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
