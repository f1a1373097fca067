/*
 * Configures one WebView from the com.tencent.smtt SDK that hosts the game page, keeping the view
 * and the page URL in static fields. setupWebView must run first: it stores both, routes requests
 * through a disk cache interceptor, enables JavaScript and storage, installs clients for errors,
 * page finish, permissions and downloads, then loads the page. callJs later turns a function name
 * and arguments into a javascript: URL and loads it on the activity's UI thread.
 * AppHolder.activity supplies the activity used for the cache path, UI-thread posting and download
 * intents.
 */
package com.selrinia.aprilIdiom.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.selrinia.aprilIdiom.network.logReport.LogReporter;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewHelper {

    /**
     * Both fields are set only by setupWebView and read by callJs, getWebView and the clients, so
     * they stay null until setup runs.
     */
    private static String pageUrl;
    private static WebView webView;

    /**
     * Each argument becomes its toString() in single quotes, joined by commas. callJs("onShare",
     * 1, "ok") loads javascript:onShare('1','ok'), and no arguments give onShare().
     */
    public static void callJs(final String function, Object... args) {
        StringBuilder script = new StringBuilder();
        script.append("javascript:");
        script.append(function);

        script.append("(");
        for (int i = 0; i< args.length; i++) {
            script.append("'");
            script.append(args[i].toString());
            script.append("'");

            if (i<args.length-1) {
                script.append(",");
            }
        }
        script.append(")");
        final String jsString = script.toString();
        // loadUrl is posted to the activity's UI thread, so callJs can be called from any thread.
        AppHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(jsString);
            }
        });
    }

    public static WebView getWebView() {
        return webView;
    }

    /**
     * A later call replaces the stored view and URL and installs fresh clients, including a new
     * error counter.
     */
    public static void setupWebView(final WebView webview, String gameUrl, final View loadingView) {
        webView = webview;
        pageUrl = gameUrl;

        // 配置 WebView 缓存拦截
        WebViewCacheInterceptor.Builder cwvBuilder = new WebViewCacheInterceptor.Builder(AppHolder.activity.getApplication());
        // Cache files go in a webViewCache folder under the app cache directory, capped at 1024 *
        // 1024 * 1024 bytes (1 GiB), with 60-second connect and read timeouts.
        cwvBuilder.setCachePath(new File(AppHolder.activity.getCacheDir(), "webViewCache"));
        cwvBuilder.q("");
        cwvBuilder.setCacheSize(1024 * 1024 * 1024);
        cwvBuilder.setConnectTimeoutSecond(60);
        cwvBuilder.setReadTimeoutSecond(60);
        cwvBuilder.setDebug(false);
        cwvBuilder.setCacheExtensionConfig(new CacheExtensionConfig());

        // Initialises the shared interceptor instance that both shouldInterceptRequest overrides
        // call.
        WebViewCacheInterceptorInst.getInstance().init(cwvBuilder);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);


        // The view's own HTTP cache is bypassed; resource requests go through the interceptor in
        // shouldInterceptRequest instead.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 播放页面的音频时，需要用户交互
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        webView.setWebViewClient(new WebViewClient() {

            // Counts errors for this client across reloads and is never reset when a load
            // succeeds.
            private int errorCount = 0;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // With debug off this returns at once, so the reporting, the retries and the
                // fallback below all happen only in debug.
                if (!Prefs.isDebugEnabled()) {
                    return;
                }
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_BAD_URL || errorCode == ERROR_HOST_LOOKUP) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("failingUrl", failingUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogReporter.report("jsGameError", jsonObject);
                }

                // Example: errors one to three each reload pageUrl; the fourth blanks the view and
                // hands off to LoadFailureHandler.
                errorCount++;
                if (errorCount <= 3) {
                    webView.loadUrl(pageUrl);
                } else {
                    view.loadData("", null, null);
                    LoadFailureHandler.handle("", "");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String finalUrl = request.getUrl().toString();
                int statusCode = errorResponse.getStatusCode();

                // Only a 404 on exactly the page URL is reported; other URLs and other status
                // codes are ignored here.
                if (StringUtils.isEqual(pageUrl, finalUrl) && statusCode == 404) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("url", pageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogReporter.report("jsGameError", jsonObject);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Hides the loading view after every finished page, reloads included; a null loading
            // view is allowed.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingView != null) {
                    ViewUtils.hide(loadingView);
                }
            }


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Below Lollipop the request is neither granted nor denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin(), game = Uri.parse(pageUrl);
                    // Grants every requested resource only when the origin's scheme and authority
                    // both match pageUrl's. For an https page, an http origin on the same host is
                    // denied.
                    if (StringUtils.isEqual(origin.getScheme(), game.getScheme())
                            && StringUtils.isEqual(origin.getAuthority(), game.getAuthority())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });

        // Downloads go to DownloadHandler instead of being fetched by the view.
        webView.setDownloadListener(new DownloadHandler());
        webView.loadUrl(pageUrl);
    }

    private static class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            LogUtils.log("onDownloadStart.url:" + url);
            LogUtils.log("onDownloadStart.userAgent:" + userAgent);
            LogUtils.log("onDownloadStart.contentDisposition:" + contentDisposition);
            LogUtils.log("onDownloadStart.mimetype:" + mimetype);
            LogUtils.log("onDownloadStart.contentLength:" + contentLength);

            // "data:image" is exactly 10 characters long, so this compares the URL's prefix. Data
            // image URLs go to ImageUtils, and any other URL opens in an outside viewer through
            // ACTION_VIEW.
            if ("data:image".equals(url.substring(0, 10))) {
                ImageUtils.handleDataImage(AppHolder.activity, url);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AppHolder.activity.startActivity(intent);
            }
        }
    }
}
