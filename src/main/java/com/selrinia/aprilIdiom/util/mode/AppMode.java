/*
 * Reports restricted mode, which holds exactly when DeviceCheck finds the device rooted.
 */
package com.selrinia.aprilIdiom.util.mode;

import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.DeviceCheck;

public class AppMode {

    /** 受限模式：设备已 root */
    public static boolean isRestricted() {
        return DeviceCheck.isRooted(AppContextHolder.getContext());
    }
}
