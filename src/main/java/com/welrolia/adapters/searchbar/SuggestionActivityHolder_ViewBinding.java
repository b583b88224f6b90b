/*
 * Binds the five activity row views onto a SuggestionActivityHolder after the base binding has
 * filled constraintLayout and divider, and clears them again in unbind.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welrolia.R;

public class SuggestionActivityHolder_ViewBinding extends SuggestionHolder_ViewBinding {
    private SuggestionActivityHolder target;

    public SuggestionActivityHolder_ViewBinding(SuggestionActivityHolder target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // activity layout must contain all five ids.
        target.title = Utils.findRequiredViewAsType(source, R.id.search_bar_item_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.search_bar_item_subtitle, "field 'subtitle'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.search_bar_item_date, "field 'date'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.search_bar_item_icon, "field 'icon'", ImageView.class);
        target.circleIcon = Utils.findRequiredViewAsType(source, R.id.search_bar_item_circle_icon, "field 'circleIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. This class keeps its own target beside the base one, nulls its
        // five fields first, then lets super.unbind clear the base fields.
        SuggestionActivityHolder temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        temp.title = null;
        temp.subtitle = null;
        temp.date = null;
        temp.icon = null;
        temp.circleIcon = null;
        super.unbind();
    }
}
