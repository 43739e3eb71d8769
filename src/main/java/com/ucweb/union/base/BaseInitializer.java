package com.ucweb.union.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread poster of the SDK; init() is called by AdsBootstrap before any module starts.
 */
public final class BaseInitializer {

    private static Handler handler;

    private BaseInitializer() {
    }

    public static void init() {
        // Bound to the main looper, so posted tasks run on the main thread whatever thread posts
        // them.
        handler = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable task) {
        // Throws NullPointerException if init() has not run.
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
