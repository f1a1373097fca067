/*
 * At process start, before any activity runs, registers this Application with AppContext,
 * initialises Prefs, then starts ShareTraceUtils' install tracing, in that order.
 */
package com.selrinia.aprilIdiom;

import android.app.Application;

import com.mia.commons.AppContext;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ShareTraceUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        Prefs.init(this);
        ShareTraceUtils.initInstallTrace();
    }
}
