/*
 * Assigns CustoMarkerHolder's touch view, icon and text fields from the row layout when the holder
 * is built, and sets them to null in unbind.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class CustoMarkerHolder_ViewBinding implements Unbinder {
    private CustoMarkerHolder target;

    public CustoMarkerHolder_ViewBinding(CustoMarkerHolder target, View source) {
        this.target = target;

        // touchView is looked up as a plain View, so no cast is checked; the other two must be an
        // ImageView and a TextView, or the lookup throws.
        target.touchView = Utils.findRequiredView(source, R.id.marker_touch_view, "field 'touchView'");
        target.image = Utils.findRequiredViewAsType(source, R.id.marker_item_icon, "field 'image'", ImageView.class);
        target.markerText = Utils.findRequiredViewAsType(source, R.id.marker_item_text, "field 'markerText'", TextView.class);
    }

    @Override
    public void unbind() {
        CustoMarkerHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.touchView = null;
        target.image = null;
        target.markerText = null;
    }
}
