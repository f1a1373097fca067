/*
 * Starts system activities for sharing, viewing, the in-app browser and the clipboard from the
 * application context held by AppContextHolder; since that context is not an Activity, the intents
 * this class starts itself carry FLAG_ACTIVITY_NEW_TASK. Share intents go through a chooser titled
 * by the caller.
 */
package com.selrinia.aprilIdiom.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selrinia.xiaomoIdiomFuli.R;

public class ShareUtils {

    public static void shareText(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(intent, title);
    }

    /** 分享图片；data:image 地址先存为图片 */
    public static void shareImage(String title, String text, String desc, String image) {
        // A data: URL is first saved as a picture; if that fails the share is silently skipped.
        Uri uri = image.startsWith("data:") ? ImageUtils.saveDataImage(AppContextHolder.getContext(), image) : Uri.parse(image);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, desc);
        // Lets the chosen app read the content Uri this app shares.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(intent, title);
    }

    public static void openUrl(String url) {
        Context context = AppContextHolder.getContext();
        // Opens the address in the app's own WebViewActivity titled with the app name, not an
        // outside browser.
        ActivityLauncher.openWebView(context, url, context.getString(R.string.app_name));
    }

    public static void openView(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    public static void copyText(String text) {
        Context context = AppContextHolder.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's current clip, then confirms with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToast(context, context.getString(R.string.text_copied));
    }

    private static void startChooser(Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(chooser);
    }
}
