/*
 * Dispatches a named command from web content to ShareUtils, reading the command's arguments from
 * a JSON object; an unknown command does nothing.
 */
package com.selrinia.aprilIdiom.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridge {

    public static void handleNativeCall(String cmd, JSONObject jsonData) {
        // JSONObject.getString throws when a key is missing, so a command missing an argument is
        // logged below and not run.
        try {
            if ("shareText".equals(cmd)) {
                ShareUtils.shareText(jsonData.getString("title"), jsonData.getString("text"));
            } else if ("shareImage".equals(cmd)) {
                String title = jsonData.getString("title");
                String text = jsonData.getString("text");
                // The text value is passed twice and fills both the second and third parameters of
                // shareImage.
                ShareUtils.shareImage(title, text, text, jsonData.getString("image"));
            } else if ("openUrl".equals(cmd)) {
                ShareUtils.openUrl(jsonData.getString("url"));
            } else if ("openView".equals(cmd)) {
                ShareUtils.openView(jsonData.getString("uri"));
            } else if ("textCopy".equals(cmd)) {
                ShareUtils.copyText(jsonData.getString("text"));
            }
        } catch (JSONException e) {
            Log.e("NativeBridge", "NativeBridge:JSONException");
        }
    }
}
