/*
 * Connects SlidingUpPanel to its inflated layout: the constructor looks up each view by id, stores
 * it in the matching panel field and attaches debounced click listeners that call the three share
 * handlers. ButterKnife.bind in the panel's init finds this class by its name and runs the
 * constructor, so every field is set before init touches viewPager or constraintLayout. unbind
 * reverses the work, nulling each field and removing the listeners, and may run only once.
 */
package com.welrolia.gui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welrolia.R;

/**
 * Holds the panel and the three clickable views so unbind can still reach them after the
 * constructor returns.
 */
public class SlidingUpPanel_ViewBinding implements Unbinder {
  private SlidingUpPanel target;

  private View shareActivityView;

  private View shareGpxView;

  private View shareProfileView;

  /**
   * Each required lookup throws with the given description when the id is missing from the layout
   * or the view has a different type, so a layout that drops a view fails here at construction
   * rather than later.
   */
  public SlidingUpPanel_ViewBinding(SlidingUpPanel target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_title, "field 'title'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_distance, "field 'distance'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_time, "field 'time'", TextView.class);
    target.elevation = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_elevation, "field 'elevation'", TextView.class);
    target.minElevation = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_min_elevation, "field 'minElevation'", TextView.class);
    target.maxElevation = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_max_elevation, "field 'maxElevation'", TextView.class);
    target.averageSpeedChart = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_average_speed_chart, "field 'averageSpeedChart'", TextView.class);
    target.maxSpeedChart = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_max_speed_chart, "field 'maxSpeedChart'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_date, "field 'date'", TextView.class);
    target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_average_speed, "field 'averageSpeed'", TextView.class);
    target.maxSpeed = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_max_speed, "field 'maxSpeed'", TextView.class);
    target.maxSpeedTitle = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_max_speed_title, "field 'maxSpeedTitle'", TextView.class);
    target.smallCircleIcon = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_circle_icon, "field 'smallCircleIcon'", ImageView.class);
    target.smallTypeIcon = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_type_icon, "field 'smallTypeIcon'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_view_pager, "field 'viewPager'", ViewPager.class);
    target.elevationChart = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_elevation_chart, "field 'elevationChart'", LineChart.class);
    target.speedChart = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_speed_chart, "field 'speedChart'", LineChart.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_scroll_view, "field 'scrollView'", ScrollView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_scroll_cl, "field 'constraintLayout'", ConstraintLayout.class);
    target.kudosImageView = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_kudos_image_view, "field 'kudosImageView'", ImageView.class);
    target.kudoTitle = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_thumb_up_title, "field 'kudoTitle'", TextView.class);
    // The three button fields are typed View, so they use findRequiredView without a type check.
    View view;
    view = Utils.findRequiredView(source, R.id.sliding_up_panel_button_share_activity, "field 'shareActivityButton' and method 'onShareActivity'");
    target.shareActivityButton = view;
    shareActivityView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has finished,
    // so a double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sliding_up_panel_button_share_gpx, "field 'shareGpxButton' and method 'onShareGpxClicked'");
    target.shareGpxButton = view;
    shareGpxView = view;
    // Without debouncing, a double tap would start two exports, the second replacing
    // gpxSubscription and loadingDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareGpxClicked();
      }
    });
    target.gpxCrown = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_gpx_crown, "field 'gpxCrown'", ImageView.class);
    target.pullTextview = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_pull_tv, "field 'pullTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sliding_up_panel_button_share_profil, "field 'shareProfile' and method 'onShareProfilClicked'");
    target.shareProfile = view;
    shareProfileView = view;
    // Debounced like the others, so a fast double tap cannot ask the host for the profile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareProfilClicked();
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws instead of running again.
   */
  @Override
  public void unbind() {
    SlidingUpPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any panel method that touches one of these views meets a null field.
    target.title = null;
    target.distance = null;
    target.time = null;
    target.elevation = null;
    target.minElevation = null;
    target.maxElevation = null;
    target.averageSpeedChart = null;
    target.maxSpeedChart = null;
    target.date = null;
    target.averageSpeed = null;
    target.maxSpeed = null;
    target.maxSpeedTitle = null;
    target.smallCircleIcon = null;
    target.smallTypeIcon = null;
    target.viewPager = null;
    target.elevationChart = null;
    target.speedChart = null;
    target.scrollView = null;
    target.constraintLayout = null;
    target.kudosImageView = null;
    target.kudoTitle = null;
    target.shareActivityButton = null;
    target.shareGpxButton = null;
    target.gpxCrown = null;
    target.pullTextview = null;
    target.shareProfile = null;

    // Listeners are removed through the views kept here, since the target's fields are already
    // null.
    shareActivityView.setOnClickListener(null);
    shareActivityView = null;
    shareGpxView.setOnClickListener(null);
    shareGpxView = null;
    shareProfileView.setOnClickListener(null);
    shareProfileView = null;
  }
}
