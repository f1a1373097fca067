/*
 * Launches the app through its launcher intent and checks that MainActivity loads the game URL
 * from Prefs, registers the page bridge and keeps the loading view visible until the page
 * finishes.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.selrinia.aprilIdiom.util.WebViewHelper;

import org.junit.Test;

/** The app's start, as README's start command runs it: prints what opened. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensTheGamePage() throws Exception {
        MainActivity activity = launch();
        View loadingView = activity.findViewById(ResourceIds.getLoadingViewId());
        String loaded = gameView().getLastLoadedUrl();
        Object bridge = gameView().getJavascriptInterface(MainActivity.JS_INTERFACE_NAME);
        // Printed so a run of this test shows what started and what it loaded.
        System.out.println("opened " + activity.getClass().getName());
        System.out.println("game address loaded: " + loaded);
        System.out.println("JavaScript interface: " + MainActivity.JS_INTERFACE_NAME + " -> " + bridge);
        System.out.println("loading view shown: " + (loadingView.getVisibility() == View.VISIBLE));

        assertEquals(Prefs.getGameUrl(), loaded);
        assertNotNull(bridge);
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        // Simulates the page finishing through WebViewHelper's client, which is expected to hide
        // the loading view.
        WebViewHelper.getWebView().getWebViewClient().onPageFinished(WebViewHelper.getWebView(), loaded);
        assertEquals(View.GONE, loadingView.getVisibility());
    }
}
