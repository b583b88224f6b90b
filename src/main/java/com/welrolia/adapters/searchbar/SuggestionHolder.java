/*
 * Base holder that every search row extends. Subclasses call super.bind first, so the divider rule
 * applies to all rows, then fill their own views.
 */
package com.welrolia.adapters.searchbar;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrolia.R;
import com.welrolia.model.SearchResult;

/**
 * Base row holder. Taps on constraintLayout are reported to the ClickListener with the value from
 * getAdapterPosition().
 */
public class SuggestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ClickListener {
        void onItemClick(int position);
    }

    @BindView(R.id.search_bar_item_cl) protected ConstraintLayout constraintLayout;
    @BindView(R.id.search_bar_item_divider) protected View divider;
    protected Context context;

    private ClickListener listener;

    public SuggestionHolder(View itemView, ClickListener listener) {
        super(itemView);
        // Binding must run before setOnClickListener below, since constraintLayout stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        context = itemView.getContext();
        constraintLayout.setOnClickListener(this);
    }

    public void bind(SearchResult searchResult) {
        // The divider is looked up optionally, so a layout without one leaves it null. A selected
        // row hides its divider, and any other row shows it.
        if (divider != null) {
            if (searchResult.isSelected()) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
        // updating, and that value is passed on unchanged.
        listener.onItemClick(getAdapterPosition());
    }
}
