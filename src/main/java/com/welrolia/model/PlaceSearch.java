/*
 * Searches two sources, cities through CityService and the given activity records, and merges them
 * into one ranked list. search zips the place and activity streams and turns a failure in either
 * into an empty list. It then sorts the merged results and emits at most 20, paired with the
 * caller's request id. matchScore scores both sources the same way, by comparing search terms with
 * name tokens. The subscriptions made inside are added to the activity's data holder.
 */
package com.welrolia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.welrolia.R;
import com.welrolia.callback.AppBootstrapper;
import com.welrolia.gui.BaseMapActivity;
import com.welrolia.geodb.CityService;
import com.welrolia.geodb.CitySummary;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.LocationHelper;
import com.welrolia.util.NetworkHelper;
import com.welrolia.util.Units;

import com.google.android.gms.maps.model.Polyline;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PlaceSearch {

    private static CityService searchClient = new CityService();

    static {
        // Runs once when the class loads, so the shared client has its API built before any
        // search.
        searchClient.createApi();
    }

    // Exact token matches score more than prefix matches and earlier tokens score more;
    // a third unmatched term means no match at all. The distance is subtracted unless the name equals the terms.
    private static int matchScore(String[] name, String[] terms, Double distance) {

        // Example: name tokens [central, park] with terms [park] score 1000 - 1 = 999, since the
        // exact match is at position 1. Terms [cen] give 100 - 0 = 100 from a prefix match. Each
        // term scans the tokens on its own, so one token can score for several terms.
        int rank = 0;
        int allowedMisses = 2;

        for (String term : terms) {

            int position = 0;
            int calculatedRank = rank;

            for (String token : name) {
                if (token.equals(term)) {
                    calculatedRank += 1000 - position;
                    break;
                } else if (token.startsWith(term)) {
                    calculatedRank += 100 - position;
                    break;
                }

                position++;
            }

            // A term counts as missed when it added nothing. This also happens when a match adds
            // exactly 0, such as a prefix match at position 100. An empty terms array skips the
            // loop and leaves rank at 0.
            if (rank == calculatedRank) {
                if (allowedMisses == 0) {
                    return 0;
                }

                allowedMisses--;
            }

            rank = calculatedRank;
        }

        // The distance is truncated to int before it is subtracted, so 12.9 removes 12. Activity
        // matching passes null and keeps the raw score.
        if (distance != null && !Arrays.equals(name, terms)) {
            rank -= distance.intValue();
        }

        return rank;
    }

    public static Single<Pair<List<SearchResult>, Integer>> search(BaseMapActivity activity,
                                                                   String term,
                                                                   HashMap<Polyline, ActivityRecord> activities,
                                                                   int requestId,
                                                                   AppBootstrapper callback) {

        return Single.create(emitter -> {

            activity.getDataHolder().add(searchPlaces(activity, term, callback)
                    .onErrorReturn(throwable -> new ArrayList<>())
                    .zipWith(searchActivities(activity, term, activities).onErrorReturn(throwable -> new ArrayList<>()),
                            PlaceSearch::mergeResults)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {

                        // SearchResult.compareTo puts higher ranks first and breaks ties with the
                        // shorter title.
                        Collections.sort(result);

                        if (result.isEmpty()) {
                            emitter.onSuccess(new Pair<>(new ArrayList<>(), requestId));
                        } else {
                            // Caps the list at 20. subList is a view backed by the sorted list.
                            emitter.onSuccess(new Pair<>(result.subList(0, Math.min(result.size(), 20)), requestId));
                        }

                    }, error -> {
                        callback.onError(error);
                        Log.e("", String.valueOf(error.getMessage()));
                    }));

        });
    }

    // Places come first, then activities; the sort in search() sets the final order.
    static List<SearchResult> mergeResults(List<SearchResult> places, List<SearchResult> records) {
        // Appends into the places list itself and returns it.
        places.addAll(records);
        return places;
    }

    private static Single<List<SearchResult>> searchActivities(Context context,
                                                               String term,
                                                               HashMap<Polyline, ActivityRecord> activities) {

        return Single.create(emitter -> {

            String[] terms = Units.splitSearchTerms(term);
            List<SearchResult> result = new ArrayList<>();

            // Terms shorter than two characters yield an empty list without scanning any record.
            if (term.length() >= 2) {

                for (ActivityRecord record : activities.values()) {

                    int rank = matchScore(record.getTokens(), terms, null);

                    if (rank > 0) {
                        // Only positive scores are kept, and each is raised by 10 before the
                        // summary is built.
                        result.add(ActivityColorizer.createSummary(context, record, rank + 10));
                    }
                }
            }

            emitter.onSuccess(result);
        });
    }

    private static Single<List<SearchResult>> searchPlaces(BaseMapActivity activity,
                                                           String term,
                                                           AppBootstrapper callback) {

        SharedPreferences settings = activity.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);

        // City search runs only when the device is online, the SEARCH_FOR_CITIES preference is on
        // and ActivityTypes.isCitySearchEnabled allows it. Otherwise an already-empty list is
        // returned.
        if (NetworkHelper.isOnline(activity) && settings.getBoolean("SEARCH_FOR_CITIES", false) && ActivityTypes.isCitySearchEnabled()) {
            return Single.create(emitter -> {

                // Two requests are made, one for cities near the current location string and one
                // for cities matching the text. They are combined once both have answered.
                activity.getDataHolder().add(searchClient.searchCitiesNear(term, LocationHelper.getLocationString(activity))
                        .zipWith(searchClient.searchCities(term), (locationResult, textResult) -> {

                            List<CitySummary> merged = new ArrayList<>();

                            // Cities found near the location take precedence over text matches with the same name
                            for (CitySummary textCity : textResult.getData()) {

                                // A text match is dropped when a nearby city has the same name.
                                // All nearby cities are appended after the remaining text matches.
                                boolean found = false;

                                for (CitySummary locCity : locationResult.getData()) {
                                    if (textCity.getCity().equals(locCity.getCity())) {
                                        found = true;
                                        break;
                                    }
                                }

                                if (!found) {
                                    merged.add(textCity);
                                }
                            }

                            merged.addAll(locationResult.getData());
                            return merged;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cities -> {

                            List<SearchResult> currentResults = new ArrayList<>();
                            Collections.sort(cities);
                            int i = 0;
                            int rank = 0;

                            if (!cities.isEmpty()) {
                                // One base score is computed, from the first sorted city only. A
                                // missing distance counts as 10000, which lowers that score by
                                // 10000 unless the name equals the terms exactly.
                                rank = matchScore(Units.splitSearchTerms(cities.get(0).getCity()),
                                        Units.splitSearchTerms(term),
                                        cities.get(0).getDistance() != null ? cities.get(0).getDistance() : 10000);
                            }

                            for (CitySummary city : cities) {

                                // Each city gets the base score minus its index, which keeps the
                                // sorted order: a base of 990 gives 990, 989, 988 and so on.
                                currentResults.add(new SearchResult(activity,
                                        city.getLatitude(),
                                        city.getLongitude(),
                                        city.getCity(),
                                        city.getCountry(),
                                        R.drawable.ic_place,
                                        rank - i));

                                // The check comes after the add, so at most five cities are
                                // returned.
                                if (currentResults.size() == 5) {
                                    break;
                                }

                                i++;
                            }

                            emitter.onSuccess(currentResults);
                        }, error -> {

                            callback.onError(error);
                            Log.e("", String.valueOf(error.getMessage()));
                            // After reporting the error, this still emits an empty list, so the
                            // zip in search goes on with the activity results.
                            emitter.onSuccess(new ArrayList<>());
                        }));
            });
        } else {
            return Single.create(emitter -> emitter.onSuccess(new ArrayList<>()));
        }
    }
}
