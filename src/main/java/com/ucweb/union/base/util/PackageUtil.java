package com.ucweb.union.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ucweb.union.base.AppContext;

/**
 * Package manager look-ups.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0: only existence matters, and a missing package throws NameNotFoundException.
            AppContext.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's own ApplicationInfo with its manifest meta-data, or null.
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            // GET_META_DATA fills metaData; without it the manifest meta-data would be null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
