/*
 * Drives the map screen's search bar under Robolectric against 25 generated run activities plus a
 * copied cities file, and checks the suggestion rows, the selected route and the city switch. Work
 * on the Rx computation scheduler is moved onto a TestScheduler, so each type() call sets the
 * text, advances that clock by 200 ms and then idles. Helpers find the text box and suggestion
 * list by child position inside the bar, lay the list out so rows can be clicked, and read the
 * adapter's suggestions as "TYPE title" strings.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.adapters.searchbar.SuggestionAdapter;
import com.welrolia.model.SearchResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class SearchTest extends AppTestBase {

    /**
     * The list is mutable because the static block appends 20 more names; a name's index is also
     * the index given to start() and assertSelected(), e.g. La Plagne is 3.
     */
    private static final List<String> NAMES = new ArrayList<>(Arrays.asList(
            "Evening Lake", "Hill Climb", "Col de la Croix", "La Plagne", "Annecy Lap"));

    static {
        for (int i = 1; i <= 20; i++) {
            NAMES.add("Lakes " + i);
        }
    }

    /**
     * Shared with the Rx hook below; nothing scheduled on the computation scheduler runs until a
     * test advances this clock.
     */
    private final TestScheduler clock = new TestScheduler();
    private ViewGroup bar;

    @Before
    public void deferOnTestClock() {
        // Any computation scheduler requested after this point, including by the screen opened
        // later, is the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @Override
    protected File dataFolder() throws Exception {
        List<String> activities = new ArrayList<>();
        for (int i = 0; i < NAMES.size(); i++) {
            // Each route is a two-point encoded polyline from start(i) east to longitude 6.13, so
            // every route has its own starting latitude.
            String line = PolyUtil.encode(Arrays.asList(start(i), new LatLng(start(i).latitude, 6.13)));
            // Ids start at 1000, so Lakes 20 at index 24 gets id 1024; Gson quotes and escapes the
            // encoded polyline as a JSON string.
            activities.add(String.format("{\"id\": %d, \"name\": \"%s\", \"type\": \"Run\", \"sport_type\": \"Run\","
                    + " \"start_date\": \"2024-05-%02dT07:00:00Z\", \"distance\": 5000.0, \"moving_time\": 1800,"
                    + " \"map\": {\"summary_polyline\": %s}}", 1000 + i, NAMES.get(i), i + 1, new Gson().toJson(line)));
        }
        File data = writeData("[" + String.join(",", activities) + "]");
        Files.copy(new File("stubs/server/data/cities.json").toPath(), new File(data, "cities.json").toPath());
        return data;
    }

    private static LatLng start(int index) {
        // Latitude steps by 0.01 per index, e.g. index 2 gives 45.82.
        return new LatLng(45.8 + index * 0.01, 6.12);
    }

    private void open() {
        startMapScreen();
        bar = controller.get().findViewById(R.id.maps_fragment_searchBar);
        box().requestFocus();
        idle();
    }

    private EditText box() {
        // Tied to the bar's layout: the text box is the second child of its first child.
        return (EditText) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
    }

    private RecyclerView list() {
        return (RecyclerView) bar.getChildAt(1);
    }

    private void type(String text) {
        box().setText(text);
        // Lets delayed work of up to 200 ms on the computation scheduler fire before idle().
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (SearchResult row : ((SuggestionAdapter) list().getAdapter()).getSuggestions()) {
            // Type-only rows have a null title and give just the type, e.g. SWITCH, while activity
            // rows give ACTIVITY La Plagne.
            rows.add(row.getType() + (row.getTitle() != null ? " " + row.getTitle() : ""));
        }
        return rows;
    }

    private View row(int position) {
        // A RecyclerView makes view holders only during layout, so it is measured and laid out at
        // a fixed 1080 by 4000 first; otherwise the holder lookup returns null.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 4000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertSelected(int index) {
        List<Polyline> selected = new ArrayList<>();
        for (Polyline polyline : map().getPolylines()) {
            if (polyline.getZIndex() == 1) {
                selected.add(polyline);
            }
        }
        // Exactly one route may sit at z-index 1, and the latitude read from it must equal
        // start(index) within 1e-6.
        assertEquals(1, selected.size());
        assertEquals(start(index).latitude, selected.get(0).a().get(0).latitude, 1e-6);
    }

    @Test
    public void twoLettersListBestMatchesFirstUpToTwenty() {
        open();
        type("l");
        // A single letter yields no activity rows, only the switch and the empty-state row.
        assertEquals(Arrays.asList("SWITCH", "EMPTY"), rows());
        // Two type-only rows, which have no titles, sort without an error.
        List<SearchResult> typeOnly = new ArrayList<>(((SuggestionAdapter) list().getAdapter()).getSuggestions());
        Collections.sort(typeOnly);

        type("la");
        List<String> rows = rows();
        // 24 of the 25 names contain "la" ignoring case, yet only 20 activity rows follow the
        // switch, so the list is capped.
        assertEquals(21, rows.size());
        assertEquals(Arrays.asList("SWITCH", "ACTIVITY La Plagne", "ACTIVITY Col de la Croix"), rows.subList(0, 3));
        assertTrue(rows.get(3).startsWith("ACTIVITY Lakes "));
        assertFalse(rows.contains("ACTIVITY Evening Lake"));
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void confirmingSelectsFirstMatch() {
        open();
        type("la");
        // Confirming from the keyboard takes the first activity row, La Plagne, index 3 in NAMES.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("La Plagne", box().getText().toString());
        assertSelected(3);
    }

    @Test
    public void pickingActivitySelectsItAndFillsBox() {
        open();
        type("croix");
        assertEquals(Arrays.asList("SWITCH", "ACTIVITY Col de la Croix"), rows());
        // Position 0 is the switch row, so position 1 is the only match, Col de la Croix at index
        // 2.
        row(1).performClick();
        idle();
        assertEquals("Col de la Croix", box().getText().toString());
        assertSelected(2);
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void emptiedBoxShowsLastSuggestions() {
        open();
        type("la");
        type("");
        // With the box emptied, a header is followed by the last five names in reverse order, ids
        // 1024 down to 1020.
        assertEquals(Arrays.asList("HEADER", "ACTIVITY Lakes 20", "ACTIVITY Lakes 19", "ACTIVITY Lakes 18",
                "ACTIVITY Lakes 17", "ACTIVITY Lakes 16"), rows());
    }

    @Test
    public void premiumSwitchListsCitiesAndPickingOneMovesCamera() {
        billing.Purchases.setPremium(true);
        open();
        type("an");
        // Only Annecy Lap contains "an" among the activities; place rows need the switch on.
        assertEquals(Arrays.asList("SWITCH", "ACTIVITY Annecy Lap"), rows());

        row(0).findViewById(R.id.search_bar_item_switch).performClick();
        idle();
        assertTrue(prefs().getBoolean("SEARCH_FOR_CITIES", false));
        assertEquals(Arrays.asList("SWITCH", "ACTIVITY Annecy Lap", "PLACE Annecy", "PLACE Annemasse",
                "PLACE Annapolis", "PLACE Anaheim"), rows());

        // Position 2 is the first place row, after the switch and the single activity.
        row(2).performClick();
        idle();
        assertEquals(new LatLng(45.8992, 6.1294), map().getCameraPosition().target);
        assertEquals("Annecy", box().getText().toString());
    }

    @Test
    public void withoutPremiumSwitchStaysOffAndPremiumMessageShows() {
        open();
        type("an");
        Switch citiesSwitch = row(0).findViewById(R.id.search_bar_item_switch);
        citiesSwitch.performClick();
        idle();
        // Without premium the click must leave the switch unchecked, the preference unset and no
        // place rows.
        assertFalse(citiesSwitch.isChecked());
        assertFalse(prefs().getBoolean("SEARCH_FOR_CITIES", false));
        assertEquals(Arrays.asList("SWITCH", "ACTIVITY Annecy Lap"), rows());

        String message = controller.get().getString(R.string.premium_message);
        int shown = 0;
        // ShadowDialog also returns dialogs already dismissed, so only showing ones with the
        // premium text count, and exactly one must match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.dialog_text);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
