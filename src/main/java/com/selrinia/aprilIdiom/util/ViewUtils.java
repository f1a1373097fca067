/*
 * Hides a view without keeping its layout space.
 */
package com.selrinia.aprilIdiom.util;

import android.view.View;

public class ViewUtils {

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
