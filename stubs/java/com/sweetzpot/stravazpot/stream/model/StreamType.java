package com.sweetzpot.stravazpot.stream.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the StravaZpot client library's stream types, which no registry here serves. The
 * text form is the API's key.
 */
public enum StreamType {
    @SerializedName("time") TIME("time"),
    @SerializedName("latlng") LATLNG("latlng"),
    @SerializedName("distance") DISTANCE("distance"),
    @SerializedName("altitude") ALTITUDE("altitude"),
    @SerializedName("velocity_smooth") VELOCITY_SMOOTH("velocity_smooth");

    private final String rawValue;

    StreamType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
