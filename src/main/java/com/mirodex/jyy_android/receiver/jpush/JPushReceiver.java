package com.mirodex.jyy_android.receiver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what the push service delivers to the app and tells the screens' unread badges
 * (MessageNumChangeReceiver) to refresh.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver"));
    }
}
