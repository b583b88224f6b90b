/*
 * Turns SearchResult items into rows. getItemViewType maps each item to its ResultType ordinal,
 * onCreateViewHolder inflates the matching layout and holder for that number, and J hands the item
 * to the holder's bind. ACTIVITY and PLACE rows forward taps to SuggestionListener.onItemClick,
 * the fallback switch row calls onCitiesToggled instead, and HEADER and EMPTY rows ignore them.
 */
package com.welrolia.adapters.searchbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.d.a.d.b_2;

import com.welrolia.R;
import com.welrolia.model.SearchResult;

/**
 * Chooses holder class and layout per SearchResult type. View types are ResultType ordinals, so
 * getItemViewType() and onCreateViewHolder() must use the same mapping.
 */
public class SuggestionAdapter extends b_2<SearchResult, SuggestionHolder> {

    public interface SuggestionListener {
        void onItemClick(int position);

        void onCitiesToggled();
    }

    private SuggestionListener listener;

    public SuggestionAdapter(SuggestionListener listener, LayoutInflater inflater) {
        super(inflater);
        this.listener = listener;
    }

    /**
     * Sums getHeight() over each item in d. For example, heights 48, 48 and 72 give 168, and no
     * items give 0.
     */
    @Override
    public int G() {
        int totalHeight = 0;
        for (SearchResult searchResult : d) {
            totalHeight += searchResult.getHeight();
        }

        return totalHeight;
    }

    @Override
    public int H() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reordering ResultType changes these numbers, but both methods follow the ordinal, so
        // they stay in step.
        return d.get(position).getType().ordinal();
    }

    @Override
    public void J(SearchResult item, SuggestionHolder holder, int position) {
        holder.bind(item);
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SearchResult.ResultType.ACTIVITY.ordinal()) {
            // Inflating with parent and false gives the row the parent's layout params but leaves
            // attaching it to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_activity, parent, false);
            return new SuggestionActivityHolder(itemView, position -> listener.onItemClick(position));
        } else if (viewType == SearchResult.ResultType.PLACE.ordinal()) {
            // PLACE and PLACE_SINGLE_LINE share SuggestionPlaceHolder and differ only in the
            // inflated layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_place, parent, false);
            return new SuggestionPlaceHolder(itemView, position -> listener.onItemClick(position));
        } else if (viewType == SearchResult.ResultType.PLACE_SINGLE_LINE.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_place_single_line, parent, false);
            return new SuggestionPlaceHolder(itemView, position -> listener.onItemClick(position));
        } else if (viewType == SearchResult.ResultType.HEADER.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_header, parent, false);
            // Header and empty rows get a no-op listener, so the base click wiring stays in place
            // but taps do nothing.
            return new HeaderHolder(itemView, position -> {});
        } else if (viewType == SearchResult.ResultType.EMPTY.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_empty, parent, false);
            return new EmptyHolder(itemView, position -> {});
        }

        // Any view type not matched above lands on the switch row. Both its taps and its switch
        // changes call onCitiesToggled.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_item_switch, parent, false);
        return new SuggestionSwitchHolder(itemView, position -> listener.onCitiesToggled());
    }
}
