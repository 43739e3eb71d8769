package com.ucweb.union.base.debug;

import android.util.Log;

/**
 * Debug checks: a failed check is logged, never thrown.
 */
public final class DebugAssert {

    private static final String TAG = DebugAssert.class.getSimpleName();

    private DebugAssert() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            // Logged at warn level, and the caller continues whatever the result.
            Log.w(TAG, "check failed: " + message);
        }
    }
}
