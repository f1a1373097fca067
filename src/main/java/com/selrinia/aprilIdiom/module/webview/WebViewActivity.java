/*
 * Shows the intent's url in a fresh WebView with JavaScript on, titled by the intent's title
 * extra.
 */
package com.selrinia.aprilIdiom.module.webview;

import android.content.Intent;
import android.os.Bundle;

import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The default of true means the page gets PageBridge only when the caller passes
        // isOnlyShowInfo explicitly as false.
        if (!intent.getBooleanExtra("isOnlyShowInfo", true)) {
            webView.addJavascriptInterface(new MainActivity.PageBridge(), MainActivity.JS_INTERFACE_NAME);
        }
        setContentView(webView);
        webView.loadUrl(intent.getStringExtra("url"));
    }
}
