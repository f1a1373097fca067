// Stand-in for the apiutils library (not served by any registry): logs to android Log.
package com.selrinia.apiutils.util;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
