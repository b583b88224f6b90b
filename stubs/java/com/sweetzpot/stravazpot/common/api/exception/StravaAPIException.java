package com.sweetzpot.stravazpot.common.api.exception;

/**
 * Stand-in for the StravaZpot client library's API error, which no registry here serves: raised
 * for any answer other than 2xx and for a request that could not be made.
 */
public class StravaAPIException extends RuntimeException {
    public StravaAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
