/*
 * Parses an HTML string into styled text, using the legacy mode flag on Android N and later and
 * the single-argument call before N.
 */
package com.selrinia.aprilIdiom.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
