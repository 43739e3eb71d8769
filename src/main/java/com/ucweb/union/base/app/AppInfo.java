package com.ucweb.union.base.app;

import android.content.Context;

import com.ucweb.union.base.AppContext;

/**
 * Label and version of the host app, loaded by init().
 */
public final class AppInfo {

    private static String name;

    private static String version;

    private AppInfo() {
    }

    /**
     * Must run after AppContext.context is set; until it runs, getName and getVersion return null.
     */
    public static void init() {
        final Context context = AppContext.context;
        // String.valueOf turns the CharSequence label into a String.
        name = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        version = AppHolder.getVersionName();
    }

    public static String getName() {
        return name;
    }

    public static String getVersion() {
        return version;
    }
}
