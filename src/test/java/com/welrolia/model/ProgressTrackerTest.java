/*
 * Checks that ProgressTracker reads its saved coin-level and event-flag strings, fills types
 * missing from an older save with zero and false, writes them back out, and counts how many
 * markers remain as they are used.
 */
package com.welrolia.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.welrolia.R;
import com.welrolia.gui.custo.CustoLayout;
import com.welrolia.util.ActivityTypes.MarkerType;
import com.welrolia.util.ActivityTypes.SkinType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void olderShorterSaveReadsEachTypeAtItsSaveIndex() {
        // Saved before TROPHY and MEDAL existed: seven coin levels in save order, two skin flags.
        ProgressTracker tracker = new ProgressTracker("1/2/2/0/5/3/4", "1/1");
        // STAR, PUMPKIN and GHOST come from the fifth to seventh saved values, 5, 3 and 4; TROPHY
        // and MEDAL have no value and read as 0, and NIGHT, not among the two saved flags, reads
        // as false.
        assertEquals(5, (int) tracker.getCoinLevels().get(MarkerType.STAR));
        assertEquals(3, (int) tracker.getCoinLevels().get(MarkerType.PUMPKIN));
        assertEquals(4, (int) tracker.getCoinLevels().get(MarkerType.GHOST));
        assertEquals(0, (int) tracker.getCoinLevels().get(MarkerType.TROPHY));
        assertEquals(0, (int) tracker.getCoinLevels().get(MarkerType.MEDAL));
        assertEquals(false, tracker.getEventFlags().get(SkinType.NIGHT));

        // Written again in full, the string reads back to the same levels.
        ProgressTracker again = new ProgressTracker(tracker.serializeCoins(), tracker.serializeEvents());
        assertEquals(tracker.getCoinLevels(), again.getCoinLevels());
        assertEquals(tracker.getEventFlags(), again.getEventFlags());
    }

    @Test
    public void usedMarkersLowerWhatRemains() {
        ProgressTracker tracker = new ProgressTracker();
        tracker.setLayout(new CustoLayout(new ContextThemeWrapper(context, R.style.AppTheme), null));
        tracker.increment(MarkerType.CLASSIC);
        assertEquals(1, tracker.remaining(MarkerType.CLASSIC));
        tracker.increment(MarkerType.CLASSIC);
        tracker.increment(MarkerType.CLASSIC);
        // remaining falls by one per use and goes below zero unclamped: 1 after one use, -1 after
        // three, 0 after one decrement, while SIMPLE, never used, stays at 2.
        assertEquals(-1, tracker.remaining(MarkerType.CLASSIC));
        tracker.decrement(MarkerType.CLASSIC);
        assertEquals(0, tracker.remaining(MarkerType.CLASSIC));
        assertEquals(2, tracker.remaining(MarkerType.SIMPLE));
    }
}
