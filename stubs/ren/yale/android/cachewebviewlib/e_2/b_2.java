// Stand-in for the CacheWebView library (not served by any registry, kept under the names the
// app calls): the cache settings.
package ren.yale.android.cachewebviewlib.e_2;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.h.a;

public class b_2 {

    public final Context context;
    public File cacheDir;
    public String key;
    public long maxSize;
    public int connectTimeoutSeconds;
    public int readTimeoutSeconds;
    public boolean debug;
    public a extensions;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 s(File dir) {
        cacheDir = dir;
        return this;
    }

    public b_2 q(String value) {
        key = value;
        return this;
    }

    public b_2 t(long bytes) {
        maxSize = bytes;
        return this;
    }

    public b_2 u(int seconds) {
        connectTimeoutSeconds = seconds;
        return this;
    }

    public b_2 w(int seconds) {
        readTimeoutSeconds = seconds;
        return this;
    }

    public b_2 v(boolean enabled) {
        debug = enabled;
        return this;
    }

    public b_2 r(a config) {
        extensions = config;
        return this;
    }
}
