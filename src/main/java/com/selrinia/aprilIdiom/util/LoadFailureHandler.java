/*
 * Shows a dialog on AppHolder.activity saying the page failed to load, with a button that reloads
 * WebViewHelper's WebView.
 */
package com.selrinia.aprilIdiom.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selrinia.xiaomoIdiomFuli.R;

public class LoadFailureHandler {

    /** 告诉用户页面加载失败，并提供重新加载；参数为空时用默认文案 */
    public static void handle(String title, String message) {
        // Needs AppHolder.activity already set by MainActivity.onCreate; null or empty texts fall
        // back to string resources.
        new AlertDialog.Builder(AppHolder.activity)
                .setTitle(StringUtils.isEmpty(title) ? AppHolder.activity.getString(R.string.load_failed_title) : title)
                .setMessage(StringUtils.isEmpty(message) ? AppHolder.activity.getString(R.string.load_failed_message) : message)
                .setPositiveButton(R.string.reload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebViewHelper.getWebView().reload();
                    }
                })
                .show();
    }
}
