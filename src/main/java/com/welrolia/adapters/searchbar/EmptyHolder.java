/*
 * Row holder for EMPTY rows, using SuggestionHolder's divider and tap handling unchanged.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;

public class EmptyHolder extends SuggestionHolder {

    public EmptyHolder(View itemView, ClickListener listener) {
        super(itemView, listener);
    }
}
