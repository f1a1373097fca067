/*
 * Drives page commands through the PageBridge instance MainActivity registered, as page script
 * would, and checks the intents, saved pictures and clipboard contents that result. Activities are
 * read from the Application's shadow because ShareUtils starts them from the application context.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.webview.WebViewActivity;
import com.selrinia.aprilIdiom.util.ActivityLauncher;
import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.AppHolder;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;

/** The page's commands, sent through the bridge that MainActivity registers on its WebView. */
public class NativeBridgeTest extends AppTestBase {

    private MainActivity.PageBridge page;

    @Before
    public void openGame() throws Exception {
        launch();
        // The same object the page would call as window.NativeBridge.
        page = (MainActivity.PageBridge) gameView().getJavascriptInterface(MainActivity.JS_INTERFACE_NAME);
    }

    private static Intent started() {
        // Returns null when nothing was started, which aCommandMissingAFieldStartsNothing relies
        // on.
        return shadowOf((android.app.Application) AppContextHolder.getContext()).getNextStartedActivity();
    }

    private static Intent shared(String title) {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // Unwraps the chooser after checking its action and title, returning the intent the user
        // would pick a target for.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareText() {
        page.call("shareText", "{\"title\":\"T\",\"text\":\"成语\"}");
        assertEquals("成语", shared("T").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageSavesTheDataPictureFirst() {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // ImageUtils' insert is expected to produce this first-row Uri, so the bytes it writes
        // land in saved.
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(AppContextHolder.getContext().getContentResolver()).registerOutputStream(picture, saved);
        page.call("shareImage", "{\"title\":\"T\",\"text\":\"hi\",\"image\":\"data:image/png;base64,AQID\"}");
        Intent send = shared("T");
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // Three bytes written matches the payload, showing the picture was stored before the
        // chooser opened.
        assertEquals(3, saved.size());
    }

    @Test
    public void openUrlOpensTheInAppPage() {
        page.call("openUrl", "{\"url\":\"https://cdn.app.example/rules.html\"}");
        Intent intent = started();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://cdn.app.example/rules.html", intent.getStringExtra("url"));

        // Builds the activity from the started intent to check that WebViewActivity uses its title
        // and url extras.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), activity.getTitle());
        // setContentView made the WebView the only child of the content frame.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://cdn.app.example/rules.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void openViewAndCopyText() {
        // openView sends an ACTION_VIEW intent for the raw URI string.
        page.call("openView", "{\"uri\":\"market://details?id=x\"}");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());

        // The page-side command name is textCopy, checked through the clipboard's first item.
        page.call("textCopy", "{\"text\":\"复制\"}");
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCommandMissingAFieldStartsNothing() {
        // The field is named link instead of url, so openUrl is expected to start nothing.
        page.call("openUrl", "{\"link\":\"x\"}");
        assertNull(started());
    }

    @Test
    public void startMainActivity() {
        // AppHolder.activity was set by launch() in openGame.
        ActivityLauncher.startMainActivity(AppHolder.activity);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
