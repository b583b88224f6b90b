/*
 * Drives the map customisation panel in a Robolectric MainActivity: the markers list with its
 * counts and help row, placing markers by dragging rows onto the map, deleting them by dragging
 * them back onto the open panel, restoring them after the activity is rebuilt, the skins list, and
 * the markers tutorial. Gestures are built as window-coordinate MotionEvents sent through the
 * activity, with one downTime shared across each gesture. Every action ends by idling the main
 * looper so posted work and animations finish before the assertions, and saved state is read back
 * from the preferences AppTestBase exposes.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.mainfeatures.gui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixes the screen at 400 by 900 dp so the pixel drop points and row positions used below are the
 * same in every run.
 */
@Config(qualifiers = "w400dp-h900dp")
public class CustoTest extends AppTestBase {

    private MainActivity activity;
    /**
     * Time of the latest ACTION_DOWN; every later event of the same gesture must carry it, because
     * Android ties the events of one gesture together by their down time.
     */
    private long downTime;

    private void start() {
        activity = startMapScreen();
        // Centres a fixed point at zoom 12 so marker positions and screen points match from run to
        // run.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45, 5), 12));
        settle();
    }

    private static void settle() {
        // Advancing the looper clock by one second lets delayed callbacks and short animations
        // run, which idling without a duration would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.custo_recyclerview);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // this throws if that row is not laid out.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects one text view id across all rows and skips rows whose layout lacks that id; this is
     * how marker rows and the help row are told apart.
     */
    private List<String> rows(int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            TextView text = row(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private int shown(int textRes) {
        int count = 0;
        // ShadowDialog keeps every dialog shown during the test, dismissed ones included, so this
        // counts how many times a dialog with that text appeared, not whether one is showing now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.dialog_text);
            if (text != null && text.getText().toString().equals(activity.getString(textRes))) {
                count++;
            }
        }
        return count;
    }

    private int[] mapOrigin() {
        int[] origin = new int[2];
        // Drop points are given relative to the map view; adding its window origin turns them into
        // the window coordinates that the activity's dispatchTouchEvent expects.
        activity.findViewById(R.id.maps_fragment_mapview).getLocationInWindow(origin);
        return origin;
    }

    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The last argument is the meta state. The event is recycled after dispatch because obtain
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    // The list hands the gesture on once it moves vertically past the touch slop.
    private void dragRow(int position, int x, int y) {
        // x and y are relative to the map; the drag starts from the row's centre in window
        // coordinates.
        int[] at = new int[2];
        row(position).getLocationInWindow(at);
        int[] map = mapOrigin();
        float rowX = at[0] + row(position).getWidth() / 2f;
        float rowY = at[1] + row(position).getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, rowX, rowY);
        // Moving three times the slop makes sure the vertical threshold is crossed before the jump
        // to the drop point.
        touch(MotionEvent.ACTION_MOVE, rowX, rowY + 3 * ViewConfiguration.get(activity).getScaledTouchSlop());
        touch(MotionEvent.ACTION_MOVE, map[0] + x, map[1] + y);
        touch(MotionEvent.ACTION_UP, map[0] + x, map[1] + y);
        settle();
    }

    private void dragMarker(Marker marker, int x, int y) {
        Point at = map().d().b(marker.a());
        int[] map = mapOrigin();
        // The press lands just above the marker's screen point. The looper is then advanced past
        // the long-press timeout, so the map starts dragging the marker before the finger moves.
        touch(MotionEvent.ACTION_DOWN, map[0] + at.x, map[1] + at.y - 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(MotionEvent.ACTION_MOVE, map[0] + x, map[1] + y);
        touch(MotionEvent.ACTION_UP, map[0] + x, map[1] + y);
        settle();
    }

    private Rect bounds(int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window-coordinate rectangle, so views in different parents can be compared for overlap.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private void openMarkers() {
        click(activity.findViewById(R.id.custom_open_markers_button));
    }

    @Test
    public void markersListShowsOwnedMarkersWithStockAndHelpRow() {
        // These saved coin levels and event flags give three marker rows, each with two equal
        // counts, followed by one help row.
        prefs().edit().putString("COIN_LEVELS", "2/0/1/0/0/0/0/3/0").putString("EVENT_FLAGS", "1/1/0/0/0/0").commit();
        start();
        openMarkers();
        assertEquals(Arrays.asList("2 / 2", "1 / 1", "3 / 3"), rows(R.id.marker_item_text));
        assertEquals(Arrays.asList(activity.getString(R.string.custo_help)), rows(R.id.help_item_text));
    }

    @Test
    public void draggingMarkersWithStockOntoTheMapPlacesThem() {
        start();
        openMarkers();
        // Row 1 starts as "2 / 2". The first two drops place markers and the third, with the first
        // count at zero, places nothing, leaving two markers and "0 / 2".
        dragRow(1, 200, 300);
        dragRow(1, 250, 400);
        dragRow(1, 300, 500);
        List<Marker> markers = map().getMarkers();
        assertEquals(2, markers.size());
        Point dropped = map().d().b(markers.get(0).a());
        assertEquals(200, dropped.x, 2);
        assertEquals(220, dropped.y, 2);
        assertEquals(Arrays.asList("1 / 1", "0 / 2", "2 / 2"), rows(R.id.marker_item_text));
        // Each of the two placed markers must leave one CLASSIC entry in the saved string, and the
        // second tutorial step must appear once across the three drags.
        assertEquals(2, prefs().getString("MARKERS", "").split("CLASSIC").length - 1);
        assertEquals(1, shown(R.string.tuto_markers_2));
    }

    @Test
    public void draggingPlacedMarkersOntoTheOpenPanelDeletesThem() {
        start();
        openMarkers();
        dragRow(1, 200, 300);
        dragRow(1, 250, 400);
        for (Marker marker : map().getMarkers()) {
            // In this screen layout a drop at x = 20 falls on the open panel, which removes the
            // dragged marker.
            dragMarker(marker, 20, 300);
        }
        assertTrue(map().getMarkers().isEmpty());
        // Both markers go back to row 1's count, and the saved list becomes an empty string rather
        // than being removed.
        assertEquals(Arrays.asList("1 / 1", "2 / 2", "2 / 2"), rows(R.id.marker_item_text));
        assertEquals("", prefs().getString("MARKERS", null));
        assertEquals(1, shown(R.string.tuto_markers_3));
    }

    @Test
    public void placedMarkersComeBackAfterRestart() {
        start();
        openMarkers();
        dragRow(0, 200, 300);
        LatLng placed = map().getMarkers().get(0).a();
        // Tears the activity down completely and builds a new one, so the marker can only come
        // back from what was saved.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        assertEquals(1, map().getMarkers().size());
        assertEquals(placed, map().getMarkers().get(0).a());
        openMarkers();
        // Row 0 started as "0 / 1" after one drop, and the restored marker still counts as placed.
        assertEquals("0 / 1", rows(R.id.marker_item_text).get(0));
    }

    @Test
    public void skinsListMarksTheCurrentSkinAndPickingOneAppliesItsStyle() {
        // CURRENT_SKIN 2 makes the night style load at start; with these saved levels and flags,
        // two skins are listed.
        prefs().edit().putString("COIN_LEVELS", "1").putString("EVENT_FLAGS", "1/0/1").putInt("CURRENT_SKIN", 2).commit();
        start();
        assertEquals(MapStyleOptions.loadRawResourceStyle(activity, R.raw.skin_night).getJson(), map().getMapStyle().getJson());
        click(activity.findViewById(R.id.custom_open_map_button));
        assertEquals(Arrays.asList("Standard", "Night"), rows(R.id.skin_item_text));
        // The buttons slide beside the open list without going under the shop button.
        assertFalse(Rect.intersects(bounds(R.id.main_activity_shop_button), bounds(R.id.custom_open_markers_button)));
        TextView night = row(1).findViewById(R.id.skin_item_text);
        // The current skin's name is drawn in the accent colour. After Standard is picked, the
        // Night name goes back to the primary dark colour.
        assertEquals(activity.getColor(R.color.colorAccent), night.getCurrentTextColor());
        // The pick goes through the row's icon, not its text.
        click(row(0).findViewById(R.id.skin_item_icon));
        assertEquals(MapStyleOptions.loadRawResourceStyle(activity, R.raw.welrolia).getJson(), map().getMapStyle().getJson());
        assertEquals(0, prefs().getInt("CURRENT_SKIN", -1));
        assertEquals(activity.getColor(R.color.colorPrimaryDark), night.getCurrentTextColor());
    }

    @Test
    public void tutorialShowsOnFirstOpenOnlyAndFromTheHelpRow() {
        start();
        // Three opens show the first tutorial step only once. Row 3, the help row in this default
        // state, shows it again when tapped.
        openMarkers();
        openMarkers();
        openMarkers();
        assertEquals(1, shown(R.string.tuto_markers_1));
        click(row(3).findViewById(R.id.help_touch_view));
        assertEquals(2, shown(R.string.tuto_markers_1));
    }
}
