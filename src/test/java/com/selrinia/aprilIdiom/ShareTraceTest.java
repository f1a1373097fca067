/*
 * Checks how ShareTraceUtils finds and stores the inviter id through the clipboard, the API server
 * and install parameters, and how ChannelUtils derives and caches the channel. Results are read
 * through getShareUserId, the server's recorded reports and the clipboard state.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.selrinia.apiutils.util.SharedPrefStore;
import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.ChannelUtils;
import com.selrinia.aprilIdiom.util.ShareTraceUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShareTraceTest extends AppTestBase {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void clipboardInviteIdIsStoredAndReported() throws Exception {
        // A clipboard text of inviteId=42 is expected to win: id 42 stored, clipboard emptied and
        // one checkTraceShare report marked clip.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "inviteId=42"));
        ShareTraceUtils.fetchInviteId();
        assertEquals("42", ShareTraceUtils.getShareUserId());
        assertFalse(clipboard().hasPrimaryClip());
        waitFor(() -> server.reports.size() == 1);
        assertTrue(server.reports.get(0).contains("\"type\":\"checkTraceShare\""));
        assertTrue(server.reports.get(0).contains("\"isFrom\":\"clip\""));
    }

    @Test
    public void otherwiseTheServerAnswersForThisClient() throws Exception {
        // No value after inviteId, so the lookup falls through to the server, which answers 7 for
        // the loopback client.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "inviteId"));
        server.registerInviteId("127.0.0.1", 7);
        ShareTraceUtils.fetchInviteId();
        // waitFor also runs the main-looper post that delivers the server's answer.
        waitFor(() -> server.reports.size() == 1);
        assertEquals("7", ShareTraceUtils.getShareUserId());
        assertTrue(server.reports.get(0).contains("\"isFrom\":\"http\""));

        // a stored id is kept: no clipboard read, no request
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "inviteId=42"));
        ShareTraceUtils.fetchInviteId();
        // The clipboard is left untouched because an id is already stored.
        assertTrue(clipboard().hasPrimaryClip());
        assertEquals("7", ShareTraceUtils.getShareUserId());
    }

    @Test
    public void theServersMinusOneStoresAnEmptyId() throws Exception {
        server.registerInviteId("127.0.0.1", -1);
        ShareTraceUtils.fetchInviteId();
        // The id lands under shareUserId in the apiutils preferences once the answer is handled;
        // -1 becomes an empty string.
        waitFor(() -> AppContextHolder.getContext().getSharedPreferences("apiutils", 0).contains("shareUserId"));
        assertEquals("", ShareTraceUtils.getShareUserId());
    }

    @Test
    public void installTraceStoresTheInviteIdInBothFormats() {
        // Install params in the #/?inviteId= form and as a bare number both yield the id.
        ShareTrace.setInstallParams("shareTraceAppKey=k#/?inviteId=123");
        ShareTraceUtils.initInstallTrace();
        assertEquals("123", ShareTraceUtils.getShareUserId());
        ShareTrace.setInstallParams("456");
        ShareTraceUtils.initInstallTrace();
        assertEquals("456", ShareTraceUtils.getShareUserId());

        // With null params the stored empty id is expected to remain.
        SharedPrefStore.getInstance().putString("shareUserId", "");
        ShareTrace.setInstallParams(null);
        ShareTraceUtils.initInstallTrace();
        assertEquals("", ShareTraceUtils.getShareUserId());
    }

    @Test
    public void channelComesFromTheApkElseTt() throws Exception {
        Context context = AppContextHolder.getContext();
        File apk = new File(context.getCacheDir(), "app.apk");
        // An empty zip with a META-INF/channel_ entry acts as the APK; the text after channel_
        // becomes the channel.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel_huawei"));
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("huawei", ChannelUtils.getChannel(context));
        // Deleting the file still yields the same channel, showing the value is cached in
        // ChannelUtils.channel.
        assertTrue(apk.delete());
        assertEquals("huawei", ChannelUtils.getChannel(context));

        // With the cache cleared and the APK gone, the lookup falls back to tt.
        ChannelUtils.channel = null;
        assertEquals("tt", ChannelUtils.getChannel(context));
    }
}
