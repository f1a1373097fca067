/*
 * Exercises the WebView clients WebViewHelper installs on the game view: reload and failure
 * handling for load errors, which HTTP errors are reported, camera and microphone permission by
 * origin, the disk cache for static files, downloads and callJs. Reports are read from the API
 * server's list as org.json text.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.WebViewHelper;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WebViewHelperTest extends AppTestBase {

    /**
     * A script address, not the game page, used as the failing URL.
     */
    private static final String FAILING = "https://cdn.app.example/game.js";

    private static WebResourceRequest get(String url) {
        // Minimal WebResourceRequest: getUrl answers the given address and other methods answer
        // GET, enough for the clients' checks.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : "GET");
    }

    @Test
    public void loadErrorsReloadThreeTimesThenReportFailure() throws Exception {
        launch();
        WebView web = WebViewHelper.getWebView();
        WebViewClient client = web.getWebViewClient();
        web.loadUrl("about:blank");
        // With debug off the first error causes no reload: the last loaded URL stays about:blank.
        client.onReceivedError(web, -2, "", FAILING);
        assertEquals("about:blank", gameView().getLastLoadedUrl());

        // Same call UtilTest uses to turn isDebugEnabled on.
        Prefs.putBoolean("", true);
        // Three errors in a row each reload the game URL from Prefs.
        for (int i = 0; i < 3; i++) {
            web.loadUrl("about:blank");
            client.onReceivedError(web, -6, "", FAILING);
            assertEquals(Prefs.getGameUrl(), gameView().getLastLoadedUrl());
        }
        // The fourth error gives up: the view is loaded with empty data and the failure dialog is
        // shown.
        client.onReceivedError(web, -12, "", FAILING);
        assertEquals("", gameView().getLastLoadData().data);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button reloads the WebView exactly once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> gameView().getReloadInvocations() == 1);

        // Four reports are awaited and the fourth is the jsGameError for the failing address.
        waitFor(() -> server.reports.size() == 4);
        assertTrue(server.reports.get(3).contains("\"type\":\"jsGameError\""));
        // org.json escapes slashes as \/, so the expected text is escaped the same way.
        assertTrue(server.reports.get(3).contains(FAILING.replace("/", "\\/")));
    }

    @Test
    public void onlyA404OfTheGamePageIsReported() throws Exception {
        launch();
        WebView web = WebViewHelper.getWebView();
        WebResourceResponse notFound = new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null);
        // A 404 for a sub-resource is ignored; the same 404 for the game page produces the one
        // report.
        web.getWebViewClient().onReceivedHttpError(web, get(FAILING), notFound);
        web.getWebViewClient().onReceivedHttpError(web, get(Prefs.getGameUrl()), notFound);
        waitFor(() -> server.reports.size() == 1);
        assertTrue(server.reports.get(0).contains(Prefs.getGameUrl().replace("/", "\\/")));
    }

    @Test
    public void onlyTheGamePageIsGrantedCameraOrMicrophone() throws Exception {
        launch();
        List<String> answers = new ArrayList<>();
        // The game page's origin is asked first, then an outside origin; grant records the
        // resource, deny records denied.
        for (String origin : new String[]{Prefs.getGameUrl(), "https://ads.example/"}) {
            gameView().getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { answers.add(resources[0]); }
                public void deny() { answers.add("denied"); }
            });
        }
        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE, "denied"), answers);
    }

    @Test
    public void staticResourcesAreServedFromTheDiskCache() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port; the handler counts requests so the test can see
        // cache hits.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("var a=1;".getBytes());
            exchange.close();
        });
        files.start();
        try {
            launch();
            WebView web = WebViewHelper.getWebView();
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/js/app.js?v=2";
            // Two identical requests must return the same script with a JavaScript MIME type while
            // hitting the server once, so the second comes from the cache.
            for (int i = 0; i < 2; i++) {
                WebResourceResponse response = web.getWebViewClient().shouldInterceptRequest(web, get(url));
                assertEquals("application/javascript", response.getMimeType());
                assertEquals("var a=1;", new String(response.getData().readAllBytes()));
            }
            assertEquals(1, hits.get());
            // Through the string overload, an HTML file on the same server is not intercepted, so
            // the WebView loads it itself.
            assertNull(web.getWebViewClient().shouldInterceptRequest(web, url.replace("app.js", "index.html")));
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void downloadsSaveDataImagesAndViewOtherAddresses() throws Exception {
        MainActivity activity = launch();
        DownloadListener downloads = gameView().getDownloadListener();
        // A non-data address is handed to the system as an ACTION_VIEW intent.
        downloads.onDownloadStart("https://cdn.app.example/a.apk", "", "", "", 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://cdn.app.example/a.apk", view.getDataString());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric gives a test's first insert the id 1
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        // A data:image URL is decoded and its bytes written unchanged into the picture's stream.
        downloads.onDownloadStart("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "", "", "", 0);
        assertArrayEquals(png, saved.toByteArray());
    }

    @Test
    public void callJsCallsThePageFunction() throws Exception {
        launch();
        WebViewHelper.callJs("fn", "a", 1);
        // Arguments are passed as quoted strings, so 1 arrives as '1'.
        assertEquals("javascript:fn('a','1')", gameView().getLastLoadedUrl());
    }
}
