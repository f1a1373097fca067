/*
 * Sends a log report in the background: the caller's thread only builds the endpoint URL, then a
 * ThreadUtils task wraps type, data and the app channel in one JSON body, POSTs it as UTF-8 and
 * logs either the response code or the failure.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.util.AppContextHolder;
import com.selrinia.aprilIdiom.util.ChannelUtils;
import com.selrinia.aprilIdiom.util.LogUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ThreadUtils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LogReporter {

    /** 上报日志：类型、数据和渠道，POST 到接口服务器 */
    public static void report(final String type, final JSONObject json) {
        // Read at call time, so a host change made after report returns does not move an already
        // queued report.
        final String url = Prefs.getBaseApiHost() + "logReport";
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("type", type);
                    body.put("data", json);
                    body.put("channel", ChannelUtils.getChannel(AppContextHolder.getContext()));

                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // Closing the stream ends the body; getResponseCode then waits for the
                    // server's answer.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    LogUtils.log("report " + type + ":" + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // A failure such as an unreachable host is logged and the report is dropped;
                    // there is no retry.
                    LogUtils.log("report " + type + " failed:" + e);
                }
            }
        });
    }
}
