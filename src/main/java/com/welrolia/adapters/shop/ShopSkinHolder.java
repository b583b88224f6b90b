/*
 * Binds a skin reward to its row: image, title, and either a price card or a bought mark,
 * depending on the amount. Clicks on the card go to the listener with the holder's current adapter
 * position.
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

public class ShopSkinHolder extends ShopItemHolder {

    @BindView(R.id.shop_skin_item_iv)
    protected ImageView image;
    @BindView(R.id.shop_skin_item_price)
    protected TextView price;
    @BindView(R.id.shop_skin_item_cardview)
    protected MaterialCardView cardView;
    @BindView(R.id.shop_skin_item_bought_tv)
    protected TextView boughtText;
    @BindView(R.id.shop_skin_item_bought_iv)
    protected ImageView boughtCheck;
    @BindView(R.id.shop_skin_item_title)
    protected TextView title;

    public ShopSkinHolder(View itemView, final ItemClickListener listener) {
        super(itemView, listener);
        cardView.setOnClickListener(v -> listener.onBuyRequested(this.getAdapterPosition()));
    }

    @Override
    public void bind(MissionReward item) {
        super.bind(item);
        image.setImageDrawable(context.getResources().getDrawable(item.getSkin().getIconRes()));
        title.setText(item.getSkin().getTitle());

        // Skins are checked only against regular coins, never event coins.
        if (ActivityTypes.Balance.getCoins() >= item.getSkin().getPrice())
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        else
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.disableIconGrey));

        // Only exactly 1 counts as bought; any other amount, including 0 or 2, shows the price
        // card. A skin whose amount goes from 0 to 1 in onCoinsChanged switches to the bought
        // view, with its card gone and unclickable.
        if (item.getAmount() == 1) {
            boughtText.setVisibility(View.VISIBLE);
            boughtCheck.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
        } else {
            // Both branches set every visibility because holders are reused, and a row left
            // showing a bought mark would otherwise keep it.
            boughtText.setVisibility(View.GONE);
            boughtCheck.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setText(String.valueOf(item.getSkin().getPrice()));
        }

        if (item.isFlagged()) {
            item.setFlagged(false);
            MapImages.pulseAnimate(boughtCheck);
        }
    }
}
