/*
 * Test helpers that reach the server the app talks to and drive the app's own client. start loads
 * a server class through the system class loader by reflection and calls its startOnce; admin and
 * login call start themselves, so either can be the first call. waitForCalls and waitFor pump the
 * main looper until background work and its follow-up have ended.
 */
package com.mirodex.jyy_android;

import android.os.Looper;

import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.utils.UserManager;
import com.obnotor.listener.TaskRunner;
import com.obnotor.net.HttpRequest;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in (started once per JVM, in the system class loader so
 * that every Robolectric sandbox reaches the same one), its admin paths, a login through the app's
 * client, and waiting for the app's background calls to end.
 */
public final class TestBackend {
    private static final AtomicInteger FRESH = new AtomicInteger();

    private TestBackend() {
    }

    public static void start() {
        try {
            // Any reflective failure, including a missing class or method, is rethrown as
            // IllegalStateException.
            ClassLoader.getSystemClassLoader().loadClass("backend.BackendServer").getMethod("startOnce").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GETs an admin path of the stand-in, e.g. "sms?mobile=138...", and returns its body. */
    public static String admin(String pathAndQuery) {
        start();
        HttpRequest request = new HttpRequest();
        request.request("GET", "http://gw.homesite.example/admin/" + pathAndQuery);
        return request.executeSync().body;
    }

    /** Logs in with the password as LoginActivity does, and keeps the user in UserManager. */
    public static void login(String loginName, String password) throws Exception {
        start();
        ApiResult result = ApiClient.getInstance().loginWithPassword(loginName, password);
        // A failed login fails the test and shows the server's message.
        assertTrue(result.getMessage(), result.isSuccess());
        JSONObject response = (JSONObject) result.getData();
        // The opt getters give null for a missing data object and 0 for a missing is_passed.
        UserManager.getInstance().saveUserInfo(response.optJSONObject("data"), false, response.optInt("is_passed"));
    }

    /**
     * A number no earlier call of this Robolectric sandbox gave: after a prefix that one test alone
     * uses, it tells that test's names and records apart from all others the backend holds.
     */
    public static int fresh() {
        return FRESH.incrementAndGet();
    }

    /** A mobile number of 11 digits under the three-digit prefix that no earlier call gave. */
    public static String mobile(String prefix) {
        // Pads the counter to eight digits: prefix "100" on the third call gives "10000000003".
        return String.format("%s%08d", prefix, fresh());
    }

    /**
     * Runs the main looper until every background call of TaskRunner has ended and nothing it
     * posted is left to run (an answer shown may start the next call).
     */
    public static void waitForCalls() throws Exception {
        // Read by reflection because the field is private. It is declared as ExecutorService, and
        // the cast holds because Executors.newCachedThreadPool returns a ThreadPoolExecutor.
        ThreadPoolExecutor calls = ReflectionHelpers.getStaticField(TaskRunner.class, "EXECUTOR");
        // Every task ever submitted must be done and the main looper idle in the same round. An
        // onEnd that starts another call raises the task count again, so waiting goes on.
        waitFor(() -> calls.getCompletedTaskCount() == calls.getTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the main looper, its clock moving 10 ms a round (screens post delayed work), until the
     * condition holds (the app's calls end on it), for up to 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 1000 rounds of 10 ms of looper time and 10 ms of real sleep. The condition
        // is checked only after the clock moves, so even a condition that already holds costs one
        // round.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
