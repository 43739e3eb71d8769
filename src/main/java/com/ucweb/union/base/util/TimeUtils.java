package com.ucweb.union.base.util;

/**
 * Current time: getTime() in seconds (the unit of the config expire column), now() in
 * milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getTime() {
        // Integer division drops the milliseconds: 1500 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
