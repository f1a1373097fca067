/*
 * Names analytics report types, each carrying the string sent as the report's type.
 */
package com.selrinia.aprilIdiom.network.logReport;

public enum TrackTypeEnum {

    checkTraceShare("checkTraceShare");

    private final String origin;

    TrackTypeEnum(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }
}
