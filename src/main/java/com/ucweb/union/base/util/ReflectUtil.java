package com.ucweb.union.base.util;

import android.util.Log;

/**
 * Reflective calls; a missing class or method, or a failing call, is logged and gives null.
 */
public final class ReflectUtil {

    private static final String TAG = ReflectUtil.class.getSimpleName();

    private ReflectUtil() {
    }

    public static Object invokeStatic(String className, String methodName, Class<?>[] paramTypes, Object... args) {
        try {
            // Only public methods, own or inherited, are found; a null target means the method
            // must be static.
            return Class.forName(className).getMethod(methodName, paramTypes).invoke(null, args);
        } catch (Exception e) {
            Log.w(TAG, "invokeStatic " + className + "." + methodName + " failed", e);
            return null;
        }
    }
}
