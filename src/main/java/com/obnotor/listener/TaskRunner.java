/*
 * Runs a listener's onStart on a shared cached thread pool and then posts its onEnd to the main
 * looper. onEnd therefore always runs after onStart returns, and always on the UI thread.
 */
package com.obnotor.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行: onStart 在后台线程, 随后 onEnd 在主线程.
 */
public class TaskRunner {

    /**
     * Shared by all instances, and a cached pool, so each call reuses an idle thread or starts a
     * new one and never queues behind another call.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute(final TaskListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnd();
                    }
                });
            }
        });
    }
}
