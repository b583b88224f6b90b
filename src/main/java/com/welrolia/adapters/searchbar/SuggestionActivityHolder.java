/*
 * Fills an activity suggestion row with the title, the icon from getIconRes, the label text in the
 * date view and a distance, duration and elevation summary built by Units.formatSummary. The icon
 * and the circle icon are tinted with the result's own colours, or greyed out when the result is
 * filtered out.
 */
package com.welrolia.adapters.searchbar;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolia.R;
import com.welrolia.model.SearchResult;
import com.welrolia.util.Units;

public class SuggestionActivityHolder extends SuggestionHolder {
    @BindView(R.id.search_bar_item_title) protected TextView title;
    @BindView(R.id.search_bar_item_subtitle) protected TextView subtitle;
    @BindView(R.id.search_bar_item_date) protected TextView date;
    @BindView(R.id.search_bar_item_icon) protected ImageView icon;
    @BindView(R.id.search_bar_item_circle_icon) protected ImageView circleIcon;

    public SuggestionActivityHolder(View itemView, ClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(SearchResult searchResult) {
        super.bind(searchResult);
        title.setText(searchResult.getTitle());
        icon.setImageDrawable(context.getResources().getDrawable(searchResult.getIconRes()));
        date.setText(searchResult.getLabel());
        circleIcon.setVisibility(View.VISIBLE);
        subtitle.setText(Units.formatSummary(searchResult.getDistance(), searchResult.getDuration(), searchResult.getElevation()));
        // Both branches set a colour filter on every bind, so a recycled row never keeps the
        // previous result's tint. SRC_IN paints every opaque pixel of the drawable in the given
        // colour and keeps only its shape.
        if (searchResult.isFilteredOut()) {
            circleIcon.setColorFilter(context.getResources().getColor(R.color.disableCircleGrey), PorterDuff.Mode.SRC_IN);
            icon.setColorFilter(context.getResources().getColor(R.color.disableIconGrey), PorterDuff.Mode.SRC_IN);
        } else {
            circleIcon.setColorFilter(searchResult.getCircleColor(), PorterDuff.Mode.SRC_IN);
            icon.setColorFilter(searchResult.getIconColor(), PorterDuff.Mode.SRC_IN);
        }
    }
}
