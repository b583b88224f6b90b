/*
 * Connects a CustoLayout to its inflated views. The constructor looks up each bound id in source,
 * stores the views in the layout's fields and routes clicks on the two panel buttons to
 * onOpenMarkersClicked and onOpenMapSkinsClicked. unbind reverses this by clearing the fields and
 * the click listeners, and it may run only once.
 */
package com.welrolia.gui.custo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class CustoLayout_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value afterwards marks the binding as released.
     */
    private CustoLayout target;

    /**
     * The button views are kept so unbind can remove their click listeners after the layout's
     * fields are cleared.
     */
    private View openMarkersView;
    private View openMapSkinsView;

    public CustoLayout_ViewBinding(final CustoLayout target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.custo_cl, "field 'constraintLayout'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.custo_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.custom_open_markers_button, "field 'openMarkers' and method 'onOpenMarkersClicked'");
        target.openMarkers = Utils.castView(view, R.id.custom_open_markers_button, "field 'openMarkers'", ImageButton.class);
        openMarkersView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a double tap toggles the panel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenMarkersClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_open_map_button, "field 'openMapSkins' and method 'onOpenMapSkinsClicked'");
        target.openMapSkins = Utils.castView(view, R.id.custom_open_map_button, "field 'openMapSkins'", ImageButton.class);
        openMapSkinsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenMapSkinsClicked();
            }
        });
        target.deleteImage = Utils.findRequiredViewAsType(source, R.id.custom_delete_image, "field 'deleteImage'", ImageView.class);
        target.arrowDown = Utils.findRequiredViewAsType(source, R.id.custom_arrow_down, "field 'arrowDown'", ImageView.class);
        target.arrowUp = Utils.findRequiredViewAsType(source, R.id.custom_arrow_up, "field 'arrowUp'", ImageView.class);
        target.scrollArea = Utils.findRequiredView(source, R.id.custo_marker_scroll_area, "field 'scrollArea'");
    }

    @Override
    public void unbind() {
        CustoLayout target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayout = null;
        target.recyclerView = null;
        target.openMarkers = null;
        target.openMapSkins = null;
        target.deleteImage = null;
        target.arrowDown = null;
        target.arrowUp = null;
        target.scrollArea = null;

        // Removing the listeners stops later clicks from calling back into the released layout.
        openMarkersView.setOnClickListener(null);
        openMarkersView = null;
        openMapSkinsView.setOnClickListener(null);
        openMapSkinsView = null;
    }
}
