/*
 * Looks up the base row views on a SuggestionHolder. constraintLayout must exist, while divider
 * may be absent and then stays null.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class SuggestionHolder_ViewBinding implements Unbinder {
    private SuggestionHolder target;

    public SuggestionHolder_ViewBinding(SuggestionHolder target, View source) {
        this.target = target;

        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.search_bar_item_cl, "field 'constraintLayout'", ConstraintLayout.class);
        target.divider = source.findViewById(R.id.search_bar_item_divider);
    }

    @Override
    public void unbind() {
        // Clearing twice throws IllegalStateException. Subclasses null their own fields before
        // calling this.
        SuggestionHolder temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        temp.constraintLayout = null;
        temp.divider = null;
    }
}
