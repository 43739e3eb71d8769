package com.ucweb.union.base.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ucweb.union.base.AppContext;

/**
 * Facts of the host app and its threads.
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Context getContext() {
        return AppContext.context;
    }

    /**
     * True only on the thread that runs the main looper.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getPackageName() {
        return AppContext.context.getPackageName();
    }

    public static String getVersionName() {
        final PackageInfo info = getPackageInfo();
        // Gives an empty name, and code 0, when the package cannot be found.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        final PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Needs AppContext.context set, or this throws NullPointerException.
            return AppContext.context.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
