/*
 * Place row holder shared by the PLACE and PLACE_SINGLE_LINE layouts. It sets the title on every
 * bind and writes the subtitle only when the result's subtitle is non-empty.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolia.R;
import com.welrolia.model.SearchResult;

public class SuggestionPlaceHolder extends SuggestionHolder {
    @BindView(R.id.search_bar_item_title) protected TextView title;
    @BindView(R.id.search_bar_item_subtitle) protected TextView subtitle;
    @BindView(R.id.search_bar_item_icon) protected ImageView icon;

    public SuggestionPlaceHolder(View itemView, ClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(SearchResult searchResult) {
        super.bind(searchResult);
        title.setText(searchResult.getTitle());
        if (!searchResult.getSubtitle().isEmpty()) {
            subtitle.setText(searchResult.getSubtitle());
        }
    }
}
