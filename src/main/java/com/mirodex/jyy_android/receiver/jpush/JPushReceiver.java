/*
 * Splits every broadcast it gets into two cases by action: an opened notification starts a screen,
 * and anything else sends one app-wide broadcast with no data.
 */
package com.mirodex.jyy_android.receiver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirodex.jyy_android.view.homepage.RemindDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives what the push service delivers to the app and tells the screens' unread badges
 * (MessageNumChangeReceiver) to refresh; an opened notification shows that day's messages
 * (RemindDetailsActivity), the day being the "startTime" of the push's extras.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                // optString gives an empty string when the extras lack startTime, and the screen
                // then receives that empty string.
                String startTime = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("startTime");
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity; without it the start can fail.
                context.startActivity(new Intent(context, RemindDetailsActivity.class).putExtra("startTime", startTime)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Sent for every action other than an opened notification, including plain message and
            // notification arrivals.
            context.sendBroadcast(new Intent("com.mirodex.yifangdecoration.receiver.messagenumchangereceiver"));
        }
    }
}
