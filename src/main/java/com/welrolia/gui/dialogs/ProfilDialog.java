/*
 * Renders an image from an activity record and its stream points and lets the user share or save
 * it, in two steps within one dialog. The first layout offers gradient-direction and unit radio
 * buttons, with the unit preselected from shared preferences. The validate click reads those
 * choices, calls the callback's prepare, renders profileBitmap from copied points, then swaps to
 * the second layout and rebinds the views. Share hands profileBitmap to the callback, and save
 * writes it through ProfileImage after a storage-permission check. Both therefore depend on
 * validate having run, because profileBitmap is the state they share.
 */
package com.welrolia.gui.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.welrolia.R;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.StreamPoint;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ProfileImage;

import java.util.ArrayList;
import java.util.List;

public class ProfilDialog extends Dialog {
    /**
     * Bound with optional lookups, so a field is null whenever the current layout lacks that view;
     * the radios are read only while the first layout is shown, and bitmapImage only after the
     * swap to the second.
     */
    @BindView(R.id.profil_dialog_radio_both) protected RadioButton bothRadio;
    @BindView(R.id.profil_dialog_radio_ascending) protected RadioButton ascendingRadio;
    @BindView(R.id.profil_dialog_radio_descending) protected RadioButton descendingRadio;
    @BindView(R.id.profil_dialog_radio_metric) protected RadioButton metricRadio;
    @BindView(R.id.profil_dialog_radio_imperial) protected RadioButton imperialRadio;
    @BindView(R.id.profil_dialog_bitmap_image) protected ImageView bitmapImage;

    public interface ProfilDialogCallback {
        void prepare();
        void share(Bitmap bitmap);
        void reset();
        void requestStoragePermission();
    }


    private Context context;
    private ActivityRecord activity;
    private List<StreamPoint> streamPoints;
    /**
     * Null until onValidateClicked renders it; a later validate replaces it.
     */
    private Bitmap profileBitmap;
    private ProfilDialogCallback callback;

    public ProfilDialog(final Context context, final ProfilDialogCallback callback, final ActivityRecord activity, final List<StreamPoint> streamPoints) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.activity = activity;
        this.streamPoints = streamPoints;
        // Clears the window's default background so only what the layout draws is visible; with
        // setCancelable(false) the back key does not dismiss, so the close and cancel buttons are
        // the way out.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setCancelable(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil_dialog_1);
        ButterKnife.bind(this);
        SharedPreferences sharedPref = getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        // Metric is used when no unit has been stored; any stored id other than metric's checks
        // the imperial radio.
        final int unitSetId = sharedPref.getInt("UNIT_SYSTEM", ActivityTypes.UnitSet.METRIC.getId());
        if(unitSetId == ActivityTypes.UnitSet.METRIC.getId()) {
            metricRadio.setChecked(true);
        } else {
            imperialRadio.setChecked(true);
        }
    }

    @Optional
    @OnClick({R.id.profil_dialog_close, R.id.profil_dialog_cancel})
    protected void onCloseClicked() {
        this.dismiss();
    }

    // Saving needs storage permission; without it the callback is asked to request it.
    @Optional
    @OnClick(R.id.profil_dialog_save)
    protected void onSaveClicked() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            callback.requestStoragePermission();
        } else {
            saveProfile();
        }
    }

    @Optional
    @OnClick(R.id.profil_dialog_share)
    protected void onShareClicked() {
        // Passes profileBitmap as it stands, which is null if validate has not run yet.
        callback.share(profileBitmap);
    }

    /**
     * This relies on onValidateClicked having run first, since profileBitmap is null before that.
     * The callback is reset before the image is written; the toast shows only when it was saved.
     */
    public void saveProfile() {
        callback.reset();
        if (ProfileImage.shareImage(getContext(), profileBitmap, activity.getName())) {
            Toast.makeText(context, context.getResources().getString(R.string.profil_popup_save_success), Toast.LENGTH_LONG).show();
        }
    }

    @Optional
    @OnClick(R.id.profil_dialog_validate)
    protected void onValidateClicked() {
        // The callback is told before the radios are read and before rendering, which happens on
        // the calling thread.
        callback.prepare();
        // BOTH is kept unless a directional radio is checked; descending is tested before
        // ascending.
        ProfileImage.GradientDirection gradientDirection = ProfileImage.GradientDirection.BOTH;
        if(descendingRadio.isChecked()) {
            gradientDirection = ProfileImage.GradientDirection.DESCENDING;
        } else if(ascendingRadio.isChecked()) {
            gradientDirection = ProfileImage.GradientDirection.ASCENDING;
        }
        ActivityTypes.UnitSet unitSet = ActivityTypes.UnitSet.METRIC;
        if(imperialRadio.isChecked()) {
            unitSet = ActivityTypes.UnitSet.IMPERIAL;
        }
        // Render from copies so the original points stay untouched.
        final ArrayList<StreamPoint> points = new ArrayList<>();
        for(StreamPoint point : streamPoints) {
            // clone returns Object, hence the cast; the renderer receives only these copies.
            points.add((StreamPoint) point.clone());
        }
        profileBitmap = ProfileImage.renderProfileBitmap(context, points, activity, gradientDirection, unitSet);
        // setContentView replaces every view, so binding again is needed for bitmapImage and the
        // buttons to refer to the new layout rather than detached views.
        setContentView(R.layout.profil_dialog_2);
        ButterKnife.bind(this);
        // Scale the image view to the screen width while keeping the bitmap's aspect ratio.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The cast to double avoids integer division; a 1000×500 bitmap gives a ratio of 0.5, and
        // on a 1080-pixel-wide screen the view height becomes 540.
        double ratio = (double) profileBitmap.getHeight() / profileBitmap.getWidth();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bitmapImage.getLayoutParams();
        lp.height = (int) (screenWidth * ratio);
        bitmapImage.setLayoutParams(lp);
        bitmapImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bitmapImage.setImageBitmap(profileBitmap);
        bitmapImage.invalidate();
    }
}
