/*
 * Shows a short toast using the application context; any Throwable raised while creating or
 * showing it is swallowed, so callers never see a failure.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(final Context context, final String text) {
        try {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
    }

}
