// Stand-in for the CacheWebView library (not served by any registry): a small disk cache of
// static web resources for the X5 WebView.
package ren.yale.android.cachewebviewlib;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor.Builder config;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        config = builder;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        if (config == null || url == null || !url.startsWith("http")) {
            return null;
        }
        String mimeType = config.extensions.mimeType(url);
        if (mimeType == null) {
            return null;
        }
        try {
            File file = new File(config.cacheDir, md5(url));
            if (!file.exists()) {
                store(file, fetch(url));
                log("cached " + url);
            } else {
                log("from cache " + url);
            }
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
        } catch (IOException | NoSuchAlgorithmException e) {
            log("not cached " + url + ": " + e);
            return null;
        }
    }

    private byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeoutSeconds * 1000);
        connection.setReadTimeout(config.readTimeoutSeconds * 1000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Writes the resource whole under its name, first emptying the cache when it would grow past its size. */
    private synchronized void store(File file, byte[] data) throws IOException {
        if (data.length > config.maxSize) {
            throw new IOException("larger than the cache");
        }
        config.cacheDir.mkdirs();
        File[] files = config.cacheDir.listFiles();
        long used = 0;
        for (File cached : files) {
            used += cached.length();
        }
        // When the new file would push the total past the size limit, this stub deletes every
        // cached file at once, whereas the library's cache, built on OkHttp's disk cache, evicts
        // the least recently used entries.
        if (used + data.length > config.maxSize) {
            for (File cached : files) {
                cached.delete();
            }
        }
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        if (!part.renameTo(file)) {
            throw new IOException("not stored");
        }
    }

    private static String md5(String url) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
        return String.format("%032x", new BigInteger(1, digest));
    }

    private void log(String msg) {
        if (config.debug) {
            Log.d("CacheWebView", msg);
        }
    }
}
