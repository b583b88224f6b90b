/*
 * Binds MapsFragment's layout views into its fields and routes five floating button clicks to its
 * handlers. The locate and info buttons are both fields and click targets; the terrain, satellite
 * and map buttons only get click handlers, with no field. unbind nulls all eleven fields, detaches
 * all five listeners and throws if called again, so the fragment must not touch these fields after
 * it.
 */
package com.welrolia.gui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welrolia.R;
import com.welrolia.gui.custo.CustoLayout;

import custom.mancj.CustomMaterialSearchBar;
import custom.sothree.CustomSlidingUpPanelLayout;

public class MapsFragment_ViewBinding implements Unbinder {
  private MapsFragment target;

  private View locateFabView;

  private View infoFabView;

  private View terrainFabView;

  private View satelliteFabView;

  private View normalFabView;

  /**
   * Each lookup searches the whole source view, so source must contain the fragment layout and the
   * sliding panel's views, such as its scroll view.
   */
  public MapsFragment_ViewBinding(final MapsFragment target, View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.maps_fragment_cl, "field 'constraintLayout'", ConstraintLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.maps_fragment_mapview, "field 'mapView'", MapView.class);
    target.terrainsFabsMenu = Utils.findRequiredViewAsType(source, R.id.maps_fragment_terrains_menu, "field 'terrainsFabsMenu'", FloatingActionMenu.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.maps_fragment_searchBar, "field 'searchBar'", CustomMaterialSearchBar.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.maps_fragment_sliding_layout, "field 'slidingUpPanelLayout'", CustomSlidingUpPanelLayout.class);
    target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.maps_fragment_sliding_up_panel, "field 'slidingUpPanel'", SlidingUpPanel.class);
    // The description names both the field and the method so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.maps_fragment_fab_locate, "field 'locateFab' and method 'onLocateFabClicked'");
    // castView checks the found view's type against FloatingActionButton and throws, naming the
    // field, on a mismatch.
    target.locateFab = Utils.castView(view, R.id.maps_fragment_fab_locate, "field 'locateFab'", FloatingActionButton.class);
    locateFabView = view;
    // The debouncing listener ignores clicks that arrive before it is re-enabled on the next
    // main-thread pass, so a rapid double tap calls onLocateFabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocateFabClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.maps_fragment_fab_info, "field 'infoFab' and method 'onInfoFabClicked'");
    target.infoFab = Utils.castView(view, R.id.maps_fragment_fab_info, "field 'infoFab'", FloatingActionButton.class);
    infoFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoFabClicked();
      }
    });
    target.custoLayout = Utils.findRequiredViewAsType(source, R.id.maps_fragment_custo_layout, "field 'custoLayout'", CustoLayout.class);
    target.dragImage = Utils.findRequiredViewAsType(source, R.id.maps_fragment_drag_image, "field 'dragImage'", ImageView.class);
    // Only a listener is attached here; the view is kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.maps_fragment_fab_terrain, "method 'onTerrainFabClicked'");
    terrainFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTerrainFabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps_fragment_fab_satellite, "method 'onSatelliteFabClicked'");
    satelliteFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSatelliteFabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps_fragment_fab_map, "method 'onNormalFabClicked'");
    normalFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNormalFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared right away while the views are still reset
    // through the local; a repeated unbind then hits the null check.
    MapsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.mapView = null;
    target.terrainsFabsMenu = null;
    target.searchBar = null;
    target.slidingUpPanelLayout = null;
    target.slidingUpPanel = null;
    target.locateFab = null;
    target.scrollView = null;
    target.infoFab = null;
    target.custoLayout = null;
    target.dragImage = null;

    // Listeners are detached before dropping the views so the buttons no longer hold the anonymous
    // listeners, which reference the fragment.
    locateFabView.setOnClickListener(null);
    locateFabView = null;
    infoFabView.setOnClickListener(null);
    infoFabView = null;
    terrainFabView.setOnClickListener(null);
    terrainFabView = null;
    satelliteFabView.setOnClickListener(null);
    satelliteFabView = null;
    normalFabView.setOnClickListener(null);
    normalFabView = null;
  }
}
