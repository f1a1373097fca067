// Stand-in for the CacheWebView library (not served by any registry): which addresses are
// static resources worth caching, by their file extension.
package ren.yale.android.cachewebviewlib.config;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CacheExtensionConfig {

    private final Map<String, String> mimeTypes = new HashMap<>();

    public CacheExtensionConfig() {
        String[] pairs = {"js", "application/javascript", "css", "text/css", "png", "image/png",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp",
                "svg", "image/svg+xml", "ico", "image/x-icon", "mp3", "audio/mpeg",
                "ttf", "font/ttf", "woff", "font/woff", "woff2", "font/woff2"};
        for (int i = 0; i < pairs.length; i += 2) {
            mimeTypes.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The MIME type of a static resource's address, null when the address is not one. */
    public String mimeType(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null || path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return null;
        }
        return mimeTypes.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }
}
