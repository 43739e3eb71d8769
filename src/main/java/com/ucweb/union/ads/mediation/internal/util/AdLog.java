package com.ucweb.union.ads.mediation.internal.util;

import android.util.Log;

/**
 * The SDK's log lines, written through android.util.Log.
 */
public final class AdLog {
    /**
     * Tag of every overload that takes no tag.
     */
    private static final String TAG = "MediationSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Same level as log(); the two names write identically.
     */
    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Written at verbose level, below debug.
     */
    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
