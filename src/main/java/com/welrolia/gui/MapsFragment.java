/*
 * Shows activity routes as polylines on a Google map, lets the user select one by tapping it,
 * searching for it or passing its id, and shows the selection's details in a sliding panel. Typed
 * text goes through a TextWatcher into performSearch, which runs PlaceSearch off the main thread
 * and applies only the newest result, either selecting it or filling the suggestion list. Tap,
 * search and back handling share the selectedPolyline and selectedActivity state, and
 * deselectActivity restores every route's colour. Markers dragged from the custo layout onto the
 * map get increasing tags and are reported to the host activity, which the casts require to be a
 * BaseMapActivity, a BaseActivity and a ShopActions. The map can be used only after onMapReady,
 * and the fragment's lifecycle methods forward to the MapView.
 */
package com.welrolia.gui;

import static com.welrolia.util.ActivityTypes.BASIC_MAP;
import static com.welrolia.util.ActivityTypes.FILTERING_DISABLED;
import static com.welrolia.util.ActivityTypes.FILTERING_ENABLED;
import static com.welrolia.util.ActivityTypes.LOCATION;
import static com.welrolia.util.ActivityTypes.MARKER_DELETED;
import static com.welrolia.util.ActivityTypes.MARKER_OPENED;
import static com.welrolia.util.ActivityTypes.MARKER_SELECTED;
import static com.welrolia.util.ActivityTypes.MARKER_SKIN;
import static com.welrolia.util.ActivityTypes.MARKER_TROPHY;
import static com.welrolia.util.ActivityTypes.MORE_INFO_GPX;
import static com.welrolia.util.ActivityTypes.SATELLITE_MAP;
import static com.welrolia.util.ActivityTypes.SEARCH_RESULT;
import static com.welrolia.util.ActivityTypes.SELECT_ACTIVITY;
import static com.welrolia.util.ActivityTypes.SHOW_PHOTOS;
import static com.welrolia.util.ActivityTypes.TERRAIN_MAP;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import c.d.a.a_2;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.maps.android.PolyUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welrolia.R;
import com.welrolia.adapters.searchbar.SuggestionAdapter;
import com.welrolia.callback.AppBootstrapper;
import com.welrolia.callback.ShopActions;
import com.welrolia.gui.custo.CustoLayout;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.gui.dialogs.InfoDialog;
import com.welrolia.gui.dialogs.LoadingDialog;
import com.welrolia.gui.shop.ShopPurchaseEvent;
import com.welrolia.model.ActivityColorizer;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.MapItem;
import com.welrolia.model.PlaceSearch;
import com.welrolia.model.SearchResult;
import com.welrolia.model.TrackPoint;
import com.welrolia.strava.StravaClient;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.LocationHelper;
import com.welrolia.util.NetworkHelper;
import com.sweetzpot.stravazpot.stream.model.Stream;
import com.sweetzpot.stravazpot.stream.model.StreamType;

import custom.mancj.CustomMaterialSearchBar;
import custom.sothree.CustomSlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Declared abstract, so it is used only through a subclass. It is the callback target for the map,
 * the search bar, the suggestion adapter, the sliding panel, the dialogs and the custo layout, so
 * most public methods here are invoked by those widgets rather than by callers of the fragment.
 */
