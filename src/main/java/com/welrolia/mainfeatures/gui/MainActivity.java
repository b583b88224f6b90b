/*
 * Runs the map screen. It places a map fragment and, once the map has loaded, fetches the user's
 * activities from Strava and hands them to the fragment sorted and filtered. It also keeps the
 * user's placed markers in shared preferences. onCreate reads the saved coins and progress before
 * the markers and the fragment are set up, so the marker and shop callbacks find progressTracker
 * filled. Marker moves, removals and shop purchases first change the in-memory list or balances
 * and then write them back. The terms dialog keeps showing until the current terms version has
 * been saved.
 */
package com.welrolia.mainfeatures.gui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welrolia.R;
import com.welrolia.callback.DefaultBootstrapper;
import com.welrolia.callback.ShopActions;
import com.welrolia.gui.BaseMapActivity;
import com.welrolia.gui.MapsFragment;
import com.welrolia.gui.PrivacyModal;
import com.welrolia.gui.TermsModal;
import com.welrolia.gui.dialogs.LegalDialog;
import com.welrolia.gui.shop.ConfirmBuyDialog;
import com.welrolia.gui.shop.ShopModal;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.TrackPoint;
import com.welrolia.strava.StravaClient;
import com.welrolia.util.ActivityTypes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The map screen: hosts MapsFragment, loads the athlete's activities onto it and keeps the placed
 * markers and shop purchases.
 */
public class MainActivity extends BaseMapActivity implements ShopActions {

    /**
     * Same preference file that AuthHelper and ActivityTypes use, so TERMS_VERSION, MARKERS,
     * COLOR_SCHEME and the coin keys sit side by side.
     */
    private static final String PREFS = "SHARED_PREF_FILE_NAME";

    /**
     * Static and with a no-argument constructor so the fragment manager can rebuild it after the
     * activity is recreated; the constructor is also where the fragment gets its callbacks. Its
     * left and right buttons do nothing on this screen.
     */
    public static class MapScreen extends MapsFragment {
        public MapScreen() {
            analytics = new DefaultBootstrapper();
        }

        @Override
        public void onLeftClicked() {
        }

        @Override
        public void onRightClicked() {
        }
    }

    private MapScreen mapsFragment;
    /**
     * Markers the user has placed, each keyed by the id stored as its map Marker's tag;
     * loadMarkers fills it and saveMarkers writes it back whole.
     */
    private final List<TrackPoint> markers = new ArrayList<>();

    /**
     * Newest activities first.
     */
    public static void prepareActivities(List<ActivityRecord> activities) {
        Collections.sort(activities, Collections.reverseOrder(ActivityRecord.byDate()));
    }

