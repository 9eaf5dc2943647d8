/*
 * Hands out one lazily created single-thread executor shared by every caller, so submitted tasks
 * run one at a time, in order.
 */
package com.mirodex.jyy_android.widgets.gallery;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor;

    static Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        return executor;
    }
}
