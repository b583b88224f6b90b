package com.sweetzpot.stravazpot.activity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the StravaZpot client library's activity map, which no registry here serves: the
 * route as an encoded polyline (Google's polyline encoding).
 */
public class PolylineMap {
    @SerializedName("summary_polyline")
    private String summaryPolyline;

    public String getSummaryPolyline() {
        return summaryPolyline;
    }
}
