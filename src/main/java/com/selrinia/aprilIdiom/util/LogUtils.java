/*
 * Writes debug-level log lines under a fixed tag, or under a tag the caller gives.
 */
package com.selrinia.aprilIdiom.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "aprilIdiom";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
