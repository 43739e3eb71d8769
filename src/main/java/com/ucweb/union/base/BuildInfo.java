package com.ucweb.union.base;

import android.os.Build;

/**
 * Build facts of the device the SDK runs on.
 */
public final class BuildInfo {

    // Android OS version, like "4.4.2".
    public static final String version = Build.VERSION.RELEASE;

    /**
     * Holds constants only; never instantiated.
     */
    private BuildInfo() {
    }
}
