/*
 * Shows the help row of the customisation list. Any click on its touch view calls onHelpClick, and
 * bind dims the icon and text to 0.3 alpha while the item is selected.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolia.R;
import com.welrolia.model.MapItem;

public class CustoHelpHolder extends CustoHolder {
    @BindView(R.id.help_touch_view)
    protected View touchView;
    @BindView(R.id.help_item_icon)
    protected ImageView image;
    @BindView(R.id.help_item_text)
    protected TextView markerText;

    public CustoHelpHolder(View itemView, final CustoHolderListener listener) {
        super(itemView, listener);


        // The click uses no position or item, so every help row acts the same.
        touchView.setOnClickListener(view -> listener.onHelpClick());
    }

    @Override
    public void bind(MapItem item) {
        super.bind(item);

        if (item.isSelected()) {
            image.setAlpha(0.3f);
            markerText.setAlpha(0.3f);
        } else {
            image.setAlpha(1.0f);
            markerText.setAlpha(1.0f);
        }
    }
}
