/*
 * Static slot holding the MainActivity set by its onCreate, read where an Activity is needed, such
 * as LoadFailureHandler's dialog.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;

public class AppHolder {

    public static Activity activity;
}
