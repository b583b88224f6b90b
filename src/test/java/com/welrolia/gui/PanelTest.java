/*
 * Tests the sliding-up activity panel of the map screen against three generated activities. It
 * covers stats in metric and imperial units, kudos text, photo pages and down-sampled charts after
 * sliding up, the photos page and its survival across recreation, and the share actions for the
 * activity link, GPX export and the profile image. dataFolder writes the activities, per-activity
 * streams and photos as JSON. select starts the map screen once and picks an activity by id, and
 * selectAndSlideUp also expands the panel and steps its animation. Shared intents are read from
 * the started chooser, and RxJava's computation scheduler is replaced where the export must run at
 * a chosen time.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.util.ActivityTypes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

public class PanelTest extends AppTestBase {
    /**
     * Number of samples in each generated stream of activity 901.
     */
    private static final int POINTS = 150;

    /**
     * Created by the first select call and reused for the rest of the test.
     */
    private MainActivity activity;

    @Override
    protected File dataFolder() throws Exception {
        // Three rides with equal stats and 0, 1 and 3 kudos. 901's name has characters that must
        // be escaped in XML; 901 gets full streams with positions and two photos, 903 a two-sample
        // stream without positions, and 902 neither.
        File data = writeData("[" + activity(901, "Tom & <Jerry>", 0) + "," + activity(902, "Hill", 1) + ","
                + activity(903, "Lake", 3) + "]");
        // For 901 at sample i: time 10i s, distance 100i m, altitude 400 + min(i, 150 − i), which
        // peaks at 475 for i = 75, speed 5 + i mod 3, and position (46 + i/1000, 7 + i/1000).
        write(data, "streams/901.json", "{\"time\":" + series(i -> i * 10) + ",\"distance\":" + series(i -> i * 100)
                + ",\"altitude\":" + series(i -> 400 + Math.min(i, POINTS - i)) + ",\"velocity_smooth\":" + series(i -> 5 + i % 3)
                + ",\"latlng\":" + series(i -> "[" + (46 + i / 1000.0) + "," + (7 + i / 1000.0) + "]") + "}");
        write(data, "streams/903.json", "{\"time\":[0,10],\"distance\":[0,100],\"altitude\":[400,401],\"velocity_smooth\":[0,10]}");
        write(data, "photos/901.json", "[{\"urls\":{\"1000\":\"a.png\"}},{\"urls\":{\"1000\":\"b.png\"}}]");
        return data;
    }

    // FileProvider keeps an authority's roots for the life of the JVM, but each test gets its own app directories.
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String series(IntFunction<Object> value) {
        // Joins one value per sample into a JSON array; for example, i -> i * 10 gives
        // [0,10,...,1490].
        return IntStream.range(0, POINTS).mapToObj(i -> String.valueOf(value.apply(i))).collect(Collectors.joining(",", "[", "]"));
    }

    private static String activity(long id, String name, int kudos) {
        // Names must hold no quote or backslash, since they go into the JSON unescaped.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"type\":\"Ride\",\"start_date\":\"2024-05-04T12:00:00Z\","
                + "\"distance\":12340,\"moving_time\":3900,\"total_elevation_gain\":321,\"elev_low\":100,\"elev_high\":400,"
                + "\"average_speed\":5,\"max_speed\":12,\"kudos_count\":" + kudos
                + ",\"map\":{\"summary_polyline\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}";
    }

    private static void write(File data, String path, String text) throws Exception {
        File file = new File(data, path);
        // Creates the streams or photos subfolder first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void select(long id) {
        // The activity is started once per test, on the first select.
        if (activity == null) {
            activity = startMapScreen();
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        ((MapsFragment) fragment).selectActivityById(id);
        idle();
        // Drops what the map screen started so far (its location permission request).
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private SlidingUpPanel selectAndSlideUp(long id) {
        select(id);
        ((SlidingUpPanelLayout) activity.findViewById(R.id.maps_fragment_sliding_layout))
                .setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // Setting the state only starts the slide; the frames below drive it to the end.
        frames();
        return activity.findViewById(R.id.maps_fragment_sliding_up_panel);
    }

    // Nothing draws frames here, so the layout's slide animation is stepped by hand.
    private void frames() {
        SlidingUpPanelLayout layout = activity.findViewById(R.id.maps_fragment_sliding_layout);
        // Fifty frames of 16 ms move the clock 800 ms, with computeScroll called each time as a
        // drawn frame would.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    private List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
    }

    private Intent sharedIntent() {
        // The share action starts a chooser; the intent being shared is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    // Idles after each click: the views' click handlers ignore clicks until the main looper has run.
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void panelShowsStatsInSavedUnits() {
        // Metric trace: 12340 m gives 12.34 km, 3900 s is 65 min shown as 1h05, the 5 m/s average
        // is 18.0 km/h, and the 12 m/s maximum is 43.2 km/h.
        select(901);
        assertEquals(Arrays.asList("Tom & <Jerry>", "12.34 km", "1h05", "321 m", "100 m", "400 m",
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(1714824000000L)),
                "18.0 km/h", "43.2 km/h"), texts(R.id.sliding_up_panel_title, R.id.sliding_up_panel_distance,
                R.id.sliding_up_panel_time, R.id.sliding_up_panel_elevation, R.id.sliding_up_panel_min_elevation,
                R.id.sliding_up_panel_max_elevation, R.id.sliding_up_panel_date, R.id.sliding_up_panel_average_speed,
                R.id.sliding_up_panel_max_speed));
        // The imperial setting applies from the next selection: 12340 m / 1609.344 is 7.67 mi, 321
        // m × 3.28084 rounds to 1053 ft, 100 m to 328 ft, and 12 m/s is 26.8 mph.
        prefs().edit().putInt("UNIT_SYSTEM", ActivityTypes.UnitSet.IMPERIAL.getValue()).commit();
        select(902);
        assertEquals(Arrays.asList("7.67 mi", "1053 ft", "328 ft", "26.8 mph"), texts(R.id.sliding_up_panel_distance,
                R.id.sliding_up_panel_elevation, R.id.sliding_up_panel_min_elevation, R.id.sliding_up_panel_max_speed));
    }

    @Test
    public void slidingUpLoadsKudosPhotosAndLowResCharts() {
        // Each entry holds a three-digit id and, after the colon, the expected kudos text; 903 has
        // three kudos and 902 one, so both the plural and the singular wording are checked.
        for (String kudos : new String[] {"903:3 people gave kudos", "902:1 person gave kudos"}) {
            selectAndSlideUp(Long.parseLong(kudos.substring(0, 3)));
            assertEquals(kudos.substring(4), texts(R.id.sliding_up_panel_thumb_up_title).get(0));
            // Back closes the selection, and the frames let the panel finish sliding down before
            // the next activity is selected.
            activity.onBackPressed();
            frames();
        }
        SlidingUpPanel panel = selectAndSlideUp(901);
        // 901 has no kudos, so its kudos title is hidden.
        assertFalse(activity.findViewById(R.id.sliding_up_panel_thumb_up_title).isShown());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.sliding_up_panel_view_pager)).getAdapter().getCount());
        // The 150 samples become 100 chart entries, and the first entries match the first samples:
        // altitude 400 + min(0, 150) = 400 and speed 5 + 0 mod 3 = 5.
        assertEquals(100, panel.elevationChart.getData().getEntryCount());
        assertEquals(400f, panel.elevationChart.getData().getDataSets().get(0).getValues().get(0).c(), 0f);
        assertEquals(100, panel.speedChart.getData().getEntryCount());
        assertEquals(5f, panel.speedChart.getData().getDataSets().get(0).getValues().get(0).c(), 0f);
    }

    @Test
    public void tappingAPhotoOpensThePhotosPageAtIt() {
        selectAndSlideUp(901);
        ViewPager pager = activity.findViewById(R.id.sliding_up_panel_view_pager);
        pager.setCurrentItem(1);
        idle();
        // Tapping the image on page 1 must open the photos page at the same index.
        click(pager.getChildAt(1).findViewById(R.id.photos_view_pager_image_view));
        PhotosModal modal = null;
        // Keeps the last PhotosModal in the fragment list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotosModal) {
                modal = (PhotosModal) fragment;
            }
        }
        assertEquals(1, modal.viewPager.getCurrentItem());
        assertEquals("Tom & <Jerry>", modal.title.getText().toString());

        // The saved state is written out as a device does, and the system recreates the modal.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Writing the bundle into a parcel fails if the saved state holds anything that cannot be
        // parcelled, as it would on a device.
        state.writeToParcel(Parcel.obtain(), 0);
        controller.recreate();
        idle();
        // The recreated activity holds a new modal, so it is looked up again in the new
        // controller's fragments.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotosModal) {
                modal = (PhotosModal) fragment;
            }
        }
        assertEquals(1, modal.viewPager.getCurrentItem());
        assertEquals("Tom & <Jerry>", modal.title.getText().toString());
    }

    @Test
    public void shareActivitySendsItsLink() {
        selectAndSlideUp(902);
        click(R.id.sliding_up_panel_button_share_activity);
        // The shared text is the link built from activity id 902.
        assertEquals("https://www.strava.com/activities/902", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gpxExportWritesAndSharesTheTrack() throws Exception {
        // Premium lets the export run, and the trampoline scheduler runs computation work on the
        // calling thread, so the export finishes inside the click.
        billing.Purchases.setPremium(true);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        selectAndSlideUp(901);
        click(R.id.sliding_up_panel_button_share_gpx);

        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_progress_bar);
        assertEquals(100, progress.getProgress());
        Intent send = sharedIntent();
        assertEquals("application/gpx+xml", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".gpx"));
        // The file name keeps the activity's raw characters, while the name inside the GPX is
        // XML-escaped.
        String gpx = new String(Files.readAllBytes(new File(activity.getCacheDir(), "Tom & <Jerry>.gpx").toPath()));
        assertTrue(gpx.contains("<name>Tom &amp; &lt;Jerry&gt;.gpx</name>"));
        // One trkpt per sample: 150 in all.
        assertEquals(POINTS, gpx.split("<trkpt ").length - 1);
        // Last sample, i = 149: the time is the start plus 1490 s, the position is 46.149, 7.149,
        // and the altitude is 400 + min(149, 1) = 401. The expected time is built with the same
        // local formatter, so the check holds in any time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(1714824000000L + 1490_000L));
        assertTrue(gpx.contains("<trkpt lat=\"46.149\" lon=\"7.149\"><time>" + time + "</time><ele>401.0</ele></trkpt>"));
    }

    @Test
    public void gpxExportOfAnActivityWithoutGpsClosesTheDialogAndSharesNothing() {
        billing.Purchases.setPremium(true);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        selectAndSlideUp(903);
        click(R.id.sliding_up_panel_button_share_gpx);
        // 903 has streams but no positions, so the export fails: the progress dialog closes, the
        // generic error toast shows, and nothing is shared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.generic_error_popup_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingGpxExportSharesNothing() {
        billing.Purchases.setPremium(true);
        // TestScheduler holds computation work until triggerActions, so the cancel click happens
        // before the export runs.
        TestScheduler computation = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
        selectAndSlideUp(901);
        click(R.id.sliding_up_panel_button_share_gpx);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.loading_dialog_gpx), dialogText(loading));
        click(loading.findViewById(R.id.dialog_cancel_button));
        computation.triggerActions();
        idle();
        // Running the held work after the cancel must not start a share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gpxExportWithoutPremiumShowsThePremiumMessage() {
        // Without setPremium, the button shows the premium message instead of exporting.
        selectAndSlideUp(901);
        click(R.id.sliding_up_panel_button_share_gpx);
        assertEquals(activity.getString(R.string.premium_message), dialogText(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Dialog validateProfile(int direction, int units) {
        // Opens the profile dialog, picks a direction and a unit set by their radio ids,
        // validates, and returns the dialog so the caller can read the image or act on it.
        click(R.id.sliding_up_panel_button_share_profil);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(direction));
        click(dialog.findViewById(units));
        click(dialog.findViewById(R.id.profil_dialog_validate));
        return dialog;
    }

    @Test
    public void validateRendersTheProfileImageForEachDirectionAndUnitSet() {
        selectAndSlideUp(901);
        // Three directions by two unit sets give six images, each 1500 px wide; dismissing each
        // dialog makes the next validate's dialog the latest.
        for (int direction : new int[] {R.id.profil_dialog_radio_ascending, R.id.profil_dialog_radio_descending, R.id.profil_dialog_radio_both}) {
            for (int units : new int[] {R.id.profil_dialog_radio_metric, R.id.profil_dialog_radio_imperial}) {
                Dialog dialog = validateProfile(direction, units);
                Drawable image = ((ImageView) dialog.findViewById(R.id.profil_dialog_bitmap_image)).getDrawable();
                assertEquals(1500, ((BitmapDrawable) image).getBitmap().getWidth());
                dialog.dismiss();
            }
        }
    }

    @Test
    public void profileImageIsSharedAsAnImage() {
        selectAndSlideUp(901);
        // The PNG is written to the cache directory as image.png and shared through the chooser
        // with an image type.
        click(validateProfile(R.id.profil_dialog_radio_both, R.id.profil_dialog_radio_metric).findViewById(R.id.profil_dialog_share));
        Intent send = sharedIntent();
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("image.png"));
        assertTrue(new File(activity.getCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void profileImageIsSavedAfterTheStoragePermission() {
        // Mounted storage lets the save go on to the permission step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        selectAndSlideUp(901);
        Dialog profile = validateProfile(R.id.profil_dialog_radio_both, R.id.profil_dialog_radio_metric);
        click(profile.findViewById(R.id.profil_dialog_save));
        // The first save only asks for write permission and inserts nothing.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replays the system's grant; the pending save then inserts into MediaStore with the
        // activity's name as the title.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        ContentValues image = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Tom & <Jerry>", image.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals(activity.getString(R.string.profil_popup_save_success), ShadowToast.getTextOfLatestToast());

        // Without storage nothing is saved: the no-storage message shows, and no saved toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The reset means a null latest toast proves this save showed no toast.
        ShadowToast.reset();
        click(profile.findViewById(R.id.profil_dialog_save));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.profil_popup_share_success), dialogText(ShadowDialog.getLatestDialog()));
    }
}
