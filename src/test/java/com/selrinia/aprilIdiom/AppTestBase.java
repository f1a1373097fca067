/*
 * Shared Robolectric setup: before each test it makes sure one ApiServer exists, clears its
 * recorded reports and the app's preferences, points the API host at it and resets the cached
 * channel. Helpers launch MainActivity as the launcher would, reach the game WebView's shadow and
 * poll for background results.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.ChannelUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.WebViewHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/** Starts the stand-in API server once, points the app at it and clears what tests left behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @Before
    public void pointAtApiServer() throws Exception {
        // Created once and kept static, so later tests reuse the same server.
        if (server == null) {
            server = new ApiServer();
        }
        server.reports.clear();
        Prefs.getPreferences().edit().clear().commit();
        Prefs.setBaseApiHost(server.host());
        // Clears ChannelUtils' cached channel so the next lookup reads it again.
        ChannelUtils.channel = null;
    }

    /** Opens the app as the launcher does. */
    protected static MainActivity launch() throws Exception {
        Context context = AppContextHolder.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // asSubclass throws if the manifest's launcher is not a MainActivity; setup() runs create,
        // start and resume.
        return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), intent).setup().get();
    }

    protected static ShadowWebView gameView() {
        // The app's WebView wraps an android.webkit.WebView reached through getView(), whose
        // shadow records loads and interfaces.
        return shadowOf((android.webkit.WebView) WebViewHelper.getWebView().getView());
    }

    /** Runs the main looper until the condition holds (work on ThreadUtils' pool answers there). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 passes of 20 ms, about five seconds, each running queued main-looper work
        // such as callbacks posted by IdiomCommonApi.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
