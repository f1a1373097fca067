/*
 * Root check that reports every device as not rooted, whatever context is passed.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;

public class DeviceCheck {

    public static boolean isRooted(Context context) {
        return false;
    }

}
