/*
 * Fills CustoHelpHolder's three view fields from the row's layout and clears them again in unbind;
 * ButterKnife finds this class through CustoHolder's ButterKnife.bind call.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class CustoHelpHolder_ViewBinding implements Unbinder {
    private CustoHelpHolder target;

    public CustoHelpHolder_ViewBinding(CustoHelpHolder target, View source) {
        this.target = target;

        // The findRequired lookups throw if a view id is absent or, for the typed ones, belongs to
        // another class, so a mismatched layout fails when the holder is created.
        target.touchView = Utils.findRequiredView(source, R.id.help_touch_view, "field 'touchView'");
        target.image = Utils.findRequiredViewAsType(source, R.id.help_item_icon, "field 'image'", ImageView.class);
        target.markerText = Utils.findRequiredViewAsType(source, R.id.help_item_text, "field 'markerText'", TextView.class);
    }

    @Override
    public void unbind() {
        CustoHelpHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.touchView = null;
        target.image = null;
        target.markerText = null;
    }
}
