/*
 * Exercises the map screen of MainActivity on the sample activities plus one extra activity
 * without a route. It covers drawing routes in the saved colour scheme, the search bar's activity
 * suggestions, releasing the MapView on destroy, redrawing a subset, selecting a route by tapping,
 * the order in which back closes things, the map type buttons, locating after the permission is
 * granted, and the info button of an instant app. Taps and focus changes go through real views and
 * are followed by idling the main looper.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.gui.dialogs.InfoDialog;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.SearchResult;
import com.welrolia.strava.StravaClient;
import com.welrolia.util.ActivityTypes.ColorScheme;
import com.welrolia.util.ActivityTypes.SportType;

import custom.mancj.CustomMaterialSearchBar;
import custom.sothree.CustomSlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapScreenTest extends AppTestBase {

    /**
     * The sample activities, newest last, and a newer one without a route.
     */
    @Override
    protected File dataFolder() throws Exception {
        // Reads the sample file from the default data folder, appends the edited copy, and writes
        // the result as this test's data.
        JsonArray activities = new JsonParser().parse(new String(Files.readAllBytes(
                new File(super.dataFolder(), "activities.json").toPath()), "UTF-8")).getAsJsonArray();
        // deepCopy leaves the first activity in the array unchanged while the copy is edited.
        JsonObject indoor = activities.get(0).getAsJsonObject().deepCopy();
        indoor.addProperty("id", 11234567899L);
        indoor.addProperty("start_date", "2024-05-30T18:00:00Z");
        // Without the map entry the copy has no route, so five activities yield four polylines and
        // four suggestion titles.
        indoor.remove("map");
        activities.add(indoor);
        return writeData(activities.toString());
    }

    @Test
    public void activitiesAreDrawnInTheSavedSchemeAndSuggested() {
        // BY_TYPE colours each route by its sport; the expected list follows the order in which
        // the polylines were drawn.
        prefs().edit().putString("COLOR_SCHEME", ColorScheme.BY_TYPE.name()).commit();
        MainActivity activity = startMapScreen();
        List<Integer> colors = new ArrayList<>();
        for (Polyline polyline : map().getPolylines()) {
            colors.add(polyline.getColor());
        }
        assertEquals(Arrays.asList(SportType.SWIM.getColor(), SportType.HIKE.getColor(), SportType.RIDE.getColor(),
                SportType.RUN.getColor()), colors);

        CustomMaterialSearchBar searchBar = activity.findViewById(R.id.maps_fragment_searchBar);
        focus(searchBar);
        List<String> titles = new ArrayList<>();
        // The adapter is reached as the RecyclerView at child 1 of the bar; only ACTIVITY results
        // are kept, and other result types are skipped.
        for (Object row : ((c.d.a.d.b_2<?, ?>) ((RecyclerView) searchBar.getChildAt(1)).getAdapter()).getSuggestions()) {
            if (((SearchResult) row).getType() == SearchResult.ResultType.ACTIVITY) {
                titles.add(((SearchResult) row).getTitle());
            }
        }
        assertTrue(searchBar.isSuggestionsVisible());
        // The titles come in the same order as the drawn routes.
        assertEquals(Arrays.asList("Evening Swim at Talloires", "Semnoz Ridge Hike", "Col de la Forclaz Ride",
                "Morning Run by the Lake"), titles);
    }

    @Test
    public void leavingTheMapScreenDestroysTheMapView() {
        startMapScreen();
        MapView mapView = controller.get().findViewById(R.id.maps_fragment_mapview);
        // Once the activity is destroyed, a later map request is never answered, so the list stays
        // empty.
        controller.pause().stop().destroy();
        controller = null;
        List<GoogleMap> ready = new ArrayList<>();
        mapView.getMapAsync(ready::add);
        idle();
        assertTrue(ready.isEmpty());
    }

    @Test
    public void drawingFewerActivitiesRemovesTheOthers() {
        startMapScreen();
        List<Polyline> before = map().getPolylines();
        List<ActivityRecord> records = new ArrayList<>();
        // blockingGet waits until the fetch completes.
        for (d.a.a_2 activity : StravaClient.getAllActivities().blockingGet()) {
            records.add(new ActivityRecord(activity));
        }
        // Both static lists on MainActivity are filled with all records before only records 2 and
        // 3 are drawn.
        MainActivity.prepareActivities(records);
        MainActivity.prepareFilteredActivities(records);
        ((MapsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                .drawActivities(records.subList(2, 4), ColorScheme.SINGLE_COLOR);

        List<Polyline> after = map().getPolylines();
        assertEquals(2, after.size());
        // Polylines from the first draw are removed rather than kept; the two left match the old
        // ones at indexes 2 and 3.
        assertEquals(before.get(2).a(), after.get(0).a());
        assertEquals(before.get(3).a(), after.get(1).a());
    }

    @Test
    public void tappingAPolylineSelectsItAndTappingTheMapDeselects() {
        MainActivity activity = startMapScreen();
        List<Polyline> polylines = map().getPolylines();
        CustomSlidingUpPanelLayout panel = activity.findViewById(R.id.maps_fragment_sliding_layout);
        // Taps the middle entry of polyline 3's list.
        tap(polylines.get(3).a().get(polylines.get(3).a().size() / 2));

        // The selected route turns active and the others a transparent inactive colour; its title
        // fills the panel, which rises above zero height.
        assertEquals(color(R.color.activePolyline), polylines.get(3).getColor());
        for (Polyline other : polylines.subList(0, 3)) {
            assertEquals(color(R.color.inactivePolylineTransparent), other.getColor());
        }
        assertEquals("Morning Run by the Lake",
                ((TextView) activity.findViewById(R.id.sliding_up_panel_title)).getText().toString());
        assertTrue(panel.getPanelHeight() > 0);

        // A tap away from any route clears the selection: every route returns to the plain
        // inactive colour and the panel collapses to zero height.
        tap(new LatLng(0, 0));
        for (Polyline polyline : polylines) {
            assertEquals(color(R.color.inactivePolyline), polyline.getColor());
        }
        assertEquals(0, panel.getPanelHeight());
    }

    @Test
    public void backClosesSuggestionsThenSelectionThenCustomisation() {
        MainActivity activity = startMapScreen();
        View openMarkers = activity.findViewById(R.id.custom_open_markers_button);
        // Opening the markers panel first sets up the deepest level that back has to close.
        openMarkers.performClick();
        CustomMaterialSearchBar searchBar = activity.findViewById(R.id.maps_fragment_searchBar);
        focus(searchBar);
        assertTrue(searchBar.isSuggestionsVisible());

        // Each back press undoes one level: suggestions first, then the selected route, then the
        // customisation panel, whose buttons slide back to translationX 0. Only the fourth press
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(searchBar.isSuggestionsVisible());
        Polyline polyline = map().getPolylines().get(3);
        tap(polyline.a().get(0));
        assertEquals(color(R.color.activePolyline), polyline.getColor());

        activity.onBackPressed();
        assertEquals(color(R.color.inactivePolyline), polyline.getColor());
        // Two seconds of looper time let the slide animation end before translationX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(openMarkers.getTranslationX() > 0);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, openMarkers.getTranslationX(), 0f);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void terrainButtonsSetTheMapType() {
        MainActivity activity = startMapScreen();
        // The info button stays hidden for an ordinary install; the instant-app test below shows
        // it.
        assertFalse(activity.findViewById(R.id.maps_fragment_fab_info).isShown());
        int[] buttons = {R.id.maps_fragment_fab_satellite, R.id.maps_fragment_fab_terrain, R.id.maps_fragment_fab_map};
        int[] types = {GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            idle();
            // Satellite, terrain and normal are checked in turn, with an idle after each click so
            // the map type has been applied.
            assertEquals(types[i], map().getMapType());
        }
    }

    @Test
    public void locateAsksForThePermissionAndMovesToTheLastLocation() {
        MainActivity activity = startMapScreen();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.9);
        location.setLongitude(6.13);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The screen may already have asked for location at start, so the request made by the
        // locate button is told apart by identity.
        PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();

        activity.findViewById(R.id.maps_fragment_fab_locate).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(atStart, request);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Granting through the shadow app and then calling onRequestPermissionsResult replays the
        // system's answer; the camera then centres on the faked last GPS location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(new LatLng(45.9, 6.13), map().getCameraPosition().target);
    }

    @Test
    public void instantAppShowsTheInfoButtonWhichOpensTheInfoDialogAndItsLinkThePrivacyPage() {
        // Setting the instant flag on the package info makes the app be seen as an instant app,
        // which brings up the info button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.welrolia").applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        MainActivity activity = startMapScreen();
        assertTrue(activity.findViewById(R.id.maps_fragment_fab_info).isShown());
        activity.findViewById(R.id.maps_fragment_fab_info).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InfoDialog && dialog.isShowing());

        dialog.findViewById(R.id.info_popup_privacy).performClick();
        idle();
        // The privacy link closes the info dialog before opening the privacy modal, whose web view
        // must have loaded the privacy page.
        assertFalse(dialog.isShowing());
        PrivacyModal modal = (PrivacyModal) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PrivacyModal).findFirst().get();
        assertEquals("https://appsite.example/privacy", shadowOf(modal.webview).getLastLoadedUrl());
    }

    private void tap(LatLng point) {
        // Centring the point at zoom 15 keeps it on screen before it is turned into a screen
        // position.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        Point screen = map().d().b(point);
        View mapView = controller.get().findViewById(R.id.maps_fragment_mapview);
        // Down and up at the same spot with no move make a tap. Both events go to the map view
        // itself, in its own coordinates.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screen.x, screen.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, screen.x, screen.y, 0));
        idle();
    }

    /**
     * Gives focus to the second child of the bar's first child; callers then expect the
     * suggestions list to be open.
     */
    private static void focus(CustomMaterialSearchBar searchBar) {
        ((ViewGroup) searchBar.getChildAt(0)).getChildAt(1).requestFocus();
        idle();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
