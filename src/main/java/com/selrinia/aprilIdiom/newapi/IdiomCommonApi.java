/*
 * Fetches the inviter id for this app's channel: a ThreadUtils task GETs the endpoint, reads the
 * whole body, copies its data field into a GetInviteIdDTO and posts the callback to the main
 * thread. On any network or parse failure the error is only logged and the callback is not called.
 */
package com.selrinia.aprilIdiom.newapi;

import android.net.Uri;

import com.selrinia.aprilIdiom.dto.GetInviteIdDTO;
import com.selrinia.aprilIdiom.network.RequestCallback;
import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.ChannelUtils;
import com.selrinia.aprilIdiom.util.LogUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class IdiomCommonApi {

    public static void getInviteId(final RequestCallback<GetInviteIdDTO> callback) {
        // Uri.encode keeps a channel with spaces or symbols from breaking the query string.
        final String url = Prefs.getBaseApiHost() + "getInviteId?channel="
                + Uri.encode(ChannelUtils.getChannel(AppContextHolder.getContext()));
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    String body;
                    try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // The \A delimiter makes the whole stream one token; an empty body makes
                        // next() throw, which the outer catch logs.
                        body = scanner.useDelimiter("\\A").next();
                    } finally {
                        connection.disconnect();
                    }
                    final GetInviteIdDTO dto = new GetInviteIdDTO();
                    // A missing or non-numeric data field yields -1: {"data":7} gives 7, {} gives
                    // -1.
                    dto.data = new JSONObject(body).optLong("data", -1);
                    // So callers can touch views, the callback runs on the main looper rather than
                    // the pool thread.
                    ThreadUtils.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onRequestSuccess(dto);
                            } catch (JSONException e) {
                                LogUtils.log("getInviteId:" + e);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.log("getInviteId failed:" + e);
                }
            }
        });
    }
}
