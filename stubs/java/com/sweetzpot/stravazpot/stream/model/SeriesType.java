package com.sweetzpot.stravazpot.stream.model;

/**
 * Stand-in for the StravaZpot client library's stream series types (what a reduced stream is
 * sampled against), which no registry here serves. The text form is the API's value.
 */
public enum SeriesType {
    DISTANCE("distance"),
    TIME("time");

    private final String rawValue;

    SeriesType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
