/*
 * Row holder for HEADER rows; bind only delegates to SuggestionHolder, which toggles the divider
 * when the layout has one.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;

import com.welrolia.model.SearchResult;

public class HeaderHolder extends SuggestionHolder {

    public HeaderHolder(View itemView, ClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(SearchResult searchResult) {
        super.bind(searchResult);
    }
}
