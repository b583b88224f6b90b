/*
 * Binds title, subtitle and icon onto a SuggestionPlaceHolder after the base views, and releases
 * them in unbind.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welrolia.R;

public class SuggestionPlaceHolder_ViewBinding extends SuggestionHolder_ViewBinding {
    private SuggestionPlaceHolder target;

    public SuggestionPlaceHolder_ViewBinding(SuggestionPlaceHolder target, View source) {
        super(target, source);
        this.target = target;

        // Title and icon are required, so every layout bound to this holder must hold those ids or
        // the lookup throws.
        target.title = Utils.findRequiredViewAsType(source, R.id.search_bar_item_title, "field 'title'", TextView.class);
        // subtitle is looked up through Utils.findOptionalViewAsType, unlike title and icon, which go through Utils.findRequiredViewAsType.
        target.subtitle = Utils.findOptionalViewAsType(source, R.id.search_bar_item_subtitle, "field 'subtitle'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.search_bar_item_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. Otherwise the three place fields are cleared before the base
        // fields.
        SuggestionPlaceHolder temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        temp.title = null;
        temp.subtitle = null;
        temp.icon = null;
        super.unbind();
    }
}
