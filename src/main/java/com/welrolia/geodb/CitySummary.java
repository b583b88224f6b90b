/*
 * Gson target for one city in a search reply, read through getters. Ordering puts cities whose
 * country code equals LocationHelper.getLanguage() ahead of the rest, then sorts by ascending
 * distance with missing distances last. Equality and hashing use only the city name, so same-named
 * cities in different countries are equal.
 */
package com.welrolia.geodb;

import com.google.gson.annotations.SerializedName;
import com.welrolia.util.LocationHelper;
import com.wirefreethought.geodb.client.model.CityType;

import java.util.Objects;

public class CitySummary implements Comparable<CitySummary>{

    @SerializedName("city")
    private String city = null;

    @SerializedName("country")
    private String country = null;

    @SerializedName("countryCode")
    private String countryCode = null;

    @SerializedName("distance")
    private Double distance = null;

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("latitude")
    private Double latitude = null;

    @SerializedName("longitude")
    private Double longitude = null;

    @SerializedName("region")
    private String region = null;

    @SerializedName("regionCode")
    private String regionCode = null;

    /**
     * Uses the geodb client's CityType, so Gson maps the JSON type value onto that type.
     */
    @SerializedName("type")
    private CityType type = null;

    @SerializedName("wikiDataId")
    private String wikiDataId = null;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses are never equal.
        if (o == null || CitySummary.class != o.getClass()) return false;

        CitySummary citySummary = (CitySummary) o;
        return Objects.equals(this.city, citySummary.city);
    }

    /**
     * Both country codes are dereferenced in every call, so each must be non-null. Example: with
     * language "de", a "de" city 40 away sorts before a "fr" city 2 away, because the country
     * checks return -1 before distance is read.
     */
    @Override
    public int compareTo(CitySummary summary) {
        String lang = LocationHelper.getLanguage();
        if(!getCountryCode().equals(lang) && summary.getCountryCode().equals(lang)) {
            return 1;
        }
        if(getCountryCode().equals(lang) && !summary.getCountryCode().equals(lang)) {
            return -1;
        }
        // Compared as doubles, so 5.1 comes before 5.4.
        if(distance != null && summary.distance != null) {
            return Double.compare(distance, summary.distance);
        } else if(summary.distance != null) {
            return 1;
        } else if(distance != null) {
            return -1;
        }
        // Same country group and neither distance is known: a tie.
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * The city name alone, as in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(city);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class CitySummary {\n");

        sb.append("    city: ").append(indent(city)).append("\n");
        sb.append("    country: ").append(indent(country)).append("\n");
        sb.append("    countryCode: ").append(indent(countryCode)).append("\n");
        sb.append("    distance: ").append(indent(distance)).append("\n");
        sb.append("    id: ").append(indent(id)).append("\n");
        sb.append("    latitude: ").append(indent(latitude)).append("\n");
        sb.append("    longitude: ").append(indent(longitude)).append("\n");
        sb.append("    region: ").append(indent(region)).append("\n");
        sb.append("    regionCode: ").append(indent(regionCode)).append("\n");
        sb.append("    type: ").append(indent(type)).append("\n");
        sb.append("    wikiDataId: ").append(indent(wikiDataId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null prints as null; other values have each line break followed by four spaces so multi-line
     * values stay indented.
     */
    private String indent(Object o) {
        if (o == null) return "null";
        return o.toString().replace("\n", "\n    ");
    }
}
