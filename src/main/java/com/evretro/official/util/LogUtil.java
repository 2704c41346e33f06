/*
 * Both kinds write at info level through android.util.Log and, unlike LogUtils, always write,
 * whatever isDebug is.
 */
package com.evretro.official.util;

import android.util.Log;

/**
 * Log lines by kind: Info for the SDK's steps, Network for server answers.
 */
public class LogUtil {
    public static class Info {
        public static void i(String tag, String message) {
            Log.i(tag, message);
        }
    }

    public static class Network {
        public static void i(String tag, String message) {
            Log.i(tag, message);
        }
    }
}
