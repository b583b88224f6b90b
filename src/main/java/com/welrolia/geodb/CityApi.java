/*
 * Retrofit describes two GET queries on v1/geo/cities, and the RxJava 2 call adapter turns each
 * into a Single that emits one CitiesResponse or an error.
 */
package com.welrolia.geodb;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CityApi {

    @GET("v1/geo/cities")
    Single<CitiesResponse> findCities(
        @Query("namePrefix") String namePrefix,
        @Query("sort") String sort,
        @Query("types") String types,
        @Query("limit") int limit,
        @Query("languageCode") String languageCode
    );

    /**
     * Same path as findCities, adding a location string, a radius and its distance unit.
     */
    @GET("v1/geo/cities")
    Single<CitiesResponse> findCitiesNear(
        @Query("namePrefix") String namePrefix,
        @Query("sort") String sort,
        @Query("location") String location,
        @Query("radius") int radius,
        @Query("distanceUnit") String distanceUnit,
        @Query("types") String types,
        @Query("limit") int limit,
        @Query("languageCode") String languageCode
    );
}
