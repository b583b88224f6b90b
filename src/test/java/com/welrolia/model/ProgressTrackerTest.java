package com.welrolia.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.welrolia.R;
import com.welrolia.gui.custo.CustoLayout;
import com.welrolia.util.ActivityTypes;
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
    public void savedProgressAndCoinsComeBack() {
        context.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityTypes.loadProgress(context);
        assertEquals(1, ActivityTypes.progressTracker.remaining(MarkerType.STANDARD));
        assertEquals(2, ActivityTypes.progressTracker.remaining(MarkerType.SIMPLE));
        assertEquals(0, ActivityTypes.progressTracker.remaining(MarkerType.TROPHY));

        ActivityTypes.progressTracker.getCoinLevels().put(MarkerType.TROPHY, 3);
        ActivityTypes.progressTracker.getCoinLevels().put(MarkerType.GHOST, 2);
        ActivityTypes.progressTracker.getEventFlags().put(SkinType.NIGHT, true);
        ActivityTypes.Balance.setCoins(120);
        ActivityTypes.Balance.setEventCoins(7);
        ActivityTypes.saveProgress(context);

        ActivityTypes.progressTracker = null;
        ActivityTypes.Balance.setCoins(0);
        ActivityTypes.Balance.setEventCoins(0);
        ActivityTypes.loadProgress(context);

        ProgressTracker restored = ActivityTypes.progressTracker;
        assertEquals(3, restored.remaining(MarkerType.TROPHY));
        assertEquals(2, restored.remaining(MarkerType.GHOST));
        assertEquals(2, (int) restored.getCoinLevels().get(MarkerType.CLASSIC));
        assertEquals(true, restored.getEventFlags().get(SkinType.NIGHT));
        assertEquals(true, restored.getEventFlags().get(SkinType.STANDARD));
        assertEquals(false, restored.getEventFlags().get(SkinType.RETRO));
        assertEquals(120, ActivityTypes.balance.getCoins());
        assertEquals(7, ActivityTypes.Balance.getEventCoins());
    }

    @Test
    public void olderShorterSaveReadsEachTypeAtItsSaveIndex() {
        // Saved before TROPHY and MEDAL existed: seven coin levels in save order, two skin flags.
        ProgressTracker tracker = new ProgressTracker("1/2/2/0/5/3/4", "1/1");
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
        assertEquals(-1, tracker.remaining(MarkerType.CLASSIC));
        tracker.decrement(MarkerType.CLASSIC);
        assertEquals(0, tracker.remaining(MarkerType.CLASSIC));
        assertEquals(2, tracker.remaining(MarkerType.SIMPLE));
    }
}
