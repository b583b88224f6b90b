/*
 * Builds a MissionItem for each level from an attribute set, binds a distance mission and checks
 * its texts, progress line and check mark in metric and imperial units, then checks that a card
 * click calls back only once until resetClick. The unit system is written to shared preferences
 * between binds, and each later bind shows the newly saved units.
 */
package com.welrolia.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ActivityTypes.UnitSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MissionItemTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final Mission distance = new Mission(Mission.Type.DISTANCE,
            R.string.mission_distance_title, R.string.mission_distance_text, null);

    private MissionItem inflate(MissionItem.Level level) {
        // The level attribute takes the enum constant's name in lower case, such as "gold".
        return new MissionItem(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.level, level.name().toLowerCase(Locale.ROOT)).build());
    }

    private void useUnits(UnitSet unit) {
        context.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit()
                .putInt("UNIT_SYSTEM", unit.getValue()).commit();
    }

    private static String text(MissionItem item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int checkVisibility(MissionItem item) {
        return item.findViewById(R.id.mission_item_check).getVisibility();
    }

    @Test
    public void eachLevelShowsADistanceMissionInBothUnits() {
        for (MissionItem.Level level : MissionItem.Level.values()) {
            MissionItem item = inflate(level);
            assertEquals(level, item.getLevel());
            assertEquals(String.valueOf(level.getCoins()), text(item, R.id.mission_item_coin_quantity));
        }
        MissionItem item = inflate(MissionItem.Level.GOLD);
        useUnits(UnitSet.METRIC);
        // A null progress hides the progress text and a value shows it again; the target 20000
        // appears as 20 km, so these amounts are metres.
        item.bind(distance, MissionItem.Level.GOLD, null, 20000, null);
        assertEquals(View.GONE, item.findViewById(R.id.mission_item_progress_text).getVisibility());
        item.bind(distance, MissionItem.Level.GOLD, 8000, 20000, null);
        assertEquals(View.VISIBLE, item.findViewById(R.id.mission_item_progress_text).getVisibility());
        assertEquals("Distance", text(item, R.id.mission_item_banner_text));
        assertEquals("Cover 20 km in one activity", text(item, R.id.mission_item_text));
        assertEquals("8 / 20 km", text(item, R.id.mission_item_progress_text));
        assertEquals(View.GONE, checkVisibility(item));

        useUnits(UnitSet.IMPERIAL);
        // In imperial units 20000 metres, about 12.43 miles, shows as 12 in both texts; progress
        // equal to the target shows the check mark, and passing a type fills the activity label.
        item.bind(distance, MissionItem.Level.GOLD, 20000, 20000, ActivityTypes.ActivityType.RIDE);
        assertEquals("Ride", text(item, R.id.mission_activity_text));
        assertEquals("Cover 12 mi in one activity", text(item, R.id.mission_item_text));
        assertEquals("12 / 12 mi", text(item, R.id.mission_item_progress_text));
        assertEquals(View.VISIBLE, checkVisibility(item));
    }

    @Test
    public void selectionCallsBackOnceUntilReset() {
        MissionItem item = inflate(MissionItem.Level.SILVER);
        item.bind(distance, MissionItem.Level.SILVER, 1000, 5000, null);
        // A one-element array lets the lambda raise the count, as captured locals must be
        // effectively final.
        int[] calls = {0};
        item.setCallback(clicked -> calls[0]++);
        View card = item.findViewById(R.id.mission_item_main_cv);

        card.performClick();
        // Idling the main looper runs anything the click posted, so a callback posted rather than
        // called at once is still counted before the assert.
        ShadowLooper.idleMainLooper();
        card.performClick();
        ShadowLooper.idleMainLooper();
        // The second click, before resetClick, gave no second callback.
        assertEquals(1, calls[0]);

        item.resetClick();
        card.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls[0]);
    }
}
