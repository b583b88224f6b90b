package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not served here and needs
 * Google Play services to render). It keeps the camera, polylines, markers, map type and style that
 * its MapView draws, and the listeners the view's touches reach. Under the names the app calls
 * them: d() the projection, e() the UI settings, i(enabled) the my-location layer, j(listener) map
 * clicks, k(listener) marker clicks, m(listener) polyline clicks.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;

    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;

    final MapView view;
    final List<Polyline> polylines = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnPolylineClickListener polylineClickListener;
    OnMarkerDragListener markerDragListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The polylines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.mapStyle = style;
        view.invalidate();
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public Projection d() {
        return new Projection(camera, view.getResources().getDisplayMetrics().density, view.getWidth(),
                view.getHeight());
    }

    public UiSettings e() {
        return uiSettings;
    }

    /** The stand-in map shows no location of the device. */
    public void i(boolean enabled) {
    }

    public void j(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void k(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void m(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            target = Projection.unproject((west + east) / 2, (north + south) / 2);
            double spaceX = view.getWidth() - 2.0 * update.padding;
            double spaceY = view.getHeight() - 2.0 * update.padding;
            if (spaceX > 0 && spaceY > 0) {
                // The largest zoom at which the box still fits the view less its padding.
                double scale = Math.min(spaceX / ((east - west) * Projection.worldSize(density(), 0)),
                        spaceY / ((south - north) * Projection.worldSize(density(), 0)));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
        }
        setCamera(new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom))));
    }

    /** The stand-in does not animate: the camera is where the move ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void setCamera(CameraPosition camera) {
        this.camera = camera;
        view.invalidate();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is consumed; otherwise the camera centres on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    /** Under the names the app implements: a() drag end, b() drag start, c() drag move. */
    public interface OnMarkerDragListener {
        void a(Marker marker);

        void b(Marker marker);

        void c(Marker marker);
    }
}
