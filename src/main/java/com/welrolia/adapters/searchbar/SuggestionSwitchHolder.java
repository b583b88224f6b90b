/*
 * Binds the cities search switch row. bind shows the saved SEARCH_FOR_CITIES preference only for
 * premium users and shows a crown otherwise. A user toggle either saves the new state or, without
 * premium, forces the switch back off, then notifies the adapter's listener.
 */
package com.welrolia.adapters.searchbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.welrolia.R;
import com.welrolia.model.SearchResult;
import com.welrolia.util.ActivityTypes;

public class SuggestionSwitchHolder extends SuggestionHolder {
    private boolean listenerEnabled;

    @BindView(R.id.search_bar_item_switch) protected Switch citiesSwitch;
    @BindView(R.id.search_bar_item_switch_crown) protected ImageView crown;

    /**
     * Kept here as well because the base class's listener field is private and onSwitchClicked
     * needs it.
     */
    private ClickListener listener;

    public SuggestionSwitchHolder(View itemView, ClickListener listener) {
        super(itemView, listener);
        listenerEnabled = true;
        this.listener = listener;
    }

    @Override
    public void bind(SearchResult searchResult) {
        super.bind(searchResult);
        SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        // Ignore the change callback while the state is set from code
        listenerEnabled = false;
        // For example, premium with a stored true gives checked, while without premium the switch
        // is unchecked whatever is stored. A missing key counts as false.
        citiesSwitch.setChecked(ActivityTypes.isPremium() && preferences.getBoolean("SEARCH_FOR_CITIES", false));
        listenerEnabled = true;
        if (!ActivityTypes.isPremium()) {
            crown.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.search_bar_item_switch)
    public void onSwitchClicked() {
        if (listenerEnabled) {
            if (!ActivityTypes.isPremium()) {
                citiesSwitch.setChecked(false);
            } else {
                // Must use the same file name and key as bind, or bind reads a different value.
                // apply writes to disk in the background without blocking.
                SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("SEARCH_FOR_CITIES", citiesSwitch.isChecked());
                editor.apply();
            }

            listener.onItemClick(getAdapterPosition());
        }
    }
}
