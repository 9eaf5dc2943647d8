/*
 * At onCreate, keeps the application context in a static field and initialises AppController with
 * it. It passes 1 when BuildConfig.logEnabled is true and 0 otherwise.
 */
package com.mirodex.jyy_android.app;

import android.app.Application;
import android.content.Context;

import com.mirodex.jyy_android.BuildConfig;
import com.obnotor.core.AppController;

/**
 * The app's Application: sets up the helper library (toasts, files, image loader) at start.
 */
public class SysApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppController.init(BuildConfig.logEnabled ? 1 : 0, context);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
