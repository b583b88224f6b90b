package com.sweetzpot.stravazpot.authenticaton.api;

/**
 * Stand-in for the StravaZpot client library's approval_prompt values of the sign-in page, which
 * no registry here serves.
 */
public enum ApprovalPrompt {
    AUTO("auto");

    private final String rawValue;

    ApprovalPrompt(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
