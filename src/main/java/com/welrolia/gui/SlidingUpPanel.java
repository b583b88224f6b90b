/*
 * Shows one activity's summary in a panel the host slides up: a photo pager, elevation and speed
 * charts, kudos and share buttons. The host binds an activity with bindActivity, then supplies
 * photos, kudos and streams through setPhotos, setKudos and loadStreams, and gets user requests
 * back through SlidingPanelCallback. Sliding resizes and fades the photo pager. The profile dialog
 * needs loaded streams, so a click that comes before loadStreams sets openProfileWhenReady and
 * asks the host for them, and loadStreams then opens the dialog. GPX export fetches
 * high-resolution streams off the main thread, writes a file to the cache directory and hands it
 * to the host unless cancelGpxExport ran first.
 */
package com.welrolia.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.common.wrappers.InstantApps;
import com.welrolia.R;
import com.welrolia.adapters.PhotosPageAdapter;
import com.welrolia.callback.AppBootstrapper;
import com.welrolia.distance.ImperialFormatter;
import com.welrolia.distance.KilometerFormatter;
import com.welrolia.distance.MeterFormatter;
import com.welrolia.gui.dialogs.LoadingDialog;
import com.welrolia.gui.dialogs.ProfilDialog;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.StreamPoint;
import com.welrolia.strava.StravaClient;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.MapImages;
import com.welrolia.util.NetworkHelper;
import com.welrolia.util.Units;
import com.sweetzpot.stravazpot.stream.model.Stream;
import com.sweetzpot.stravazpot.stream.model.StreamType;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.a.o;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the panel slide listener, its own click listener for the content area, the profile
 * dialog callback and the photo pager listener, so each of those reports straight into this view.
 */
public class SlidingUpPanel extends ConstraintLayout implements SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener, ProfilDialog.ProfilDialogCallback, PhotosPageAdapter.PhotosPageListener {
    @BindView(R.id.sliding_up_panel_title)
    protected TextView title;
    @BindView(R.id.sliding_up_panel_distance)
    protected TextView distance;
    @BindView(R.id.sliding_up_panel_time)
    protected TextView time;
    @BindView(R.id.sliding_up_panel_elevation)
    protected TextView elevation;
    @BindView(R.id.sliding_up_panel_min_elevation)
    protected TextView minElevation;
    @BindView(R.id.sliding_up_panel_max_elevation)
    protected TextView maxElevation;
    @BindView(R.id.sliding_up_panel_average_speed_chart)
    protected TextView averageSpeedChart;
    @BindView(R.id.sliding_up_panel_max_speed_chart)
    protected TextView maxSpeedChart;
    @BindView(R.id.sliding_up_panel_date)
    protected TextView date;
    @BindView(R.id.sliding_up_panel_average_speed)
    protected TextView averageSpeed;
    @BindView(R.id.sliding_up_panel_max_speed)
    protected TextView maxSpeed;
    @BindView(R.id.sliding_up_panel_max_speed_title)
    protected TextView maxSpeedTitle;
    @BindView(R.id.sliding_up_panel_circle_icon)
    protected ImageView smallCircleIcon;
    @BindView(R.id.sliding_up_panel_type_icon)
    protected ImageView smallTypeIcon;
    @BindView(R.id.sliding_up_panel_view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.sliding_up_panel_elevation_chart)
    protected LineChart elevationChart;
    @BindView(R.id.sliding_up_panel_speed_chart)
    protected LineChart speedChart;
    @BindView(R.id.sliding_up_panel_scroll_view)
    protected ScrollView scrollView;
    @BindView(R.id.sliding_up_panel_scroll_cl)
    protected ConstraintLayout constraintLayout;
    @BindView(R.id.sliding_up_panel_kudos_image_view)
    protected ImageView kudosImageView;
    @BindView(R.id.sliding_up_panel_thumb_up_title)
    protected TextView kudoTitle;
    @BindView(R.id.sliding_up_panel_button_share_activity)
    protected View shareActivityButton;
    @BindView(R.id.sliding_up_panel_button_share_gpx)
    protected View shareGpxButton;
    @BindView(R.id.sliding_up_panel_gpx_crown)
    protected ImageView gpxCrown;
    @BindView(R.id.sliding_up_panel_pull_tv)
    protected TextView pullTextview;
    @BindView(R.id.sliding_up_panel_button_share_profil)
    protected View shareProfile;
    private Context context;
    private ActivityRecord activity;
    /**
     * Full pager height at a slide offset of 1, set in init from the screen width and scaled by
     * applyPanelOffset.
     */
    private int pagerHeight;
    /**
     * Horizontal pager padding in pixels (6 dp), also the shift the page transformer uses on the
     * first and last item.
     */
    private int pagePadding;
    private AppBootstrapper firebaseInterface;
    private SlidingPanelCallback callback;

