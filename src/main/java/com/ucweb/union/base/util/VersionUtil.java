package com.ucweb.union.base.util;

import android.os.Build;

/**
 * Android API level checks.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    /**
     * Compare with Build.VERSION_CODES constants; true on that level and above.
     */
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
