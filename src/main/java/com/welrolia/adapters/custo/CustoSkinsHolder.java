/*
 * Shows one skin in the customisation list with its icon and name. The row is dimmed when
 * selected, and its text takes the accent colour when it is the visible skin. A tap on the icon
 * asks the adapter to make this skin visible, and every touch on the icon is also forwarded.
 */
package com.welrolia.adapters.custo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolia.R;
import com.welrolia.model.MapItem;

public class CustoSkinsHolder extends CustoHolder {
    @BindView(R.id.skin_item_icon)
    protected ImageView image;
    @BindView(R.id.skin_item_text)
    protected TextView skinText;

    /**
     * Set by bind and read by the click handler, so a click before the first bind, or on the skin
     * already visible, is ignored.
     */
    private MapItem skin;


    public CustoSkinsHolder(View itemView, final CustoHolderListener listener) {
        super(itemView, listener);
        image.setOnClickListener(view -> {
            if (skin != null && !skin.isVisible()) {
                listener.onItemClick(getAdapterPosition());
            }
        });

        image.setOnTouchListener((view, motionEvent) ->
                listener.onItemTouch(getAdapterPosition(), motionEvent));
    }

    @Override
    public void bind(MapItem item) {
        super.bind(item);
        skin = item;
        image.setImageDrawable(context.getResources().getDrawable(item.getIconRes()));
        skinText.setText(item.getSkinName());

        if (item.isSelected()) {
            image.setAlpha(0.3f);
            skinText.setAlpha(0.3f);
        } else {
            image.setAlpha(1.0f);
            skinText.setAlpha(1.0f);
        }

        if (item.isVisible()) {
            skinText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            skinText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
