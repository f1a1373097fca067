/*
 * Builds explicit intents for the app's main screen and its in-app web page screen, then starts
 * them from the given context.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.Intent;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.webview.WebViewActivity;

public class ActivityLauncher {

    /**
     * Sets no new-task flag, so the context passed here is expected to be an Activity.
     */
    public static void startMainActivity(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url, String title) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isOnlyShowInfo", true);
        // The new-task flag lets this start from an application context or any other non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
