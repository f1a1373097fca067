/*
 * Hosts the game page: onCreate records itself in AppHolder, goes full screen, registers
 * PageBridge on the WebView, gives WebViewHelper the view, the game URL from Prefs and the loading
 * view, then starts the invite-id lookup. PageBridge parses each page call's JSON and forwards the
 * command to NativeBridge.
 */
package com.selrinia.aprilIdiom.module.main;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.aprilIdiom.util.AppHolder;
import com.selrinia.aprilIdiom.util.FullScreenHelper;
import com.selrinia.aprilIdiom.util.NativeBridge;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.selrinia.aprilIdiom.util.ShareTraceUtils;
import com.selrinia.aprilIdiom.util.WebViewHelper;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static final String JS_INTERFACE_NAME = "NativeBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so code reached later, such as LoadFailureHandler's dialog, finds this
        // activity.
        AppHolder.activity = this;
        setContentView(ResourceIds.getMainLayout());
        FullScreenHelper.setFullScreen(this);

        WebView webView = findViewById(ResourceIds.getWebViewId());
        // Registered before setupWebView starts loading, so the page's scripts can reach it as
        // window.NativeBridge.
        webView.addJavascriptInterface(new PageBridge(), JS_INTERFACE_NAME);
        WebViewHelper.setupWebView(webView, Prefs.getGameUrl(), findViewById(ResourceIds.getLoadingViewId()));
        ShareTraceUtils.fetchInviteId();
    }

    /** 页面调用原生功能的入口：window.NativeBridge.call(cmd, json) */
    public static class PageBridge {

        @JavascriptInterface
        public void call(String cmd, String json) {
            try {
                NativeBridge.handleNativeCall(cmd, new JSONObject(json));
            } catch (JSONException e) {
                // Malformed JSON drops the command; nothing reaches NativeBridge.
                Log.e("PageBridge", "bad json for " + cmd);
            }
        }
    }
}
