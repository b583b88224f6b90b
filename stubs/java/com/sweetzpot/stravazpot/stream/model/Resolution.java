package com.sweetzpot.stravazpot.stream.model;

/**
 * Stand-in for the StravaZpot client library's stream resolutions, which no registry here serves.
 * The text form is the API's value.
 */
public enum Resolution {
    LOW("low"),
    HIGH("high");

    private final String rawValue;

    Resolution(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
