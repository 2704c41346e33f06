/*
 * Wraps android.util.Log's debug, error and warning levels behind one flag.
 */
package com.evretro.official.util;

import android.util.Log;

/**
 * Debug log lines, written only when isDebug is on ("log" in channel.properties).
 */
public class LogUtils {
    /**
     * Public and static, so one switch governs every caller; it is read on each call, so a change
     * takes effect at once.
     */
    public static boolean isDebug = false;

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }
}
