/*
 * Draws its GoogleMap as a flat background with polylines and markers on top, and turns
 * single-finger touches into map listener calls. A down on a draggable marker starts a long-press
 * timer. A move either drags that marker or pans the camera. An up with no movement becomes a tap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's MapView (play-services-maps is not served here and needs
 * Google Play services to render). A plain view that draws its GoogleMap (a background per map type
 * or style, the polylines by z-index, the markers) and turns touches into the map's listener calls:
 * a tap on a marker, on a clickable polyline or elsewhere, a long press then move on a draggable
 * marker, and a drag elsewhere to pan. Lifecycle under the names the app calls them: b onCreate,
 * c onDestroy, d onLowMemory, e onPause, f onResume, g onSaveInstanceState, h onStart, i onStop.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "MapView.latitude";
    private static final String KEY_LONGITUDE = "MapView.longitude";
    private static final String KEY_ZOOM = "MapView.zoom";

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable longPress = this::startDrag;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private Marker pressedMarker;
    private Marker draggedMarker;
    private PointF dragOffset;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new GoogleMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    public void b(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void c() {
        destroyed = true;
    }

    /**
     * This method, like e(), f(), h() and i(), is empty in this stub, while the SDK's MapView
     * needs these lifecycle calls forwarded to it.
     */
    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, camera.target.latitude);
        outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    public void h() {
    }

    public void i() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single flat colour stands in for the map tiles the SDK draws.
        canvas.drawColor(backgroundColor());
        Projection projection = map.d();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : byZIndex()) {
            List<LatLng> points = polyline.a();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = projection.toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : new ArrayList<>(map.markers)) {
            RectF bounds = markerBounds(projection, marker);
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), null, bounds, null);
            } else {
                // Without an icon this stub draws a red dot, where the SDK shows its default
                // marker pin.
                paint.setColor(Color.RED);
                canvas.drawOval(bounds, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one finger is followed here, so there is no pinch zoom, rotation, tilt, fling or
        // double-tap zoom as with the SDK's gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                pressedMarker = markerAt(x, y);
                if (pressedMarker != null && pressedMarker.isDraggable()) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedMarker != null) {
                    draggedMarker.setPosition(map.d().toLatLng(x + dragOffset.x, y + dragOffset.y));
                    if (map.markerDragListener != null) {
                        map.markerDragListener.c(draggedMarker);
                    }
                } else {
                    if (!moved && Math.hypot(x - downX, y - downY)
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                        removeCallbacks(longPress);
                    }
                    if (moved) {
                        CameraPosition camera = map.getCameraPosition();
                        map.setCamera(new CameraPosition(map.d().toLatLng(getWidth() / 2.0 + lastX - x,
                                getHeight() / 2.0 + lastY - y), camera.zoom));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (draggedMarker != null) {
                    Marker marker = draggedMarker;
                    draggedMarker = null;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.a(marker);
                    }
                } else if (!moved) {
                    tap(x, y);
                }
                pressedMarker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                draggedMarker = null;
                pressedMarker = null;
                break;
            default:
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void startDrag() {
        if (pressedMarker != null && map.markers.contains(pressedMarker)) {
            draggedMarker = pressedMarker;
            float[] anchor = map.d().toScreen(draggedMarker.a());
            // The marker keeps its offset from the finger while it moves.
            dragOffset = new PointF(anchor[0] - lastX, anchor[1] - lastY);
            if (map.markerDragListener != null) {
                map.markerDragListener.b(draggedMarker);
            }
        }
    }

    private void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                // An unconsumed marker tap only moves the camera here, at once, while the SDK also
                // opens the marker's info window.
                map.moveCamera(CameraUpdateFactory.newLatLng(marker.a()));
            }
            return;
        }
        Polyline polyline = polylineAt(x, y);
        if (polyline != null) {
            if (map.polylineClickListener != null) {
                map.polylineClickListener.onPolylineClick(polyline);
            }
        } else if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.d().toLatLng(x, y));
        }
    }

    /** The topmost marker whose icon covers the point, or null. */
    private Marker markerAt(float x, float y) {
        Projection projection = map.d();
        List<Marker> markers = map.markers;
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markerBounds(projection, markers.get(i)).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    /** The topmost clickable polyline within half its width plus 8 dp of the point, or null. */
    private Polyline polylineAt(float x, float y) {
        Projection projection = map.d();
        List<Polyline> polylines = byZIndex();
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (!polyline.isClickable()) {
                continue;
            }
            double tolerance = polyline.getWidth() / 2 + 8 * getResources().getDisplayMetrics().density;
            List<LatLng> points = polyline.a();
            for (int j = 0; j < points.size(); j++) {
                float[] a = projection.toScreen(points.get(j));
                float[] b = projection.toScreen(points.get(Math.min(j + 1, points.size() - 1)));
                if (distanceToSegment(x, y, a, b) <= tolerance) {
                    return polyline;
                }
            }
        }
        return null;
    }

    private static double distanceToSegment(float x, float y, float[] a, float[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / lengthSquared));
        return Math.hypot(x - (a[0] + t * dx), y - (a[1] + t * dy));
    }

    /** The polylines from bottom to top: by z-index, then in the order they were added. */
    private List<Polyline> byZIndex() {
        List<Polyline> polylines = new ArrayList<>(map.polylines);
        polylines.sort((p1, p2) -> Float.compare(p1.getZIndex(), p2.getZIndex()));
        return polylines;
    }

    /** The icon's box, its bottom centre on the marker position; a 24 dp dot without an icon. */
    private RectF markerBounds(Projection projection, Marker marker) {
        float[] anchor = projection.toScreen(marker.a());
        Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
        float size = 24 * getResources().getDisplayMetrics().density;
        float width = icon != null ? icon.getWidth() : size;
        float height = icon != null ? icon.getHeight() : size;
        return new RectF(anchor[0] - width / 2, anchor[1] - height, anchor[0] + width / 2, anchor[1]);
    }

    /**
     * A plain colour per map type; with a style on the normal map, the last colour its rules give
     * to the geometry of the whole map or of the landscape.
     */
    private int backgroundColor() {
        switch (map.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE:
                return Color.rgb(46, 64, 46);
            case GoogleMap.MAP_TYPE_TERRAIN:
                return Color.rgb(226, 220, 196);
            default:
        }
        int color = Color.rgb(236, 234, 228);
        if (map.getMapStyle() != null) {
            try {
                JSONArray rules = new JSONArray(map.getMapStyle().getJson());
                for (int i = 0; i < rules.length(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    String feature = rule.optString("featureType", "all");
                    String element = rule.optString("elementType", "all");
                    JSONArray stylers = rule.optJSONArray("stylers");
                    if ((feature.equals("all") || feature.startsWith("landscape"))
                            && (element.equals("all") || element.startsWith("geometry")) && stylers != null) {
                        for (int j = 0; j < stylers.length(); j++) {
                            String value = stylers.getJSONObject(j).optString("color", null);
                            if (value != null) {
                                color = Color.parseColor(value);
                            }
                        }
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                // An unreadable style leaves the plain colour, as the SDK ignores bad rules.
            }
        }
        return color;
    }
}
