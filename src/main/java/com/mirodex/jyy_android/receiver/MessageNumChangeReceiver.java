/*
 * Relays any received broadcast to one registered listener, ignoring the intent's contents.
 */
package com.mirodex.jyy_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageNumChangeReceiver extends BroadcastReceiver {

    private MessageNumChangeListener listener;

    public void setListener(MessageNumChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // setListener must run before delivery; a null listener throws NullPointerException here.
        listener.onMessageNumChanged();
    }

    public interface MessageNumChangeListener {
        void onMessageNumChanged();
    }
}
