/*
 * Connects a ShopSkinHolder's six view fields to the views in its row layout and clears them on
 * unbind.
 */
package com.welrolia.adapters.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.welrolia.R;

public class ShopSkinHolder_ViewBinding implements Unbinder {
    private ShopSkinHolder holder;

    /**
     * Keeps the holder so unbind can clear the same fields later.
     */
    public ShopSkinHolder_ViewBinding(ShopSkinHolder holder, View source) {
        this.holder = holder;

        // Each lookup finds the view by id and casts it; findRequiredViewAsType throws, naming the
        // quoted field, if the view is missing or has another type.
        holder.image = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_iv, "field 'image'", ImageView.class);
        holder.price = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_price, "field 'price'", TextView.class);
        holder.cardView = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_cardview, "field 'cardView'", MaterialCardView.class);
        holder.boughtText = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_bought_tv, "field 'boughtText'", TextView.class);
        holder.boughtCheck = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_bought_iv, "field 'boughtCheck'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.shop_skin_item_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopSkinHolder holder = this.holder;
        // A null holder means unbind already ran once; it is nulled first, so any repeat call
        // reaches this branch.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;

            holder.image = null;
            holder.price = null;
            holder.cardView = null;
            holder.boughtText = null;
            holder.boughtCheck = null;
            holder.title = null;
        }
    }
}
