/*
 * Gives static access to the application context held by the commons AppContext, and to that
 * context's resources.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.res.Resources;

import com.mia.commons.AppContext;

public class AppContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }
}
