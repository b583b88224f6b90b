package com.sweetzpot.stravazpot.authenticaton.model;

/**
 * Stand-in for the StravaZpot client library's access token, which no registry here serves. Its
 * text form is the value of the Authorization header.
 */
public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Bearer " + value;
    }
}
