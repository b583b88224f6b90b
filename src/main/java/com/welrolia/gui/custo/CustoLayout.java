/*
 * Side panel that lists either marker items or map skin items in one RecyclerView, swapping
 * between two adapters. The two toggle buttons move panelState among four states; slideViews then
 * translates every control by the open width or back to 0, and sets the button icons when the
 * RecyclerView animation ends. populate builds both lists from ActivityTypes.progressTracker and
 * shared preferences, and addPurchasedItem extends them later. A marker pressed through the
 * adapter is kept in pressedItem, after which touches on the RecyclerView go to the CustoListener
 * until clearPressed.
 */
package com.welrolia.gui.custo;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrolia.R;
import com.welrolia.adapters.custo.CustoAdapter;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.gui.shop.ShopPurchaseEvent;
import com.welrolia.model.ProgressTracker;
import com.welrolia.model.MapItem;
import com.welrolia.util.ActivityTypes;

import java.util.ArrayList;
import java.util.Map;

public class CustoLayout extends ConstraintLayout implements CustoAdapter.CustoAdapterListener {

    /**
     * The CLOSE states still record which list is loaded, so getCurrentAdapter and the toggle
     * methods know which adapter the RecyclerView holds while the panel is hidden.
     */
    private enum PanelState {
        CLOSE_MARKER, CLOSE_SKIN, OPEN_MARKER, OPEN_SKIN
    }

    public interface CustoListener {
        void onSkinSelected(int mapStyle);

        boolean onMarkerTouch(MapItem mapItem, MotionEvent motionEvent);
    }

    /**
     * Guarded by enterDeleteMode and exitDeleteMode, so repeated calls to either do nothing.
     */
    private boolean deleteMode = false;
    private PanelState panelState = PanelState.CLOSE_MARKER;
    private ArrayList<MapItem> markerItems = new ArrayList<>();
    private ArrayList<MapItem> skinItems = new ArrayList<>();
    private CustoAdapter markerAdapter;
    private CustoAdapter skinAdapter;
    private CustoListener listener;
    /**
     * Marker item whose press started routing touches to the listener; set in onMarkerTouch and
     * cleared only by clearPressed.
     */
    private MapItem pressedItem;
    /**
     * True until the MARKER_TUTO1 preference exists; the first opening of the marker panel then
     * writes that key and shows the tutorial once.
     */
    private boolean showTutorial = false;

    @BindView(R.id.custo_cl)
    protected ConstraintLayout constraintLayout;
    @BindView(R.id.custo_recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.custom_open_markers_button)
    protected ImageButton openMarkers;
    @BindView(R.id.custom_open_map_button)
    protected ImageButton openMapSkins;
    @BindView(R.id.custom_delete_image)
    protected ImageView deleteImage;
    @BindView(R.id.custom_arrow_up)
    protected ImageView arrowUp;
    @BindView(R.id.custom_arrow_down)
    protected ImageView arrowDown;
    @BindView(R.id.custo_marker_scroll_area)
    protected View scrollArea;

    public CustoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Both calls let children draw outside this layout's bounds, where the translations in
        // slideViews can move them.
        setClipChildren(false);
        setClipToPadding(false);

        View view = LayoutInflater.from(context).inflate(R.layout.custo_layout, this, true);
        ButterKnife.bind(this, view);
        markerAdapter = new CustoAdapter(getContext(), this);
        skinAdapter = new CustoAdapter(getContext(), this);

        // While a marker is pressed, the listener's return value decides the touch; returning true
        // keeps the RecyclerView's own onTouchEvent, and so its scrolling, from running for that
        // event.
        recyclerView.setOnTouchListener((v, event) -> {
            if(pressedItem != null){
                return listener.onMarkerTouch(pressedItem, event);
            }
            return false;
        });

