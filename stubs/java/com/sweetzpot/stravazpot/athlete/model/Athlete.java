package com.sweetzpot.stravazpot.athlete.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the StravaZpot client library's athlete, which no registry here serves.
 */
public class Athlete {
    private long id;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;

    public long getID() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
