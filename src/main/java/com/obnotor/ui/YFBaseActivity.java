/*
 * Screens built on this base add themselves to one shared static list in onCreate and leave it in
 * onDestroy, so the list holds exactly the screens that are alive. startActivityIfReady lets a
 * screen start another one only while it is not finishing.
 */
package com.obnotor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the library's screens: keeps every live instance in activities, so the app can finish
 * them all.
 */
public class YFBaseActivity extends Activity {

    /**
     * Public and mutable. Entries are kept in creation order, and the list is touched from
     * lifecycle callbacks, which run on the main thread.
     */
    public static List<YFBaseActivity> activities = new ArrayList<YFBaseActivity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass tears down, so the entry is gone by the time destruction
        // goes on.
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Starts the intent unless this screen is already finishing.
     */
    public void startActivityIfReady(Intent intent) {
        if (!isFinishing()) {
            startActivity(intent);
        }
    }
}
