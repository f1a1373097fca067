// Stand-in for the apiutils library (not served by any registry): a SharedPreferences store.
package com.selrinia.apiutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mia.commons.AppContext;

public class SharedPrefStore {

    private static final SharedPrefStore INSTANCE = new SharedPrefStore();

    public static SharedPrefStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("apiutils", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
