/*
 * Binds a marker reward to its card: amount, icon, price, coin type and a background colour that
 * shows whether the matching balance covers the price. Clicks on the card go to the listener with
 * the holder's current adapter position.
 */
package com.welrolia.adapters.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.card.MaterialCardView;
import com.welrolia.R;
import com.welrolia.model.MissionReward;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.MapImages;

public class ShopMarkerHolder extends ShopItemHolder {

    @BindView(R.id.shop_marker_item_iv)
    protected ImageView image;
    @BindView(R.id.shop_marker_item_coin)
    protected ImageView coin;
    @BindView(R.id.shop_marker_item_tv)
    protected TextView text;
    @BindView(R.id.shop_marker_item_price)
    protected TextView price;
    @BindView(R.id.shop_marker_item_cardview)
    protected MaterialCardView cardView;

    public ShopMarkerHolder(View itemView, final ItemClickListener listener) {
        super(itemView, listener);
        // Runs after super, whose ButterKnife.bind has already set cardView.
        cardView.setOnClickListener(v -> listener.onBuyRequested(this.getAdapterPosition()));
    }

    @Override
    public void bind(MissionReward item) {
        super.bind(item);
        // Shows the owned amount, which the adapter's onCoinsChanged raises by one per purchase.
        text.setText(String.valueOf(item.getAmount()));
        image.setImageDrawable(context.getResources().getDrawable(item.getMarker().getIconRes()));
        price.setText(String.valueOf(item.getMarker().getPrice()));

        if (item.getMarker().isHalloween()) {
            coin.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_halloween_coin));
        } else {
            // coin icon for regular items
            coin.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_coin));
        }

        // Regular markers are compared against coins and Halloween markers against event coins; a
        // Halloween marker priced 50 with 100 coins but 10 event coins gets grey.
        if (ActivityTypes.Balance.getCoins() >= item.getMarker().getPrice() && !item.getMarker().isHalloween()) {
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (ActivityTypes.Balance.getEventCoins() >= item.getMarker().getPrice() && item.getMarker().isHalloween()) {
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.eventColor));
        } else {
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.disableIconGrey));
        }

        // Clearing the flag before animating means the pulse plays on one bind only, not again
        // when the row is rebound.
        if (item.isFlagged()) {
            item.setFlagged(false);
            MapImages.pulseAnimate(text);
        }
    }
}
