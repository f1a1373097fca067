// Stand-in for the CacheWebView library (not served by any registry): the cache settings.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {

    public static class Builder {

        public File cacheDir;
        public long maxSize;
        public int connectTimeoutSeconds;
        public int readTimeoutSeconds;
        public boolean debug;
        public CacheExtensionConfig extensions;

        /** This stand-in reads neither the context nor the value that q sets. */
        public Builder(Context context) {
        }

        public Builder setCachePath(File dir) {
            cacheDir = dir;
            return this;
        }

        public Builder q(String value) {
            return this;
        }

        public Builder setCacheSize(long bytes) {
            maxSize = bytes;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            connectTimeoutSeconds = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(int seconds) {
            readTimeoutSeconds = seconds;
            return this;
        }

        public Builder setDebug(boolean enabled) {
            debug = enabled;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensions = config;
            return this;
        }
    }
}