    private ProfilDialog profileDialog;
    private LoadingDialog loadingDialog;
    /**
     * Refilled by loadStreams and passed to each new ProfilDialog.
     */
    private List<StreamPoint> streamPoints = new ArrayList<>();
    private PhotosPageAdapter photosAdapter;
    /**
     * Replaced by setPhotos; its size decides whether the pager gets side padding.
     */
    private List<o> photos = new ArrayList<>();
    /**
     * Cleared by cancelGpxExport so that a result which still arrives is not shared.
     */
    private boolean gpxPending = true;
    private Disposable gpxSubscription;
    /**
     * Together with openProfileWhenReady, lets a profile request made before loadStreams wait for
     * the streams; bindActivity clears both for each new activity.
     */
    private boolean streamsLoaded = false;
    private boolean openProfileWhenReady = false;

    /**
     * Inflation and binding happen here, so view fields are usable once construction ends, but
     * callback and firebaseInterface stay unset until the host calls their setters.
     */
    public SlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Gives both charts the same styling in the sport's colour, with touch and highlighting off,
     * the x axis formatted by KilometerFormatter and the left axis by the passed formatter. It
     * reads activity, so a non-null activity must be bound first.
     */
    private void setupChart(LineChart chart, List<Entry> entries, ValueFormatter formatter) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.G0(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.E0(0.1f);
        dataSet.x0(true);
        dataSet.C0(getResources().getColor(R.color.darkText));
        dataSet.z0(activity.getSportType().getColor());
        dataSet.y0(30);
        dataSet.q0(12f);
        dataSet.p0(false);
        dataSet.F0(false);
        dataSet.n0(activity.getSportType().getColor());

        chart.setData(new LineData(dataSet));
        chart.getLegend().g(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        chart.setHighlighter(null);
        chart.getDescription().g(false);
        chart.getXAxis().F(new KilometerFormatter());
        chart.getAxisLeft().F(formatter);
        chart.getAxisRight().g(false);

        // Text the chart shows while it holds no data.
        chart.setNoDataText(context.getResources().getString(R.string.no_internet_chart));
        chart.setNoDataTextColor(activity.getSportType().getColor());

        // Redraws the chart with the new data set.
        chart.invalidate();
    }

    /**
     * Order matters: the layout is inflated and bound before any field is read, and the adapter
     * exists before the page transformer, which reads its count.
     */
    private void init(Context context) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.sliding_up_panel, this, true));
        photosAdapter = new PhotosPageAdapter(this, true);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // A 1.6 width-to-height ratio, so a 1080 px wide screen gives a 675 px tall pager.
        pagerHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.6f);
        params.height = pagerHeight;
        viewPager.setLayoutParams(params);
        pagePadding = Units.dpToPx(getContext(), 6);
        // With clipping off, the padding from updatePhotoPadding leaves room in which neighbouring
        // pages are drawn.
        viewPager.setClipToPadding(false);
        updatePhotoPadding();
        viewPager.setPageMargin(Units.dpToPx(getContext(), 3));
        // Shift the first and last page so that they line up with the pager padding
        viewPager.setPageTransformer(false, (page, position) -> {
            // The shift follows the current item, not each page's own position, so on the first or
            // last item every page moves by the same pagePadding.
            if(photosAdapter.getCount() == 1){
                page.setTranslationX(0.f);
            } else if(viewPager.getCurrentItem() == 0){
                page.setTranslationX(-pagePadding);
            } else if(viewPager.getCurrentItem() == photosAdapter.getCount() - 1){
                page.setTranslationX(pagePadding);
            } else {
                page.setTranslationX(0.f);
            }
        });
        viewPager.setAdapter(photosAdapter);

        // A tap on the scrolling content reaches onClick, which asks the host to expand the panel.
        constraintLayout.setOnClickListener(this);

        updateGpxVisibility();
    }

    /**
     * Clears the waiting flag first so a later loadStreams does not open a second dialog. Each
     * call builds a new dialog over the current streamPoints list.
     */
    private void showProfileDialog() {
        openProfileWhenReady = false;
        profileDialog = new ProfilDialog(context, this, activity, streamPoints);
        profileDialog.show();
    }

    /**
     * Shows the crown for non-premium users; in an instant app the GPX button is dimmed to 40% and
     * the crown hidden, since that check runs second.
     */
    private void updateGpxVisibility(){
        if(!ActivityTypes.isPremium()){
            gpxCrown.setVisibility(VISIBLE);
        }
        if(InstantApps.isInstantApp(context)){
            shareGpxButton.setAlpha(0.4f);
            gpxCrown.setVisibility(GONE);
        }
    }

    /**
     * Scales the pager's alpha, height and top margin by the slide offset: at 0 it has zero height
     * and is invisible, at 1 it has the full pagerHeight and margin. An offset of 0.5 with a 675
     * px pager gives 337 px.
     */
    private void applyPanelOffset(float slideOffset) {
        viewPager.setAlpha(slideOffset);
        viewPager.getLayoutParams().height = (int) (pagerHeight * slideOffset);
        MarginLayoutParams mlp = (MarginLayoutParams) viewPager.getLayoutParams();
        mlp.setMargins(0, (int) (getResources().getDimension(R.dimen.sliding_up_panel_margin_top) * slideOffset), 0, 0);
        // The layout params were changed in place, so a new layout pass is needed for the size and
        // margin to apply.
        viewPager.requestLayout();
    }

    /**
     * Side padding only with more than one photo, so a single photo fills the full width.
     */
    private void updatePhotoPadding() {
        if(photos.size() > 1) {
            viewPager.setPadding(pagePadding, 0, pagePadding, 0);
        } else {
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Nothing depends on state changes; sizing follows onPanelSlide alone.
     */
    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        applyPanelOffset(slideOffset);
    }

    /**
     * Only constraintLayout registers this listener, in init.
     */
    @Override
    public void onClick(View v) {
        callback.expandPanel();
    }

    /**
     * Reports the share event, then lets the host share by activity id.
     */
    @OnClick(R.id.sliding_up_panel_button_share_activity)
    public void onShareActivity() {
        firebaseInterface.onMessage(ActivityTypes.ACTIVITY_SHARED);
        callback.shareActivity(activity.getId());
    }

    /**
     * Instant apps and non-premium users get shareGpx(null) and no export runs.
     */
    @OnClick(R.id.sliding_up_panel_button_share_gpx)
    public void onShareGpxClicked() {
        if(InstantApps.isInstantApp(getContext()) || !ActivityTypes.isPremium()){
            callback.shareGpx(null);
            return;
        }
        // With a network, the high-res streams are fetched and turned into a GPX file in the cache
        // dir, then shared. Without one, the host is told via onNoNetwork.
        if (NetworkHelper.isNetworkAvailable(context)) {
            // Re-arms the flag that cancelGpxExport may have cleared during an earlier export.
            gpxPending = true;
            // The host creates the dialog; this method only reports progress to it and dismisses
            // it on error.
            loadingDialog = callback.createLoadingDialog();
            gpxSubscription = StravaClient.getHighResStreams(activity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(streams -> {
                        // Progress goes to 5 once the streams arrive, 10 once they are parsed, up
                        // to about 98 while points are formatted, and 100 after the write.
                        loadingDialog.setProgress(5);
                        Stream latlngStream = null;
                        Stream timeStream = null;
                        Stream altitudeStream = null;

                        // Picks the three streams by type; other types are ignored, and if a type
                        // repeats, the last one wins.
                        for (Stream stream : streams) {
                            if (stream.getType() == StreamType.ALTITUDE) {
                                altitudeStream = stream;
                            } else if (stream.getType() == StreamType.LATLNG) {
                                latlngStream = stream;
                            } else if (stream.getType() == StreamType.TIME) {
                                timeStream = stream;
                            }
                        }

                        List<Pair<Double, Double>> geopoints = new ArrayList<>();
                        // Each LATLNG sample is a two-element list, latitude then longitude.
                        for (Object point : latlngStream.getData()) {
                            ArrayList<Double> list = (ArrayList<Double>) point;
                            geopoints.add(new Pair<>(list.get(0), list.get(1)));
                        }

                        List<Date> dates = new ArrayList<>();
                        for (Object time : timeStream.getData()) {
                            // TIME values are seconds from the start, added to the activity's
                            // start date, so 30.0 becomes the start plus 30 000 ms.
                            dates.add(new Date((long) (activity.getDate().getTime() + (Double) time * 1000)));
                        }

                        List<Double> altitudes = new ArrayList<>();
                        // Raw cast of the stream's data list; each element must already be a
                        // Double.
                        for (Double altitude : (List<Double>) (List) altitudeStream.getData()) {
                            altitudes.add(altitude);
                        }

                        loadingDialog.setProgress(10);

                        String gpxFileName = activity.getName() + ".gpx";
                        // Slashes, backslashes and NUL in the activity name become underscores so
                        // the file lands directly in the cache dir; Ride/Run gives Ride_Run.gpx.
                        // The GPX name element still gets the unreplaced name.
                        File gpxFile = new File(context.getCacheDir(), gpxFileName.replace('/', '_').replace('\\', '_').replace('\0', '_'));
                        writeGpxFile(gpxFile, gpxFileName, geopoints, dates, altitudes, loadingDialog);

                        loadingDialog.setProgress(100);

                        // Handed to the main thread for sharing.
                        return gpxFile;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        // An export cancelled while running is not shared even if it completes.
                        if (gpxPending) {
                            callback.shareGpx(file);
                        }
                    }, (error) -> {
                        // Errors, such as an activity without a GPS track or a failed write, are
                        // reported and logged, the loading dialog closes and nothing is shared.
                        firebaseInterface.onError(error);
                        Log.e("", String.valueOf(error.getMessage()));
                        loadingDialog.dismiss();
                        Toast.makeText(context, R.string.generic_error_popup_text, Toast.LENGTH_LONG).show();
                    });
        } else {
            // No loading dialog is created in this branch.
            callback.onNoNetwork();
        }
    }

    /**
     * The first click marks the profile tip as seen on the static ActivityTypes flag, so it holds
     * for later activities too, and removes the accent background that bindActivity gave the
     * button.
     */
    @OnClick(R.id.sliding_up_panel_button_share_profil)
    public void onShareProfilClicked() {
        if(!ActivityTypes.profileTipSeen){
            ActivityTypes.profileTipSeen = true;
            pullTextview.setVisibility(View.GONE);
            shareProfile.setBackground(context.getResources().getDrawable(R.drawable.round_button));
        }
         // Without streams the dialog waits: the host is asked for the profile data and
         // loadStreams opens the dialog when the data arrives.
         if (streamsLoaded){
             showProfileDialog();
         } else {
             openProfileWhenReady = true;
             callback.requestProfile();
         }
    }

    /**
     * Builds every track point in memory, then writes header, name, points and closing tags in one
     * pass. dates and altitudes are read by the same index as points, so each needs at least as
     * many entries.
     */
    private void writeGpxFile(File file, String name, List<Pair<Double, Double>> points, List<Date> dates, List<Double> altitudes, LoadingDialog loadingDialog) {
        double currentProgress = loadingDialog.getProgress();

        // "&" is escaped first so the entities added after it are not escaped again. For example,
        // "A&B<1>" becomes "A&amp;B&lt;1&gt;".
        String gpxHead = "<name>" + name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</name><trkseg>\n";
        // Local time with a numeric zone offset, such as +0100, after the seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String pointsString = "";

        // Spreads what remains below 98 over all points: starting at 10 with 880 points the step
        // is 0.1, so each 100 points add 10 and the dialog shows 90 after 800 points. With no
        // points the step is infinite, but the loop body never runs.
        double loadingStep = (100 - currentProgress - 2 ) / points.size();
        int index = 0;
        int pointsUntilUpdate = 100;
        for (Pair<Double, Double> point : points) {
            pointsString += "<trkpt lat=\"" + point.first + "\" lon=\"" + point.second + "\"><time>" + format.format(dates.get(index)) + "</time><ele>" + altitudes.get(index) + "</ele></trkpt>\n";
            index++;

            // Advance the loading dialog once every 100 points
            pointsUntilUpdate--;
            if(pointsUntilUpdate == 0) {
                currentProgress += loadingStep * 100;
                loadingDialog.setProgress((int) currentProgress);

                pointsUntilUpdate = 100;
            }
        }

        try {
            // false overwrites a file left by an earlier export of the same name. An IOException is
            // logged and passed on, so the file is not shared.
            FileWriter writer = new FileWriter(file, false);
            writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\" creator=\"MapSource 6.15.5\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"  xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\"><trk>\n");
            writer.append(gpxHead);
            writer.append(pointsString);
            writer.append("</trkseg></trk></gpx>");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e("generateGfx", "Error Writting Path", e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * prepare, share and reset each log an event tagged with the sport type name; only share
     * passes anything on to the host.
     */
    @Override
    public void prepare() {
        firebaseInterface.onEvent(ActivityTypes.PROFILE_PREPARED, "type", activity.getSportType().getName());
    }

    @Override
    public void requestStoragePermission() {
        // The host asks for the storage permission when the dialog needs it.
        callback.requestStoragePermission();
    }

    @Override
    public void share(Bitmap bitmap) {
        firebaseInterface.onEvent(ActivityTypes.PROFILE_SHARED, "type", activity.getSportType().getName());
        callback.shareImage(bitmap);
    }

    @Override
    public void reset() {
        firebaseInterface.onEvent(ActivityTypes.PROFILE_RESET, "type", activity.getSportType().getName());
    }

    /**
     * Implemented by the host and set through setCallback before any button is tapped, since every
     * handler here calls it directly.
     */
    public interface SlidingPanelCallback {
        void requestStoragePermission();
        void shareImage(Bitmap bitmap);
        void shareSummary();
        void expandPanel();
        void shareActivity(long activityId);
        void shareGpx(File gpxFile);
        void onNoNetwork();
        void showPhotos(List<o> photos, int position, ActivityRecord activityRecord);
        void requestProfile();
        void onStreamsReady();
        LoadingDialog createLoadingDialog();
    }

    /**
     * Index i of each stream must describe the same sample. Builds streamPoints and the elevation
     * chart from distance and altitude, then the speed chart from distance and velocity, and only
     * then marks the streams as loaded.
     */
    public void loadStreams(Stream distance, Stream altitude, Stream velocity) {
        List<Entry> entries = new ArrayList<>();
        // streamPoints keeps kilometres and metres for the profile dialog. The chart entries are
        // converted to display units.
        streamPoints.clear();

        final int size = Math.max(altitude.getData().size(), distance.getData().size());
        int i = 0;
        while (i < size) {
            // A distance of 2500.0 is stored as 2.5.
            streamPoints.add(new StreamPoint((Double) distance.getData().get(i) / 1000, (Double) altitude.getData().get(i)));
            entries.add(new Entry(Units.convertDistance((Double) distance.getData().get(i)), Units.convertElevation((Double) altitude.getData().get(i))));
            i++;
        }

        setupChart(elevationChart, entries, new MeterFormatter());

        entries = new ArrayList<>();
        float minSpeed = Float.MAX_VALUE;

        final int sizeSpeed = Math.max(velocity.getData().size(), distance.getData().size());
        int j = 0;
        while (j < sizeSpeed) {
            Double speedInMs = (Double) velocity.getData().get(j);
            entries.add(new Entry(Units.convertDistance((Double) distance.getData().get(j)), Units.convertSpeed(speedInMs)));

            if(speedInMs < minSpeed) {
                minSpeed = speedInMs.floatValue();
            }

            j++;
        }

        setupChart(speedChart, entries, new ImperialFormatter());
        streamsLoaded = true;
        // A profile click made before the streams arrived is honoured now, after telling the host
        // they are ready.
        if(openProfileWhenReady){
            callback.onStreamsReady();
            showProfileDialog();
        }
    }

    public void setCallback(SlidingPanelCallback callback) {
        this.callback = callback;
    }

    public void setFirebaseInterface(AppBootstrapper firebaseInterface) {
        this.firebaseInterface = firebaseInterface;
    }

    /**
     * profileDialog is set only by showProfileDialog, so the dialog must have been opened at least
     * once.
     */
    public void refreshProfileDialog() {
        profileDialog.saveProfile();
    }

    /**
     * Returns the scroll to the top and empties the photo list held in photos.
     */
    public void resetPanel() {
        scrollView.scrollTo(0, 0);
        elevationChart.g();
        speedChart.g();
        photos.clear();
    }

    /**
     * Uses the bound activity's colour for the bitmap, so bindActivity must come first. A count of
     * 1 picks the singular string, more picks the plural, and zero or less hides both views and
     * clears their content.
     */
    public void setKudos(int kudos) {
        if(kudos > 0){
            kudosImageView.setVisibility(VISIBLE);
            kudoTitle.setVisibility(VISIBLE);
            kudosImageView.setImageBitmap(MapImages.buildThumbsUpBitmap(getContext(), kudos, activity.getSportType().getColor()));
            if(kudos > 1){
                kudoTitle.setText(getResources().getString(R.string.sliding_panel_kudos, kudos));
            } else {
                kudoTitle.setText(getResources().getString(R.string.sliding_panel_kudos_singular, kudos));
            }
        } else {
            kudosImageView.setVisibility(GONE);
            kudoTitle.setVisibility(GONE);
            kudosImageView.setImageResource(android.R.color.transparent);
            kudoTitle.setText("");
        }
    }

    /**
     * Opens the photo viewer at the page shown now.
     */
    @Override
    public void onImageClick() {
        callback.showPhotos(photos, viewPager.getCurrentItem(), activity);
    }

    /**
     * Keeps the caller's list itself, so later resetPanel or bindActivity calls clear that same
     * list. Padding is recomputed from the new size and the pager returns to the first page.
     */
    public void setPhotos(List<o> photos) {
        this.photos = photos;
        photosAdapter.setPhotos(photos, activity);
        updatePhotoPadding();
        viewPager.setCurrentItem(0);
    }

    /**
     * Resets profile state and photos before filling the labels. A null activity still resets
     * these but leaves the old labels and icons in place.
     */
    public void bindActivity(ActivityRecord activity) {
        streamsLoaded = false;
        openProfileWhenReady = false;

        // Until the tip is seen, the pull hint shows and the profile button gets the accent
        // background.
        if(!ActivityTypes.profileTipSeen){
            pullTextview.setVisibility(View.VISIBLE);
            shareProfile.setBackground(context.getResources().getDrawable(R.drawable.round_button_accent));
        }

        this.activity = activity;
        photos.clear();
        photosAdapter.notifyDataSetChanged();

        if(activity != null){
            title.setText(activity.getName());
            distance.setText(Units.formatDistance(activity.getDistance()));
            time.setText(Units.formatHoursMinutes(activity.getDuration()));
            elevation.setText(Units.formatElevation(activity.getElevation()));
            minElevation.setText(Units.formatElevation(activity.getMinElevation()));
            maxElevation.setText(Units.formatElevation(activity.getMaxElevation()));
            date.setText(Units.formatDate(activity.getDate()));
            averageSpeed.setText(Units.formatSpeed(activity.getAverageSpeed()));
            averageSpeedChart.setText(Units.formatSpeed(activity.getAverageSpeed()));
            maxSpeed.setText(Units.formatSpeed(activity.getMaxSpeed()));
            maxSpeedChart.setText(Units.formatSpeed(activity.getMaxSpeed()));
            smallCircleIcon.setColorFilter(activity.getSportType().getBackgroundColor(), PorterDuff.Mode.SRC_IN);
            smallTypeIcon.setImageDrawable(context.getResources().getDrawable(activity.getSportType().getIconRes()));
            smallTypeIcon.setColorFilter(activity.getSportType().getColor(), PorterDuff.Mode.SRC_IN);
        }

        updateGpxVisibility();
    }

    /**
     * Clearing the flag also stops a result already on its way to the main thread from being
     * shared. gpxSubscription is set by onShareGpxClicked, so an export must have started.
     */
    public void cancelGpxExport() {
        gpxPending = false;
        gpxSubscription.dispose();
    }
}
