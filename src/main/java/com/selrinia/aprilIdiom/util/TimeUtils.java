/*
 * Returns the current wall-clock time in milliseconds through a static call.
 */
package com.selrinia.aprilIdiom.util;

public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
