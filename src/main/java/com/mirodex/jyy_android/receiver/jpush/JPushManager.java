/*
 * Gives one shared JPushManager that turns a PushParams into a single call to the push service,
 * setting either the alias or the tags.
 */
package com.mirodex.jyy_android.receiver.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the app's alias and tags requests to the push service.
 */
public class JPushManager {

    private static JPushManager instance;

    /**
     * synchronized, so threads racing on the first call still create only one instance.
     */
    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager();
        }
        return instance;
    }

    /**
     * Sets the alias (isAliasAction) or else the tags of the params under the request's sequence.
     */
    public void handleAction(Context context, int sequence, PushParams params) {
        // Only isAliasAction decides; the params' action field is not read here.
        if (params.isAliasAction) {
            JPushInterface.setAlias(context, sequence, params.alias);
        } else {
            JPushInterface.setTags(context, sequence, params.tags);
        }
    }
}
