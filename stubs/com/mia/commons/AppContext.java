// Stand-in for the com.mia.commons library (not served by any registry): holds the app's context.
package com.mia.commons;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
