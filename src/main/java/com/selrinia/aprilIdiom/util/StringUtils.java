/*
 * Null-tolerant string checks: null counts as empty, and two nulls compare equal.
 */
package com.selrinia.aprilIdiom.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