    /**
     * Only activities with a route can be drawn.
     */
    public static void prepareFilteredActivities(List<ActivityRecord> activities) {
        // Removing through the iterator avoids the ConcurrentModificationException that a list
        // removal inside a for-each loop would raise.
        Iterator<ActivityRecord> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getSummary() == null) {
                it.remove();
            }
        }
    }

    public static void prepareLoadedActivities(List<ActivityRecord> activities) {
        for (ActivityRecord activity : activities) {
            activity.setLoaded(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Coins and progressTracker are read here, before any marker or shop callback can reach
        // progressTracker.
        ActivityTypes.loadProgress(this);
        loadMarkers();
        // On a first start the fragment is added with commitNow so it is attached before
        // setMarkers below. After recreation the fragment manager has already restored it, and
        // adding another would stack a second map.
        if (savedInstanceState == null) {
            mapsFragment = new MapScreen();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_activity_container, mapsFragment).commitNow();
        } else {
            mapsFragment = (MapScreen) getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        }
        mapsFragment.setMarkers(markers);
        mapsFragment.initCustoLayout();
        // Runs on every creation, rotations included, so the dialog comes back until the terms
        // version is saved.
        showLegalDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The shop button is in the map screen's layout, whose views exist once the activity has started.
        findViewById(R.id.main_activity_shop_button).setOnClickListener(
                v -> new ShopModal().show(getSupportFragmentManager(), null));
    }

    private void showLegalDialog() {
        // A stored 0 means no version was ever accepted, and 0 < TERMS_VERSION 1 shows the dialog;
        // AuthHelper stores the current version on sign-in.
        int saved = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("TERMS_VERSION", 0);
        if (saved < ActivityTypes.TERMS_VERSION) {
            new LegalDialog(this, LegalDialog.LegalType.PRIVACY_AND_TERMS, ActivityTypes.TERMS_VERSION,
                    new LegalDialog.LegalListener() {
                        @Override
                        public void onTermsClicked() {
                            new TermsModal().show(getSupportFragmentManager(), null);
                        }

                        @Override
                        public void onPrivacyClicked() {
                            new PrivacyModal().show(getSupportFragmentManager(), null);
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity closes only when the fragment does
        // not handle it.
        if (!mapsFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private void loadActivities() {
        updateLoadingDialog(R.string.loading_dialog_login, R.drawable.ic_hourglass);
        // Every map step runs on the io scheduler because of subscribeOn. The raw list becomes
        // ActivityRecords, is sorted newest first, loses the entries without a route, and each
        // remaining record is marked loaded. The subscription is kept in dataHolder.
        dataHolder.add(StravaClient.getAllActivities()
                .map(list -> {
                    List<ActivityRecord> records = new ArrayList<>();
                    for (d.a.a_2 activity : list) {
                        records.add(new ActivityRecord(activity));
                    }
                    return records;
                })
                .map(PrepareActivitiesFunction.INSTANCE)
                .map(PrepareFilteredActivitiesFunction.INSTANCE)
                .map(PrepareLoadedActivitiesFunction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    // Results arrive here on the main thread, where the fragment can draw.
                    List<ActivityRecord> activities = (List<ActivityRecord>) records;
                    // The saved scheme name defaults to SINGLE_COLOR when none was chosen; valueOf
                    // needs the exact enum constant name.
                    String scheme = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                            .getString("COLOR_SCHEME", ActivityTypes.ColorScheme.SINGLE_COLOR.name());
                    mapsFragment.drawActivities(activities, ActivityTypes.ColorScheme.valueOf(scheme));
                    mapsFragment.showActivities(activities);
                    dismissLoadingDialog();
                }, e -> {
                    // A failed load still dismisses the loading dialog so the screen is not left
                    // blocked, then shows a generic error.
                    Log.e("", String.valueOf(e));
                    dismissLoadingDialog();
                    showGenericError();
                }));
    }

    /**
     * Placed markers are saved as "tag;type;latitude;longitude" entries separated by "|".
     */
    private void loadMarkers() {
        // Cleared first so a second call does not duplicate markers.
        markers.clear();
        String saved = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("MARKERS", "");
        // saveMarkers ends each entry with "|" and split drops the trailing empty piece, so
        // "12;FLAG;45.5;4.8|" gives one entry. An empty save splits into one empty entry with one
        // part, which is skipped. Only four-part entries are read, and a malformed number or type
        // name throws.
        for (String entry : saved.split("\\|")) {
            String[] parts = entry.split(";");
            if (parts.length == 4) {
                markers.add(new TrackPoint(Long.parseLong(parts[0]), ActivityTypes.MarkerType.valueOf(parts[1]),
                        Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
            }
        }
    }

    private void saveMarkers() {
        StringBuilder builder = new StringBuilder();
        for (TrackPoint marker : markers) {
            builder.append(marker.getId()).append(';').append(marker.getMarkerType().name()).append(';')
                    .append(marker.getLatitude()).append(';').append(marker.getLongitude()).append('|');
        }
        // The whole list is rewritten on each change, and saveProgress follows so the coin levels
        // saved with it stay current.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("MARKERS", builder.toString()).apply();
        ActivityTypes.saveProgress(this);
    }

    private TrackPoint findMarker(Marker marker) {
        for (TrackPoint point : markers) {
            // A marker without a tag never matches; the tag is unboxed to compare it with the
            // stored id.
            if (marker.getTag() != null && point.getId() == (Long) marker.getTag()) {
                return point;
            }
        }
        return null;
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        TrackPoint point = findMarker(marker);
        if (point != null) {
            // The removed type's count in the progress tracker goes down by one before the marker
            // is dropped and the list saved.
            ActivityTypes.progressTracker.decrement(point.getMarkerType());
            markers.remove(point);
            saveMarkers();
        }
    }

    @Override
    public void onMarkerBought(ActivityTypes.MarkerType type, ConfirmBuyDialog dialog) {
        // Halloween markers are paid from event coins and every other marker from normal coins.
        if (type.isHalloween()) {
            ActivityTypes.Balance.setEventCoins(ActivityTypes.Balance.getEventCoins() - type.getPrice());
        } else {
            ActivityTypes.Balance.setCoins(ActivityTypes.Balance.getCoins() - type.getPrice());
        }
        // Counts purchases per type: a first purchase stores 1, and each later one adds 1 to the
        // stored count.
        Integer count = ActivityTypes.progressTracker.getCoinLevels().get(type);
        ActivityTypes.progressTracker.getCoinLevels().put(type, count == null ? 1 : count + 1);
        ActivityTypes.saveProgress(this);
        dialog.dismiss();
    }

    @Override
    public void onMapLoaded() {
        // Activities load only once the map reports it has loaded, so the drawing has a map to
        // draw on.
        loadActivities();
    }

    @Override
    public void onSkinBought(ActivityTypes.SkinType type, ConfirmBuyDialog dialog) {
        // Skins are paid in normal coins only, and the bought skin is flagged true in the
        // tracker's event flags.
        ActivityTypes.Balance.setCoins(ActivityTypes.Balance.getCoins() - type.getPrice());
        ActivityTypes.progressTracker.getEventFlags().put(type, true);
        ActivityTypes.saveProgress(this);
        dialog.dismiss();
    }

    /**
     * A new marker comes with its type; a moved one (type null) keeps its type and gets its new
     * position.
     */
    @Override
    public void onMarkerPlaced(Marker marker, ActivityTypes.MarkerType type) {
        TrackPoint point = findMarker(marker);
        // A marker already in the list has been moved: its entry is removed and its saved type
        // kept, so a move with a null type still re-adds it. A marker not in the list that comes
        // with a null type is not stored.
        if (point != null) {
            markers.remove(point);
            type = point.getMarkerType();
        }
        if (type != null) {
            LatLng position = marker.a();
            // The map Marker's tag becomes the stored id, so later finds, moves and removals match
            // this entry.
            markers.add(new TrackPoint((Long) marker.getTag(), type, position.latitude, position.longitude));
            saveMarkers();
        }
    }
}
