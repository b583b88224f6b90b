/*
 * Binds CustoSkinsHolder's icon and name views from the row layout, requiring an ImageView and a
 * TextView, and clears both in unbind.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class CustoSkinsHolder_ViewBinding implements Unbinder {
    private CustoSkinsHolder target;

    public CustoSkinsHolder_ViewBinding(CustoSkinsHolder target, View source) {
        this.target = target;

        // The lookups throw when an id is missing, so a row layout without these views fails when
        // the holder is created.
        target.image = Utils.findRequiredViewAsType(source, R.id.skin_item_icon, "field 'image'", ImageView.class);
        target.skinText = Utils.findRequiredViewAsType(source, R.id.skin_item_text, "field 'skinText'", TextView.class);
    }

    @Override
    public void unbind() {
        CustoSkinsHolder target = this.target;
        // A second unbind throws, since the first call drops target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.skinText = null;
    }
}
