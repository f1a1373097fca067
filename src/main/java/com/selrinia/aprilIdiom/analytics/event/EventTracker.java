/*
 * Passes an analytics event's type and JSON data straight to LogReporter.report, which posts it in
 * the background.
 */
package com.selrinia.aprilIdiom.analytics.event;

import com.selrinia.aprilIdiom.network.logReport.LogReporter;

import org.json.JSONObject;

public class EventTracker {

    public static void track(String type, JSONObject json) {
        LogReporter.report(type, json);
    }
}