public abstract class MapsFragment extends Fragment implements OnMapReadyCallback, a_2,
    SuggestionAdapter.SuggestionListener, Selectable, SlidingUpPanelLayout.PanelSlideListener,
    SlidingUpPanel.SlidingPanelCallback, ConfirmDialog.ConfirmListener, LoadingDialog.CancelListener,
    CustoLayout.CustoListener {

    /**
     * Root layout that takes focus from the search bar whenever code has to close the keyboard or
     * the suggestion list, as in setSearchText and handleBackPressed.
     */
    @BindView(R.id.maps_fragment_cl)
    protected ConstraintLayout constraintLayout;
    @BindView(R.id.maps_fragment_searchBar)
    protected CustomMaterialSearchBar searchBar;
    /**
     * Floating copy of a marker icon that follows the finger while a marker is dragged out of the
     * custo layout; onMarkerTouch hides it again when the finger lifts.
     */
    @BindView(R.id.maps_fragment_drag_image)
    protected ImageView dragImage;

    /**
     * Receives event messages, loaded data and errors. This class only reads it, and
     * setupSlidingPanel hands it to the panel during onCreateView, so it has to be set by then.
     */
    protected AppBootstrapper analytics;

    /**
     * Null until onMapReady. The map-type click handlers and setMarkers check for null; most other
     * methods call it without a check and so must run after the map is ready.
     */
    private GoogleMap googleMap;
    @BindView(R.id.maps_fragment_mapview)
    protected MapView mapView;
    @BindView(R.id.sliding_up_panel_scroll_view)
    protected ScrollView scrollView;
    @BindView(R.id.maps_fragment_fab_locate)
    protected FloatingActionButton locateFab;
    @BindView(R.id.maps_fragment_fab_info)
    protected FloatingActionButton infoFab;
    @BindView(R.id.maps_fragment_terrains_menu)
    protected FloatingActionMenu terrainsFabsMenu;
    @BindView(R.id.maps_fragment_sliding_layout)
    protected CustomSlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.maps_fragment_sliding_up_panel)
    protected SlidingUpPanel slidingUpPanel;
    @BindView(R.id.maps_fragment_custo_layout)
    protected CustoLayout custoLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound views must not be touched.
     */
    private Unbinder unbinder;
    /**
     * Created in setupSearchBar; onItemClick reads the result for a tapped row from its current
     * list, so that list must match what is on screen.
     */
    private SuggestionAdapter suggestionAdapter;
    /**
     * Contains all the displayed activities along with their map polyline representation
     */
    private HashMap<Polyline, ActivityRecord> polylineActivities = new HashMap<>();
    /**
     * Both selection fields are null when nothing is selected. selectPolyline sets both together
     * and deselectActivity clears both together.
     */
    private ActivityRecord selectedActivity;
    private Polyline selectedPolyline;
    /**
     * While true, text changes trigger a search; when false, the next text change is swallowed and
     * the flag goes back to true. Set it to false just before a change
     * made by code.
     */
    private boolean searchOnTextChange = true;
    /**
     * Holds the query of a deferred call so the delayed retry searches for the latest text.
     */
    private String lastQuery;
    /**
     * Set when the search box becomes empty, so a result that arrives after clearing records its
     * id but shows nothing.
     */
    private boolean searchCleared = false;
    /**
     * True while a PlaceSearch request is in flight; performSearch defers new calls while it is
     * set. It is cleared on error, or when a result newer than lastRequestId is applied.
     */
    private boolean searching = false;
    private Collection<ActivityRecord> activities;
    /**
     * Rises by 10 (mod 1000) for each search started and by 1 for each deferred call. A delayed
     * retry runs only if the value it captured still matches, so any newer call cancels older
     * retries.
     */
    private int searchSequence = 0;
    /**
     * Deferrals since the last started search; when it reaches 3 the next call starts a search
     * even though one is still running.
     */
    private int retryCount = 0;
    /**
     * Only results whose request id (their second value) is above this are applied; stored mod
     * 1000.
     */
    private int lastRequestId = 0;
    /**
     * Passed to PlaceSearch.search with each started search; it cycles through 0 to 99.
     */
    private int searchCounter = 0;
    /**
     * Set only for the duration of selectActivityById, during which deselectActivity does nothing.
     */
    private boolean selectingActivity = false;
    /**
     * Reset by each selection, and set by the first positive slide of the panel, so photos, kudos
     * and streams are requested once per selected activity.
     */
    private boolean photosLoaded = false;
    private String shareText;
    /**
     * Next tag for a dropped marker. drawPlacedMarkers raises it past every tag already loaded so
     * new tags do not collide.
     */
    private long nextMarkerId = 1;
    /**
     * Set by setMarkers; drawPlacedMarkers places them once the map exists, so markers handed over
     * before onMapReady are not lost.
     */
    private List<TrackPoint> placedMarkers;
    /**
     * Both tutorial flags are set in onMapReady only when the preferences lack the matching key;
     * each is cleared after its dialog is shown once, and storing the key keeps it from being set
     * again on later launches.
     */
    private boolean showMarkerTutorial2 = false;
    private boolean showMarkerTutorial3 = false;
    /**
     * Set by initCustoLayout and never cleared here, so every later onCreateView repopulates the
     * custo layout, even when initCustoLayout ran before any view existed.
     */
    private boolean customPending = false;

    /**
     * Registers both this fragment and the panel as slide listeners, so each slide reaches
     * onPanelSlide as well as the panel itself. It must run after binding, and it ends with the
     * panel hidden at zero height.
     */
    private void setupSlidingPanel() {
        slidingUpPanelLayout.addPanelSlideListener(this);
        slidingUpPanelLayout.addPanelSlideListener(slidingUpPanel);
        slidingUpPanelLayout.setOverlayed(true);
        slidingUpPanel.setCallback(this);
        slidingUpPanel.setFirebaseInterface(analytics);
        resetPanel();
    }

    /**
     * Three kinds of result: a place with coordinates moves the camera; a filtered-out one belongs to
     * an activity that is not drawn; anything else is matched by item id against activity
     * ids.
     */
    private void selectSearchResult(SearchResult result) {
        // Place results carry coordinates, so only the camera moves and no activity becomes
        // selected.
        if (result.getCoordinates() != null) {
            LocationHelper.moveCamera(googleMap, result.getCoordinates());
            searchBar.hideSuggestionsList();
            setSearchText(result.getTitle());
        } else if (result.isFilteredOut()) {
            showNotFilteredDialog();
        } else {
            // Linear scan over the drawn activities only, stopping at the first id that matches;
            // when nothing matches, nothing happens.
            Long searchActivityId = result.getItemId();
            for (Map.Entry<Polyline, ActivityRecord> polylineActivity : polylineActivities.entrySet()) {
                ActivityRecord activity = polylineActivity.getValue();
                if (activity.getId() == searchActivityId) {
                    // Bounds are fitted before selecting. True is passed to selectPolyline on the
                    // next lines because the name is written to the search box just after.
                    LocationHelper.fitBounds(getContext(), googleMap, activity.getPolyline().a(), false);
                    analytics.onMessage(SEARCH_RESULT);
                    selectPolyline(polylineActivity.getKey(), true);
                    setSearchText(polylineActivity.getValue().getName());
                    break;
                }
            }
        }
    }

    /**
     * Searches the displayed activities for the given query. When firstSelect is set (text entered
     * and confirmed), the first result is selected directly, which avoids an extra search to
     * display the result list. Calls arriving while a search is running are delayed and retried.
     */
    private void performSearch(final String query, boolean firstSelect) {
        // Starts a new search when none is running, after three deferrals, or when the text was
        // confirmed; otherwise the call is deferred. For example, quick typing of "ab" starts a
        // search for "a" and defers "ab".
        if (!searching || retryCount == 3 || firstSelect) {
            searching = true;
            // Adding 10 moves the sequence away from any value a pending retry captured. Example:
            // the value is 20, a deferral raises it to 21 and schedules a retry holding 21, then a
            // confirmed search sets it to 31, so that retry finds 21 ≠ 31 and does nothing.
            searchSequence = (searchSequence + 10) % 1000;
            retryCount = 0;
            searchCounter = (searchCounter + 1) % 100;
            if (getActivity() != null) {
                ((BaseMapActivity) getActivity()).getDataHolder().add(
                    PlaceSearch.search((BaseMapActivity) getActivity(), query.toLowerCase(), polylineActivities,
                        searchCounter, analytics)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultsAndRequestId -> {
                            // A result is applied only when its second value exceeds the last one
                            // applied, so a slow older response arriving after a newer one is
                            // ignored. Example: results tagged 5 then 4 arrive; 5 is applied and 4
                            // is dropped.
                            if (resultsAndRequestId.second > lastRequestId) {
                                lastRequestId = resultsAndRequestId.second % 1000;
                                if (!searchCleared) {
                                    // A confirmed search with results selects the first one
                                    // directly. With no results it falls through to the suggestion
                                    // list, which is only refreshed while the bar still has focus.
                                    if (firstSelect && !resultsAndRequestId.first.isEmpty()) {
                                        selectSearchResult(resultsAndRequestId.first.get(0));
                                    } else if (searchBar.hasFocus()) {
                                        searchBar.updateSuggestions(resultsAndRequestId.first, true, true);
                                    }
                                }
                                // searching is cleared here only when the result was applied; an
                                // ignored result leaves it set, and new calls then go through the
                                // deferral path until three retries force a fresh start.
                                searching = false;
                            }
                        }, e -> {
                            // On error the failure is reported and the flag is cleared, so the
                            // next keystroke starts a new search instead of being deferred.
                            analytics.onError(e);
                            Log.e("", String.valueOf(e.getMessage()));
                            searching = false;
                        }));
            }
        } else {
            // Each deferred call raises the sequence by one and schedules a retry after 200 ms.
            // Only the most recent retry still matches the sequence, so a burst of keystrokes
            // becomes a single search for the last text.
            lastQuery = query;
            searchSequence++;
            retryCount++;
            Pair<Integer, String> pair = new Pair<>(searchSequence, lastQuery);
            if (getActivity() != null) {
                ((BaseMapActivity) getActivity()).getDataHolder().add(Observable.just(pair)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchPair -> {
                        // Stale retries are dropped here; the surviving retry calls performSearch
                        // again with firstSelect false and may be deferred again if a search is
                        // still running.
                        if (searchPair.first == searchSequence) {
                            performSearch(searchPair.second, false);
                        }
                    }));
            }
        }
    }

    /**
     * Only onTextChanged reacts, and every change, including those made by code, goes through
     * onSearchTextChanged and its searchOnTextChange check.
     */
    private TextWatcher createSearchTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Puts the previously selected polyline back to the values it gets from deselectActivity, dims
     * every drawn route to its transparent colour, then highlights the chosen one with the
     * activePolyline colour. The loop also dims the chosen polyline, but the lines after it
     * overwrite that.
     */
    private void selectPolyline(Polyline selectedPolyline, boolean suppressSearchBarFill) {
        slidingUpPanel.resetPanel();

        if (this.selectedPolyline != null) {
            this.selectedPolyline.f(0);
            this.selectedPolyline.e(5);
        }

        for (Map.Entry<Polyline, ActivityRecord> activityEntry : polylineActivities.entrySet()) {
            activityEntry.getKey().d(activityEntry.getValue().getTransparentColor());
        }
        this.selectedPolyline = selectedPolyline;
        this.selectedPolyline.f(1);
        this.selectedPolyline.d(getResources().getColor(R.color.activePolyline));
        this.selectedPolyline.e(8);
        // Looked up from the map, so a polyline that is not in polylineActivities leaves
        // selectedActivity null and the panel is bound to null.
        selectedActivity = polylineActivities.get(this.selectedPolyline);
        if (!suppressSearchBarFill && selectedActivity != null) {
            setSearchText(selectedActivity.getName());
        }
        // Cleared so the next slide of the panel requests photos, kudos and streams for the new
        // activity.
        photosLoaded = false;
        updatePanelLayout();
    }

    /**
     * Clearing searchOnTextChange before setText makes the watcher ignore this change, so filling
     * the box from code does not start a search.
     */
    private void setSearchText(final String text) {
        searchOnTextChange = false;
        searchBar.hideSuggestionsList();
        // Moving focus away means onSearchFocusChanged and the hasFocus check in performSearch's
        // callback no longer treat the bar as being edited.
        constraintLayout.requestFocus();
        searchBar.setText(text);
        suggestionAdapter.resetSuggestions();
    }

    /**
     * Does nothing when the fragment has no context, for example after it has been detached.
     */
    private void showNotFilteredDialog() {
        if (getContext() != null) {
            new ConfirmDialog(getContext(), getResources().getString(R.string.activity_not_filtered),
                R.string.confirm_dialog_ok, R.drawable.ic_filter_black, false).show();
        }
    }

    /**
     * Acts only when location permission is already granted. It is called from onMapReady and
     * again after a grant in onRequestPermissionsResult, so either order works.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.i(true);
            googleMap.e().b(false);
        }
    }

    /**
     * Shows the sliding panel for the selected activity, unless the panel is already expanded
     */
    private void updatePanelLayout() {
        // Height and the locate button's margin are set only while the panel is not expanded, so
        // selecting another activity with the panel open does not shrink it. The button sits above
        // the panel by the default panel height plus its own margin.
        if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setCoveredFadeColor(0x99000000);
            slidingUpPanelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.sliding_up_panel_default_height));
            ((MarginLayoutParams) locateFab.getLayoutParams()).bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.sliding_up_panel_default_height)
                    + (int) getResources().getDimension(R.dimen.locate_fab_margin_bottom_with_panel);
            locateFab.requestLayout();
        }
        // After binding, the current offset is replayed through onPanelSlide, which updates the
        // locate button and, if the panel is already open, starts loading details for the new
        // activity.
        slidingUpPanel.bindActivity(selectedActivity);
        onPanelSlide(slidingUpPanel, slidingUpPanelLayout.getSlideOffset());
    }

    /**
     * Does nothing while selectActivityById is running. Otherwise every route returns to its
     * normal colour rather than the transparent one, and the panel is hidden.
     */
    private void deselectActivity() {
        if (!selectingActivity) {
            if (selectedPolyline != null) {
                selectedPolyline.f(0);
                selectedPolyline.e(5);
            }
            for (Map.Entry<Polyline, ActivityRecord> activityEntry : polylineActivities.entrySet()) {
                activityEntry.getKey().d(activityEntry.getValue().getColor());
            }
            selectedActivity = null;
            selectedPolyline = null;
            resetPanel();
        }
    }

    /**
     * Returns null when no icon could be built, which happens when the fragment has no context;
     * drawPlacedMarkers checks for this.
     */
    private Marker addMarker(LatLng point, int markerResId) {
        BitmapDescriptor icon = createMarkerIcon(markerResId);
        if (icon != null) {
            MarkerOptions options = new MarkerOptions();
            options.position(point);
            options.d(true);
            options.icon(icon);
            return googleMap.addMarker(options);
        } else {
            return null;
        }
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap, since the map takes
     * bitmap icons rather than drawables. Returns null when getContext() is null.
     */
    private BitmapDescriptor createMarkerIcon(int markerResId) {
        if (getContext() != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), markerResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            drawable.draw(canvas);
            return BitmapDescriptorFactory.fromBitmap(bm);
        } else {
            return null;
        }
    }

    /**
     * Requests only when the caller passes true, which comes from LocationHelper's return value.
     * Request code 0 is the one onRequestPermissionsResult treats as location.
     */
    private void requestLocationPermission(boolean dialogWanted) {
        if (dialogWanted) {
            requestPermissions(
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                0);
        }
    }

    /**
     * Empty text marks the search as cleared and shows the last suggestions instead of searching.
     * When the flag is false, the change is swallowed and the flag is re-armed for the next one.
     */
    private void onSearchTextChanged() {
        if (searchOnTextChange) {
            if (searchBar.getText().isEmpty()) {
                searchCleared = true;
                searchBar.showLastSuggestions();
            } else {
                searchCleared = false;
                performSearch(searchBar.getText(), false);
            }
        } else {
            searchOnTextChange = true;
        }
    }

    /**
     * Undoes updatePanelLayout: transparent fade, zero height, hidden panel, and the locate button
     * back at its base margin.
     */
    private void resetPanel() {
        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.hidePanel();
        ((MarginLayoutParams) locateFab.getLayoutParams()).bottomMargin =
            getResources().getDimensionPixelSize(R.dimen.locate_fab_margin_bottom);
        locateFab.requestLayout();
    }

    /**
     * Icon animation is off, so the icon is swapped by hand: layers when closed, cross when open.
     * The map-type handlers restore the layers icon when they close the menu. The info button is
     * shown only in an instant app.
     */
    private void setupFabMenu() {
        terrainsFabsMenu.setIconAnimated(false);
        terrainsFabsMenu.setOnMenuButtonClickListener(view -> {
            if (terrainsFabsMenu.isOpened()) {
                terrainsFabsMenu.getMenuIconView().setImageResource(R.drawable.ic_layers);
                terrainsFabsMenu.close(true);
            } else {
                terrainsFabsMenu.getMenuIconView().setImageResource(R.drawable.ic_cross);
                terrainsFabsMenu.open(true);
            }
        });
        if (getContext() != null && InstantApps.isInstantApp(getContext())) {
            infoFab.show();
        }
    }

    /**
     * The adapter starts with an empty list; results are later written through the search bar.
     * Premium users get a different hint.
     */
    private void setupSearchBar() {
        searchBar.setOnSearchActionListener(this);
        searchBar.addTextChangeListener(createSearchTextWatcher());
        suggestionAdapter = new SuggestionAdapter(this,
            getLayoutInflater());
        suggestionAdapter.setSuggestions(new ArrayList<>());
        searchBar.setCustomSuggestionAdapter(suggestionAdapter);
        if (ActivityTypes.isPremium()) {
            searchBar.setHint(getResources().getString(R.string.search_bar_placeholder_premium));
        }
    }

    @Override
    public void onSkinSelected(int mapStyle) {
        analytics.onMessage(MARKER_DELETED);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), mapStyle));
    }

    @Override
    public void showPhotos(List<d.a.o> photos, int startPosition, ActivityRecord activity) {
        new PhotosModal(photos, startPosition, activity).show(getActivity().getSupportFragmentManager(), null);
        analytics.onMessage(SHOW_PHOTOS);
    }

    @Override
    public boolean onMarkerTouch(MapItem item, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP :
                if (motionEvent.getX() > getResources().getDimension(R.dimen.marker_recyclerview_width)) {
                    analytics.onMessage(MARKER_TROPHY);
                    // addMarker receives, as its LatLng, the result of googleMap.d().a for the
                    // point 80 px above where the finger was lifted.
                    Marker marker =
                        addMarker(googleMap.d().a(new Point((int) motionEvent.getX(),
                            (int) motionEvent.getY() - 80)), item.getIconRes());
                    // The tag comes from nextMarkerId, which drawPlacedMarkers has already raised
                    // past the ids of loaded markers.
                    marker.setTag(nextMarkerId++);
                    ActivityTypes.progressTracker.increment(item.getMarker());
                    ((ShopActions) getActivity()).onMarkerPlaced(marker, item.getMarker());
                    // Storing false still makes the preferences contain the key, so onMapReady
                    // never sets this flag again.
                    if (showMarkerTutorial2) {
                        showMarkerTutorial2 = false;
                        SharedPreferences.Editor editor =
                            getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("MARKER_TUTO2", false);
                        editor.apply();
                        new ConfirmDialog(getContext(), getResources().getString(R.string.tuto_markers_2),
                            R.string.confirm_dialog_ok, R.drawable.ic_info, false).show();
                    }
                }
                // Runs for every release, whether or not a marker was dropped, so the pressed
                // state and drag image never stay visible.
                custoLayout.clearPressed();
                dragImage.setVisibility(View.GONE);
                return true;
            case MotionEvent.ACTION_MOVE :
                dragImage.setVisibility(View.VISIBLE);
                dragImage.setImageDrawable(getResources().getDrawable(item.getIconRes()));
                dragImage.setX(motionEvent.getX() - 33);
                dragImage.setY(motionEvent.getY() - 139);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void shareGpx(File gpxFile) {
        // Hands the file, the selected activity and the host activity to analytics.shareGpx.
        analytics.shareGpx(getContext(), gpxFile, selectedActivity, (BaseActivity) getActivity());
    }

    @Override
    public LoadingDialog createLoadingDialog() {
        return ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_dialog_gpx, R.drawable.ic_gpx,
            this, LoadingDialog.CancelAction.SHARE_GPX, true);
    }

    @Override
    public boolean handleBackPressed() {
        if (searchBar.isSuggestionsVisible()) {
            searchBar.hideSuggestionsList();
            constraintLayout.requestFocus();
            return true;
        }
        if (selectedActivity != null) {
            deselectActivity();
            setSearchText("");
            return true;
        } else {
            return custoLayout.closePanel();
        }
    }

    @Override
    public void onStreamsReady() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoader();
        }
    }

    @Override
    public void onSearchFocusChanged(boolean focus) {
        if (focus && !searchBar.isSuggestionsVisible()) {
            if (selectedActivity != null) {
                deselectActivity();
            }
            if (searchBar.getText().isEmpty()) {
                searchBar.showLastSuggestions();
            } else {
                performSearch(searchBar.getText(), false);
            }
        }
    }

    @Override
    public void onCitiesToggled() {
        if (ActivityTypes.isPremium()) {
            analytics.onMessage(FILTERING_ENABLED);
            // Goes through the same path as typing, so a cleared searchOnTextChange still swallows
            // this call.
            onSearchTextChanged();
        } else {
            analytics.onMessage(FILTERING_DISABLED);
            analytics.onPremiumRequired((BaseActivity) getActivity());
        }
    }

    /**
     * Matches by activity id. If no drawn activity matches, it shows the not-filtered dialog
     * instead. The selectingActivity guard covers the whole loop and is always cleared afterwards.
     */
    public void selectActivityById(long activityId) {
        selectingActivity = true;
        boolean found = false;
        for (Map.Entry<Polyline, ActivityRecord> activityEntry :
            polylineActivities.entrySet()) {
            ActivityRecord record = activityEntry.getValue();
            if (record.getId() == activityId) {
                found = true;
                selectPolyline(activityEntry.getKey(), false);
                // selectedActivity was just set by selectPolyline from the same map entry, so it
                // refers to the matched record.
                LocationHelper.fitBounds(getContext(), googleMap, selectedActivity.getPolyline().a(),
                    false);
                break;
            }
        }
        if (!found) {
            showNotFilteredDialog();
        }
        selectingActivity = false;
    }

    /**
     * If the map is not ready, the markers are only stored and onMapReady draws them.
     */
    public void setMarkers(List<TrackPoint> markers) {
        this.placedMarkers = markers;
        if (this.googleMap != null) {
            drawPlacedMarkers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.maps_fragment, container, false);
        unbinder = ButterKnife.bind(this, layoutView);
        mapView.b(savedInstanceState);
        mapView.getMapAsync(this);
        setupSlidingPanel();
        setupSearchBar();
        setupFabMenu();
        if (customPending) {
            initCustoLayout();
        }
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Before unbind, which clears mapView.
        if (mapView != null) {
            mapView.c();
        }
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position) {
        selectSearchResult(suggestionAdapter.getSuggestions().get(position));
    }

    /**
     * Rebuilds the suggestions from the collection last given to showActivities, so it needs a
     * prior showActivities call.
     */
    public void refreshActivities() {
        showActivities(activities);
    }

    @Override
    public void requestStoragePermission() {
        requestPermissions(
            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            1);
    }

    @Override
    public void shareImage(Bitmap bitmap) {
        Context context = getContext();
        if (context != null) {
            try {
                File file = new File(context.getCacheDir(), "");
                FileOutputStream fOut = new FileOutputStream(file + "/image.png");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
                file = new File(context.getCacheDir(), "");
                file = new File(file, "image.png");

                Uri uri = FileProvider.getUriForFile(getContext(),
                    context.getApplicationContext().getPackageName() + ".provider", file);

                if (uri != null && getActivity() != null) {
                    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
                    builder.setType("image/png");
                    builder.setSubject(selectedActivity.getName());
                    builder.setStream(uri);
                    context.startActivity(builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
            } catch (IOException e) {
                e.printStackTrace();
                analytics.onError(e);
                Toast.makeText(getContext(), getResources().getString(R.string.generic_error_popup_text),
                    Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void shareSummary() {
        if (getActivity() != null) {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
            builder.setType("text/plain");
            builder.setSubject(selectedActivity.getName());
            builder.setText(shareText);
            startActivity(builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    @Override
    public void expandPanel() {
        if (slidingUpPanelLayout.getSlideOffset() == 0) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void onCancel(LoadingDialog.CancelAction cancelType) {
        if (cancelType == LoadingDialog.CancelAction.SHARE_GPX) {
            slidingUpPanel.cancelGpxExport();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        int currentPanelHeight =
            (int) ((slidingUpPanelLayout.getHeight() - slidingUpPanelLayout.getPanelHeight()) * slideOffset);
        if (slideOffset > 0 && slideOffset < 0.2 && slidingUpPanelLayout.getPanelHeight() != 0) {
            ((MarginLayoutParams) locateFab.getLayoutParams()).bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.sliding_up_panel_default_height)
                    + currentPanelHeight
                    + (int) getResources().getDimension(R.dimen.locate_fab_margin_bottom_with_panel);
            locateFab.requestLayout();
        }
        BaseMapActivity activity = (BaseMapActivity) getActivity();
        // The first positive offset per selection sets photosLoaded before anything is requested,
        // so further sliding does not send the requests again.
        if (slideOffset > 0 && !photosLoaded) {
            analytics.onMessage(MORE_INFO_GPX);
            photosLoaded = true;

            if (NetworkHelper.isConnected(getContext())
                && activity != null
                && selectedActivity != null) {
                activity.getDataHolder().add(
                    StravaClient.getPhotos(selectedActivity.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(photos -> slidingUpPanel.setPhotos(photos), e -> {
                            analytics.onError(e);
                            Log.e("", String.valueOf(e.getMessage()));
                        }));
            } else {
                // Without a network or an activity the panel gets an empty photo list, while the
                // kudos and stream requests below still run if an activity and a selection exist.
                slidingUpPanel.setPhotos(new ArrayList<>());
            }
            if (activity != null && selectedActivity != null) {
                activity.getDataHolder().add(StravaClient.getActivity(selectedActivity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(act -> {
                        // Each loaded activity passes through analytics before its kudos reach the
                        // panel.
                        analytics.onDataLoaded(act);
                        return act;
                    })
                    .subscribe(act -> slidingUpPanel.setKudos(act.getKudos()), e -> {
                        analytics.onError(e);
                        Log.e("", String.valueOf(e.getMessage()));
                    }));

                activity.getDataHolder().add(StravaClient.getLowResStreams(
                    selectedActivity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(streams -> {
                        // Streams are picked by type. Velocity is optional, but nothing is loaded
                        // unless both distance and altitude are present.
                        Stream distance = null;
                        Stream altitude = null;
                        Stream velocity = null;
                        for (Stream stream : streams) {
                            if (stream.getType() == StreamType.DISTANCE) {
                                distance = stream;
                            } else if (stream.getType() == StreamType.ALTITUDE) {
                                altitude = stream;
                            } else if (stream.getType() == StreamType.VELOCITY_SMOOTH) {
                                velocity = stream;
                            }
                        }
                        if (distance != null && altitude != null) {
                            slidingUpPanel.loadStreams(distance, altitude, velocity);
                        }
                    }, e -> {
                        analytics.onError(e);
                        Log.e("", String.valueOf(e.getMessage()));
                    }));
            }
        }
    }

    @Override
    public void requestProfile() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoader();
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
        SlidingUpPanelLayout.PanelState newState) {

    }

    public void onPanelAnchored() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.e();
        }
    }

    @Override
    public void onNoNetwork() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showNoInternetDialog();
        }
    }

    @Override
    public void shareActivity(long id) {
        if (getActivity() != null) {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
            builder.setType("text/plain");
            builder.setChooserTitle(getResources().getString(R.string.sliding_panel_share_activity));
            builder.setText("https://www.strava.com/activities/" + id);
            builder.startChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {
                    LocationHelper.moveToLastLocationZoomed(getContext(), googleMap);
                    enableMyLocation();
                } else if (requestCode == 1) {
                    slidingUpPanel.refreshProfileDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.f();
        }
    }

    @OnClick(R.id.maps_fragment_fab_info)
    public void onInfoFabClicked() {
        if (getContext() != null) {
            new InfoDialog(getContext()).show();
        }
    }

    @OnClick(R.id.maps_fragment_fab_locate)
    public void onLocateFabClicked() {
        analytics.onMessage(LOCATION);
        requestLocationPermission(LocationHelper.moveToLastLocation(getContext(), googleMap));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.d();
        }
    }

    @Subscribe
    public void onMessageEvent(ShopPurchaseEvent event) {
        custoLayout.addPurchasedItem(event);
    }

    @OnClick(R.id.maps_fragment_fab_map)
    public void onNormalFabClicked() {
        if (googleMap != null) {
            analytics.onMessage(BASIC_MAP);
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            terrainsFabsMenu.getMenuIconView().setImageResource(R.drawable.ic_layers);
            terrainsFabsMenu.close(true);
        }
    }

    @OnClick(R.id.maps_fragment_fab_satellite)
    public void onSatelliteFabClicked() {
        if (googleMap != null) {
            analytics.onMessage(SATELLITE_MAP);
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            terrainsFabsMenu.getMenuIconView().setImageResource(R.drawable.ic_layers);
            terrainsFabsMenu.close(true);
        }
    }

    @OnClick(R.id.maps_fragment_fab_terrain)
    public void onTerrainFabClicked() {
        if (googleMap != null) {
            analytics.onMessage(TERRAIN_MAP);
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            terrainsFabsMenu.getMenuIconView().setImageResource(R.drawable.ic_layers);
            terrainsFabsMenu.close(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.g(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop must stay paired, so onMessageEvent only gets
        // ShopPurchaseEvent while registered.
        EventBus.getDefault().register(this);
        if (mapView != null) {
            mapView.h();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.i();
        }
    }

    /**
     * Mark and sweep: every activity with a summary is marked, and new ones are decoded from their
     * encoded polyline string and added in their inactive colour. Routes that are already drawn
     * are recoloured only when their colour differs. The sweep then removes each route left
     * unmarked and clears the marks for the next call.
     */
    public void drawActivities(List<ActivityRecord> activities, ActivityTypes.ColorScheme scheme) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateLoadingDialog(R.string.loading_dialog_drawing,
                R.drawable.ic_pen_drawing);
        }
        // The selection and search text are cleared first, because the selected polyline may be
        // among those removed below.
        deselectActivity();
        setSearchText("");
        ActivityColorizer.applyColorScheme(getContext(), activities, scheme);
        // Depending on the check on getContext(), the search bar's activity list is either rebuilt from
        // this call or added to.
        if (getContext() != null && !InstantApps.isInstantApp(getContext())) {
            searchBar.clearActivities();
        }
        for (ActivityRecord activity : activities) {
            // Activities without a summary are never marked, so any polyline they had is removed
            // in the sweep.
            if (activity.getSummary() != null) {
                if (activity.isLoaded()) {
                    searchBar.addActivity(activity);
                }
                if (!activity.isDrawn()) {
                    PolylineOptions options = new PolylineOptions();
                    options.d(PolyUtil.decode(activity.getSummary()));
                    options.x(5);
                    options.e(activity.getInactiveColor());
                    activity.resetColors();
                    Polyline polyline = googleMap.addPolyline(options);
                    activity.setPolyline(polyline);
                    polyline.c(true);
                    polylineActivities.put(polyline, activity);
                } else if (activity.getColor() != activity.getInactiveColor()) {
                    activity.getPolyline().d(activity.getInactiveColor());
                    activity.resetColors();
                }
                activity.setMarked(true);
            }
        }

        // Removals are collected and applied after the loop, because removing from the HashMap
        // while iterating its entry set would throw ConcurrentModificationException.
        List<Polyline> polylinesToDelete = new ArrayList<>();
        for (Map.Entry<Polyline, ActivityRecord> activityEntry :
            polylineActivities.entrySet()) {
            Polyline polyline = activityEntry.getKey();
            ActivityRecord activity = activityEntry.getValue();
            if (!activity.isMarked()) {
                polylinesToDelete.add(polyline);
                polyline.b();
                activity.setDrawn(false);
            } else {
                activity.setDrawn(true);
                activity.setMarked(false);
            }
        }
        for (Polyline polyline : polylinesToDelete) {
            ActivityRecord activity = polylineActivities.get(polyline);
            if (activity != null) {
                activity.setPolyline(null);
            }
            polylineActivities.remove(polyline);
        }
    }

    /**
     * Fills suggestions in iteration order until the bar is full. The third argument starts at
     * 100000 and drops by one per added item, so the first activity gets 100000 and the second
     * 99999.
     */
    public void showActivities(Collection<ActivityRecord> activities) {
        this.activities = activities;
        int counter = 0;
        searchBar.clearSuggestions();
        for (ActivityRecord activity : activities) {
            if (!searchBar.isSuggestionsFull()) {
                searchBar.addSuggestion(ActivityColorizer
                    .createSummary(getActivity(), activity, 100000 - counter++));
            } else {
                break;
            }
        }
        searchBar.applySuggestions();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (getContext() != null) {
            int skinId = getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .getInt("CURRENT_SKIN", 0);
            ActivityTypes.SkinType skin = ActivityTypes.SkinType.fromId(skinId);
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), skin.getMapStyle()));
            analytics.onEvent(MARKER_SKIN, "content_type", skin.name());
        }

        googleMap.e().a(false);
        // The listener passed to m receives a polyline and selects it with the name filled into
        // the search box; the one passed to j clears both the selection and the text.
        this.googleMap.m(polyline -> {
            selectPolyline(polyline, false);
            analytics.onMessage(SELECT_ACTIVITY);
        });

        this.googleMap.j(latLng -> {
            deselectActivity();
            setSearchText("");
        });

        this.googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void a(Marker marker) {
                // The marker's x position compared with custoLayout's current width chooses the
                // branch: inside that width removes the marker, outside records its new position.
                if (googleMap.d().b(marker.a()).x
                    < custoLayout.getCurrentWidth()) {
                    custoLayout.exitDeleteMode();
                    ((ShopActions) getActivity()).onMarkerRemoved(marker);
                    marker.c();
                    analytics.onMessage(MARKER_SELECTED);

                    if (showMarkerTutorial3) {
                        showMarkerTutorial3 = false;
                        SharedPreferences.Editor editor = getContext().getSharedPreferences(
                            "SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("MARKER_TUTO3", false);
                        editor.apply();
                        new ConfirmDialog(getContext(), getResources().getString(R.string.tuto_markers_3),
                            R.string.confirm_dialog_ok, R.drawable.ic_info, false).show();
                    }
                } else {
                    ((ShopActions) getActivity()).onMarkerPlaced(marker, null);
                    analytics.onMessage(MARKER_OPENED);
                }
            }

            @Override
            public void b(Marker marker) {
            }

            // c switches delete mode on while the marker's screen x lies inside custoLayout's
            // current width and off otherwise, the same test a uses to decide removal.
            @Override
            public void c(Marker marker) {
                if (googleMap.d().b(marker.a()).x
                    < custoLayout.getCurrentWidth()) {
                    custoLayout.enterDeleteMode();
                } else {
                    custoLayout.exitDeleteMode();
                }
            }
        });

        // The listener passed to k moves the camera to the marker and returns true.
        this.googleMap.k(marker -> {
            LocationHelper.moveCamera(googleMap, marker.a());
            return true;
        });

        requestLocationPermission(LocationHelper.moveToLastLocationZoomed(getContext(), googleMap));
        if (getActivity() != null) {
            ((ShopActions) getActivity()).onMapLoaded();
        }
        if (getContext() != null) {
            SharedPreferences prefs =
                getContext().getSharedPreferences("SHARED_PREF_FILE_NAME",
                    Context.MODE_PRIVATE);
            // Only a missing key arms a tutorial; the touch and drag handlers store the key after
            // showing it.
            if (!prefs.contains("MARKER_TUTO2")) {
                showMarkerTutorial2 = true;
            }
            if (!prefs.contains("MARKER_TUTO3")) {
                showMarkerTutorial3 = true;
            }
        }
        drawPlacedMarkers();
        custoLayout.setOnCustoListener(this);
        enableMyLocation();
    }

    /**
     * The flag is set before the null check, so if the view is not bound yet, onCreateView
     * populates the layout later.
     */
    public void initCustoLayout() {
        customPending = true;
        if (custoLayout != null) {
            custoLayout.populate();
        }
    }

    @Override
    public void onButtonClicked(int buttonCode) {
        switch (buttonCode) {
            case CustomMaterialSearchBar.BUTTON_BACK:
                searchBar.closeSearch();
                break;
            case CustomMaterialSearchBar.BUTTON_CLEAR:
                if (!searchBar.hasFocus()) {
                    searchOnTextChange = false;
                }
                deselectActivity();
                break;
            case CustomMaterialSearchBar.BUTTON_CLEAR_SELECTION:
                searchOnTextChange = false;
                deselectActivity();
                constraintLayout.requestFocus();
                break;
            default:
        }
    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        if (!searchBar.getText().isEmpty()) {
            performSearch(text.toString(), true);
        } else {
            constraintLayout.requestFocus();
            searchOnTextChange = false;
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideKeyboard();
            }
        }
    }

    /**
     * Attaches custoLayout to progressTracker if it has no layout yet. Each placed marker is
     * tagged with its id and nextMarkerId is raised past it: with ids 3 and 7, nextMarkerId
     * becomes 8. Markers whose icon could not be built are skipped and not counted.
     */
    public void drawPlacedMarkers() {
        if (ActivityTypes.progressTracker != null && ActivityTypes.progressTracker.getLayout() == null) {
            ActivityTypes.progressTracker.setLayout(custoLayout);
        }
        if (placedMarkers != null) {
            for (TrackPoint marker : placedMarkers) {
                Marker googleMarker =
                    addMarker(new LatLng(marker.getLatitude(), marker.getLongitude()),
                        marker.getMarkerType().getIconRes());
                if (googleMarker != null) {
                    googleMarker.setTag(marker.getId());
                    nextMarkerId = Math.max(nextMarkerId, marker.getId() + 1);
                    ActivityTypes.progressTracker.increment(marker.getMarkerType());
                }
            }
        }
    }
}
