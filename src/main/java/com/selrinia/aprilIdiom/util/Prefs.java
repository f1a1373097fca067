/*
 * Stores app settings as strings and booleans in one private SharedPreferences file named after
 * the package. init must run before any other call, because every read and write goes through
 * getPreferences, which throws while the file is unset. The typed setters skip empty values, so a
 * stored setting cannot be cleared through them. The matching getters return a fixed fallback
 * whenever the stored value is empty.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class Prefs {

    private static final String QQ_GROUP_ACCOUNT_KEY = "qqGroupAccountKey";
    private static final String QQ_GROUP_ACCOUNT_JOIN_KEY = "qqGroupAccountJoinKey";
    private static final String BASE_API_HOST_KEY = "baseApiHostKey";
    private static final String SHARED_URL_KEY = "sharedUrlKey";
    private static final String GAME_URL_KEY = "gameUrlKey";

    private static SharedPreferences preferences;

    /**
     * Throws instead of returning null, so a missing init call fails at its first use.
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new RuntimeException("Prefs class not correctly instantiated please call Prefs.init(context) in the Application class onCreate.");
        }
        return preferences;
    }

    /**
     * An argument that StringUtils.isEmpty accepts is ignored and leaves any earlier value in
     * place; the other setters follow the same rule.
     */
    public static void setQqGroupAccount(String qqGroupAccount) {
        if (!StringUtils.isEmpty(qqGroupAccount)) {
            putString(QQ_GROUP_ACCOUNT_KEY, qqGroupAccount);
        }
    }

    public static String getQqGroupAccount() {
        String qqGroupAccount = getString(QQ_GROUP_ACCOUNT_KEY, "");
        if (StringUtils.isEmpty(qqGroupAccount)) {
            qqGroupAccount = "";
        }
        return qqGroupAccount;
    }

    public static void setQqGroupAccountJoin(String qqGroupAccountJoin) {
        if (!StringUtils.isEmpty(qqGroupAccountJoin)) {
            putString(QQ_GROUP_ACCOUNT_JOIN_KEY, qqGroupAccountJoin);
        }
    }

    public static String getQqGroupAccountJoin() {
        String qqGroupAccountJoin = getString(QQ_GROUP_ACCOUNT_JOIN_KEY, "");
        if (StringUtils.isEmpty(qqGroupAccountJoin)) {
            qqGroupAccountJoin = "";
        }
        return qqGroupAccountJoin;
    }

    public static void setBaseApiHost(String baseApiHost) {
        if (!StringUtils.isEmpty(baseApiHost)) {
            putString(BASE_API_HOST_KEY, baseApiHost);
        }
    }

    /**
     * With nothing saved, or an empty value saved, the built-in base host is returned.
     */
    public static String getBaseApiHost() {
        String baseApiHost = getString(BASE_API_HOST_KEY, "");
        if (StringUtils.isEmpty(baseApiHost)) {
            baseApiHost = "https://api.app.example/";
        }
        return baseApiHost;
    }

    public static void setSharedUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            putString(SHARED_URL_KEY, url);
        }
    }

    public static String getSharedUrl() {
        String url = getString(SHARED_URL_KEY, "");
        if (StringUtils.isEmpty(url)) {
            url = "https://cdn.app.example/h5GameDownload/h5/index.html?";
        }
        return url;
    }

    public static void setGameUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            putString(GAME_URL_KEY, url);
        }
    }

    public static String getGameUrl() {
        String url = getString(GAME_URL_KEY, "");
        if (StringUtils.isEmpty(url)) {
            url = "https://cdn.app.example/h5Game/h5/index.html";
        }
        return url;
    }

    public static void putString(String what, String value) {
        SharedPreferences.Editor edits = getPreferences().edit();
        edits.putString(what, value);

        // apply was added in Gingerbread, so older releases fall back to the blocking commit;
        // apply writes to disk in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edits.commit();
        } else {
            edits.apply();
        }
    }

    public static String getString(String what, String def) {
        return getPreferences().getString(what, def);
    }

    /**
     * Only the first call opens the file; later calls, even with a different context, keep the
     * existing instance.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + "", Context.MODE_PRIVATE);
        }
    }

    /**
     * Uses the same choice between commit and apply as putString.
     */
    public static void putBoolean(String what, boolean value) {
        SharedPreferences.Editor edits = getPreferences().edit();
        edits.putBoolean(what, value);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edits.commit();
        } else {
            edits.apply();
        }
    }

    public static boolean getBoolean(String what, boolean def) {
        return getPreferences().getBoolean(what, def);
    }

    public static boolean isDebugEnabled() {
        return getBoolean("", false);
    }
}
