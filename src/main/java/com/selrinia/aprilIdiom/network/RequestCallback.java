/*
 * Receives a parsed result and may throw JSONException back to whoever delivers it.
 */
package com.selrinia.aprilIdiom.network;

import org.json.JSONException;

public interface RequestCallback<T> {

    void onRequestSuccess(T result) throws JSONException;
}
