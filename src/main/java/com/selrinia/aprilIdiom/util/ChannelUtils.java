/*
 * Resolves the distribution channel once, uses "tt" when the reader returns nothing, and caches
 * the result in a static field.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.text.TextUtils;

import app.channel.reader.core.ChannelReader;

public class ChannelUtils {

    public static String channel;

    public static String getChannel(Context context) {
        // Any non-null value, including one assigned from outside, is returned without reading or
        // logging again.
        if (channel != null) {
            return channel;
        }

        channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "tt";
        }

        LogUtils.logWithTag("ChannelUtils", channel);
        return channel;
    }
}
