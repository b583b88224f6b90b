/*
 * Shows one marker in the customisation list with its icon and a stock text built from the item's
 * number and total. Touches on the row go to the adapter with the holder's current position. bind
 * dims a selected item and greys out a marker whose number is 0, also removing its elevation.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolia.R;
import com.welrolia.model.MapItem;

public class CustoMarkerHolder extends CustoHolder {
    @BindView(R.id.marker_touch_view)
    protected View touchView;
    @BindView(R.id.marker_item_icon)
    protected ImageView image;
    @BindView(R.id.marker_item_text)
    protected TextView markerText;

    public CustoMarkerHolder(View view, final CustoHolderListener listener) {
        super(view, listener);

        // getAdapterPosition() is read at touch time, so the position stays correct after rows
        // move; the listener's return value decides whether the touch is consumed.
        touchView.setOnTouchListener((view1, motionEvent) -> listener.onItemTouch(getAdapterPosition(), motionEvent));

    }

    @Override
    public void bind(MapItem item) {
        super.bind(item);

        // getIconRes() is used directly as a drawable resource id.
        image.setImageDrawable(context.getResources().getDrawable(item.getIconRes()));
        // The format string custo_marker_stock_text receives number and then total, for example 2
        // and 5.
        markerText.setText(
                context.getResources().getString(R.string.custo_marker_stock_text,
                        item.getNumber(), item.getTotal()));

        if (item.isSelected()) {
            image.setAlpha(0.3f);
            markerText.setAlpha(0.3f);
        } else {
            image.setAlpha(1.0f);
            markerText.setAlpha(1.0f);
        }

        if (item.getNumber() == 0) {
            touchView.setBackgroundColor(context.getResources().getColor(R.color.marker_background_grey));
            image.setBackgroundColor(context.getResources().getColor(R.color.marker_background_grey));
            image.setElevation(0);
        } else {
            touchView.setBackgroundColor(context.getResources().getColor(R.color.white));
            image.setBackgroundColor(context.getResources().getColor(R.color.white));
            image.setElevation(15);
        }
    }
}
