/*
 * Connects a ShopMarkerHolder's view fields to the views in its row layout and clears them again
 * on unbind.
 */
package com.welrolia.adapters.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.welrolia.R;

public class ShopMarkerHolder_ViewBinding implements Unbinder {
    private ShopMarkerHolder holder;

    /**
     * Each lookup finds the view by id and casts it; findRequiredViewAsType throws, naming the
     * quoted field, if the view is missing or of another type.
     */
    public ShopMarkerHolder_ViewBinding(ShopMarkerHolder holder, View source) {
        this.holder = holder;

        holder.image = Utils.findRequiredViewAsType(source, R.id.shop_marker_item_iv, "field 'image'", ImageView.class);
        holder.coin = Utils.findRequiredViewAsType(source, R.id.shop_marker_item_coin, "field 'coin'", ImageView.class);
        holder.text = Utils.findRequiredViewAsType(source, R.id.shop_marker_item_tv, "field 'text'", TextView.class);
        holder.price = Utils.findRequiredViewAsType(source, R.id.shop_marker_item_price, "field 'price'", TextView.class);
        holder.cardView = Utils.findRequiredViewAsType(source, R.id.shop_marker_item_cardview, "field 'cardView'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        ShopMarkerHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared first, so a second unbind finds null and throws
            // instead of clearing twice.
            this.holder = null;

            // Drops the view references so the holder no longer holds the row's views.
            holder.image = null;
            holder.coin = null;
            holder.text = null;
            holder.price = null;
            holder.cardView = null;
        }
    }
}