        SharedPreferences prefs =
                getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        if (!prefs.contains("MARKER_TUTO1")) {
            showTutorial = true;
        }
    }

    @OnClick(R.id.custom_open_map_button)
    protected void onOpenMapSkinsClicked() {

        float slideOffset = getResources().getDimension(R.dimen.skin_recyclerview_width);

        // Coming from marker mode, open or closed, the RecyclerView is resized to the skin width
        // and given the skin adapter, and the scroll controls, which are shown only in marker
        // mode, are hidden.
        if (panelState == PanelState.CLOSE_MARKER || panelState == PanelState.OPEN_MARKER) {
            ConstraintLayout.LayoutParams layoutParams =
                    (LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = (int) slideOffset;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setAdapter(skinAdapter);
            arrowDown.setVisibility(GONE);
            arrowUp.setVisibility(GONE);
            scrollArea.setVisibility(GONE);
        }

        // An open skin panel closes with offset 0 and any other state opens it, so from
        // OPEN_MARKER one click swaps straight to an open skin panel.
        if (panelState == PanelState.OPEN_SKIN) {
            panelState = PanelState.CLOSE_SKIN;
            slideOffset = 0;
        } else {
            panelState = PanelState.OPEN_SKIN;
        }

        slideViews(slideOffset);
    }

    @OnClick(R.id.custom_open_markers_button)
    protected void onOpenMarkersClicked() {
        float slideOffset = getResources().getDimension(R.dimen.marker_recyclerview_width);

        // Mirror of the skin branch: the width, adapter and scroll controls are set back for
        // marker mode.
        if (panelState == PanelState.CLOSE_SKIN || panelState == PanelState.OPEN_SKIN) {
            ConstraintLayout.LayoutParams layoutParams =
                    (LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = (int) slideOffset;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setAdapter(markerAdapter);
            arrowDown.setVisibility(VISIBLE);
            arrowUp.setVisibility(VISIBLE);
            scrollArea.setVisibility(VISIBLE);
        }

        // Same toggle rule: OPEN_MARKER closes, and every other state, including OPEN_SKIN, ends
        // as OPEN_MARKER.
        if (panelState == PanelState.OPEN_MARKER) {
            panelState = PanelState.CLOSE_MARKER;
            slideOffset = 0;
        } else {
            panelState = PanelState.OPEN_MARKER;
        }

        slideViews(slideOffset);
    }

    private void slideViews(final float slideOffset) {
        // All controls move together by the same distance; offset 0 returns them to their laid-out
        // positions, so closing after opening by the marker width undoes that translation.
        openMarkers.animate().translationX(slideOffset).start();
        openMapSkins.animate().translationX(slideOffset).start();
        deleteImage.animate().translationX(slideOffset).start();
        arrowDown.animate().translationX(slideOffset).start();
        arrowUp.animate().translationX(slideOffset).start();
        scrollArea.animate().translationX(slideOffset).start();
        // Only this animation carries a listener, so the icon updates follow the end of the
        // RecyclerView's slide.
        recyclerView.animate().translationX(slideOffset).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // panelState is read when the animation ends, so a state change made during the
                // slide is what decides the icons.
                switch (panelState) {
                    case OPEN_MARKER: {
                        openMarkers.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
                        openMapSkins.setImageDrawable(getResources().getDrawable(R.drawable.ic_palette_bw));
                        // Writing the key before showing the dialog means a layout constructed
                        // later sees MARKER_TUTO1 and leaves showTutorial false.
                        if (showTutorial) {
                            showTutorial = false;
                            SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("MARKER_TUTO1", false);
                            editor.apply();

                            new ConfirmDialog(getContext(),
                                    getResources().getString(R.string.tuto_markers_1),
                                    R.string.confirm_dialog_ok,
                                    R.drawable.ic_info, false).show();

                        }
                        break;
                    }
                    case CLOSE_SKIN:
                    case CLOSE_MARKER: {
                        openMarkers.setImageDrawable(getResources().getDrawable(R.drawable.ic_place_empty));
                        openMapSkins.setImageDrawable(getResources().getDrawable(R.drawable.ic_palette_bw));
                        break;
                    }
                    case OPEN_SKIN: {
                        openMarkers.setImageDrawable(getResources().getDrawable(R.drawable.ic_place_empty));
                        openMapSkins.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
                        break;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }

    /**
     * Both marker states map to the marker adapter, and both skin states map to the skin adapter.
     */
    private CustoAdapter getCurrentAdapter() {
        if (panelState == PanelState.OPEN_MARKER || panelState == PanelState.CLOSE_MARKER) {
            return markerAdapter;
        } else {
            return skinAdapter;
        }
    }

    /**
     * Acts on the marker adapter even when the skin adapter is on screen.
     */
    public void updateMarker(ActivityTypes.MarkerType markerType) {
        markerAdapter.decreaseStock(markerType);
    }

    public void clearPressed() {
        pressedItem = null;
    }

    public void exitDeleteMode() {
        if (deleteMode) {
            deleteImage.setVisibility(GONE);
            getCurrentAdapter().setAllSelected(false);
            deleteMode = false;
        }
    }

    public void populate() {

        ProgressTracker tracker = ActivityTypes.progressTracker;

        markerItems.clear();
        skinItems.clear();
        SharedPreferences prefs =
                getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        ActivityTypes.SkinType currentSkin =
                ActivityTypes.SkinType.getById(prefs.getInt("CURRENT_SKIN", 0));
        for (Map.Entry<ActivityTypes.MarkerType, Integer> entry : tracker.getCoinLevels().entrySet()) {
            // Marker types with a coin level of 0 get no item; the others carry the tracker's
            // remaining value, their level and their type.
            if (entry.getValue() != 0) {
                markerItems.add(
                        new MapItem(
                                tracker.remaining(entry.getKey()),
                                entry.getValue(),
                                entry.getKey()));
            }
        }


        // Until MARKER_TUTO3 is stored, an extra item from the no-argument constructor is appended
        // after all markers.
        if (!prefs.contains("MARKER_TUTO3")) {
            markerItems.add(new MapItem());
        }

        for (Map.Entry<ActivityTypes.SkinType, Boolean> event : tracker.getEventFlags().entrySet()) {
            // Only skins flagged true are listed, and only the one matching the stored skin is
            // marked visible.
            if (event.getValue()) {
                MapItem mapItem = new MapItem(event.getKey());
                if(event.getKey() == currentSkin) {
                    mapItem.setVisible(true);
                }
                skinItems.add(mapItem);
            }
        }

        markerAdapter.setItems(markerItems);
        skinAdapter.setItems(skinItems);
        // A new layout manager is set on every call, and the adapter matches the current panel
        // state, so repopulating does not switch lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getCurrentAdapter());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both adapters are refreshed because both lists were rebuilt, not only the one on screen.
        markerAdapter.notifyDataSetChanged();
        skinAdapter.notifyDataSetChanged();

    }

    /**
     * Returns true only when it closed an open panel; the CLOSE state keeps the same list type, so
     * the next opening through its button shows that list again.
     */
    public boolean closePanel() {
        if (panelState == PanelState.OPEN_MARKER || panelState == PanelState.OPEN_SKIN) {
            if (panelState == PanelState.OPEN_MARKER) {
                panelState = PanelState.CLOSE_MARKER;
            } else {
                panelState = PanelState.CLOSE_SKIN;
            }
            slideViews(0f);
            return true;
        }
        return false;
    }

    public void addPurchasedItem(ShopPurchaseEvent shopPurchaseEvent) {

        // A purchase with a marker updates the markers; any other purchase is treated as a skin.
        if (shopPurchaseEvent.getMarker() != null) {

            boolean found = false;

            for (MapItem mapItem : markerItems) {
                // An existing item of that type gains one in both number and total, so 2 of 5
                // becomes 3 of 6; only the first match changes.
                if (mapItem.getMarker() == shopPurchaseEvent.getMarker()) {
                    mapItem.setNumber(mapItem.getNumber()+1);
                    mapItem.setTotal(mapItem.getTotal()+1);
                    found = true;
                    break;
                }
            }

            // A type not yet listed, such as one skipped at coin level 0 during populate, gets a
            // new item built from the tracker's current values.
            if(!found){
                ProgressTracker tracker = ActivityTypes.progressTracker;
                markerItems.add(new MapItem(
                        tracker.remaining(shopPurchaseEvent.getMarker()),
                        tracker.getCoinLevels().get(shopPurchaseEvent.getMarker()),
                        shopPurchaseEvent.getMarker()));
            }
            markerAdapter.notifyDataSetChanged();
        } else {
            // Skins are appended without a duplicate check and without the visible mark.
            skinItems.add(new MapItem(shopPurchaseEvent.getSkin()));
            skinAdapter.notifyDataSetChanged();
        }

    }

    public void removeMarker(ActivityTypes.MarkerType place) {
        markerAdapter.increaseStock(place);
    }

    public void enterDeleteMode() {
        // Selects every item in the adapter that panelState currently picks, and reveals the
        // delete image.
        if (!deleteMode) {
            deleteImage.setVisibility(VISIBLE);
            getCurrentAdapter().setAllSelected(true);
            deleteMode = true;
        }
    }

    @Override
    public void onHelpClick() {

        SharedPreferences prefs =
                getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        // The text follows which tutorial keys are stored. Missing MARKER_TUTO1 or MARKER_TUTO2
        // gives text 1, both present give text 2, and all three give text 3. Inside this branch
        // MARKER_TUTO2 is known to exist, so the inner test reduces to whether MARKER_TUTO3
        // exists.
        if (prefs.contains("MARKER_TUTO1") && prefs.contains("MARKER_TUTO2")) {
            if (!prefs.contains("MARKER_TUTO2") || prefs.contains("MARKER_TUTO3")) {
                new ConfirmDialog(getContext(),
                        getResources().getString(R.string.tuto_markers_3),
                        R.string.confirm_dialog_ok,
                        R.drawable.ic_info, false).show();
            } else {
                new ConfirmDialog(getContext(),
                        getResources().getString(R.string.tuto_markers_2),
                        R.string.confirm_dialog_ok,
                        R.drawable.ic_info, false).show();
            }
        } else {
            new ConfirmDialog(getContext(),
                    getResources().getString(R.string.tuto_markers_1),
                    R.string.confirm_dialog_ok,
                    R.drawable.ic_info, false).show();
        }
    }

    @Override
    public void onSkinChanged(MapItem selectedItem) {

        // Items without a map style do not reach the listener.
        if (selectedItem.getMapStyle() != null) {
            listener.onSkinSelected(selectedItem.getMapStyle());
        }
    }

    @Override
    public boolean onMarkerTouch(MapItem item, MotionEvent motionEvent) {

        // A press is recorded only on ACTION_DOWN, with the marker panel open and the item's
        // number above 0; an item at 0 is never recorded.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN
                && panelState == PanelState.OPEN_MARKER
                && item.getNumber() > 0)
        {
            pressedItem = item;
        }

        // Once a press is recorded, events go straight to the RecyclerView's onTouchEvent, which
        // does not run its OnTouchListener. A pressedItem left from an earlier press keeps this
        // routing even for items at 0.
        if(pressedItem != null){
            return recyclerView.onTouchEvent(motionEvent);
        }

        return false;
    }

    public int getCurrentWidth() {
        // Matches the distance slideViews used to open the panel, for example the marker width for
        // OPEN_MARKER; both closed states give 0.
        if (panelState == PanelState.OPEN_MARKER) {
            return (int) getResources().getDimension(R.dimen.marker_recyclerview_width);
        } else if (panelState == PanelState.OPEN_SKIN) {
            return (int) getResources().getDimension(R.dimen.skin_recyclerview_width);
        } else {
            return  0;
        }
    }

    /**
     * Must be set before any skin change or marker press, since listener is called without a null
     * check.
     */
    public void setOnCustoListener(CustoListener listener) {
        this.listener = listener;
    }
}
