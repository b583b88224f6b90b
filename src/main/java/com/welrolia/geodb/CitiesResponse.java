/*
 * Gson fills data from the JSON field of the same name in a city search reply; CityApi emits this
 * type, and CityService builds one with an empty list when no coordinates are given.
 */
package com.welrolia.geodb;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class CitiesResponse {

    @SerializedName("data")
    private List<CitySummary> data = null;

    public CitiesResponse setData(List<CitySummary> data) {
        this.data = data;
        return this;
    }

    public List<CitySummary> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass never equals a CitiesResponse.
        if (o == null || CitiesResponse.class != o.getClass()) return false;

        CitiesResponse citiesResponse = (CitiesResponse) o;
        return Objects.equals(this.data, citiesResponse.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class CitiesResponse {\n");

        sb.append("    data: ").append(indent(data)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents every line after the first by four spaces so a nested list stays under its label;
     * null prints as null.
     */
    private String indent(Object o) {
        if (o == null) return "null";
        return o.toString().replace("\n", "\n    ");
    }

}
