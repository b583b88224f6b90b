package com.wirefreethought.geodb.client.model;

/**
 * Stand-in for the GeoDB Cities client's city type, which no registry here serves: the kind of
 * place a city result is, read from its "type" field.
 */
public enum CityType {
    CITY
}
