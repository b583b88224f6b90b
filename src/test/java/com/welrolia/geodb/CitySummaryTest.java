/*
 * Builds city summaries from JSON with Gson and checks that a HashSet keeps only one of two
 * entries with the same city and country code but different ids and distances, so equals and
 * hashCode must ignore both of those fields.
 */
package com.welrolia.geodb;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class CitySummaryTest {

    private static CitySummary city(int id, double distance) {
        return new Gson().fromJson("{\"id\":" + id + ",\"city\":\"Annecy\",\"countryCode\":\"FR\",\"distance\":" + distance + "}",
                CitySummary.class);
    }

    @Test
    public void sameCityAtAnotherDistanceIsOneEntry() {
        assertEquals(1, new HashSet<>(Arrays.asList(city(1, 5.4), city(2, 5.1))).size());
    }
}
