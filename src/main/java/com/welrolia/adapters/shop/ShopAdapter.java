/*
 * Shows a list of shop rewards in a RecyclerView and runs the buy flow for them. A card click in a
 * holder calls onBuyRequested, which checks the balance and opens either a ConfirmBuyDialog or a
 * no-money dialog. The ConfirmBuyDialog then calls back through onBuyConfirmed and onCoinsChanged.
 * The selected item and position are kept in fields between these calls, so for a purchase
 * onBuyRequested must run first. The outer ShopAdapterListener is told both at confirmation and
 * after the purchase.
 */
package com.welrolia.adapters.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.R;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.gui.shop.ConfirmBuyDialog;
import com.welrolia.model.MissionReward;
import com.welrolia.util.ActivityTypes;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopItemHolder> implements ShopItemHolder.ItemClickListener, ConfirmBuyDialog.ConfirmBuyListener {

    private Context context;
    private List<MissionReward> items = new ArrayList<>();
    private ShopAdapterListener listener;
    /**
     * Set on every buy request, even one the balance rejects, and forwarded by onBuyConfirmed.
     */
    private MissionReward selectedItem;
    /**
     * Set only when the confirm dialog opens; onCoinsChanged updates the item at this index.
     */
    private int selectedPosition;

    public ShopAdapter(Context context, ShopAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ShopItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ShopItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are RewardType ordinals from getItemViewType; MARKER gets the marker layout
        // and any other type falls through to the skin layout.
        if (viewType == MissionReward.RewardType.MARKER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_marker_item, parent, false);
            return new ShopMarkerHolder(view, this);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_skin_item, parent, false);
            return new ShopSkinHolder(view, this);
        }
    }

    /**
     * Keeps the caller's list itself and makes no notify call, so rows refresh only on a later
     * notify.
     */
    public void setItems(List<MissionReward> items) {
        this.items = items;
    }

    @Override
    public boolean onBuyRequested(int selectedPosition) {
        selectedItem = this.items.get(selectedPosition);
        boolean isHalloween = selectedItem.getMarker() != null && selectedItem.getMarker().isHalloween();
        int price = selectedItem.getMarker() != null ? selectedItem.getMarker().getPrice() : selectedItem.getSkin().getPrice();
        int icon = selectedItem.getMarker() != null ? selectedItem.getMarker().getIconRes() : R.drawable.ic_map_new;

        // && binds tighter than ||, so each kind of item is checked only against its own currency:
        // a Halloween marker priced 30 with 20 event coins and 100 coins is rejected.
        if (isHalloween && ActivityTypes.Balance.getEventCoins() >= price || !isHalloween && ActivityTypes.Balance.getCoins() >= price) {
            this.selectedPosition = selectedPosition;
            new ConfirmBuyDialog(context, this, price, icon, isHalloween).show();
        } else {
            new ConfirmDialog(context, context.getString(R.string.shop_no_money), R.string.confirm_dialog_ok, R.drawable.ic_coin_missing, true).show();
        }
        return false;
    }

    @Override
    public void onBuyConfirmed(ConfirmBuyDialog orderDialog) {
        listener.onBuyConfirmed(selectedItem, orderDialog);
    }

    @Override
    public void onCoinsChanged(int previousBalance, boolean isHalloween) {
        // Adds one to the bought item's amount and flags it; the holder's bind then plays a
        // one-time pulse for the flag and clears it.
        this.items.get(selectedPosition).setAmount(this.items.get(selectedPosition).getAmount() + 1);
        this.items.get(selectedPosition).setFlagged(true);

        // Update items priced above the current coin balance and at most the previous balance
        for (int i = 0; i < this.items.size(); i++) {
            int price = this.items.get(i).getMarker() != null ? this.items.get(i).getMarker().getPrice() :
                    this.items.get(i).getSkin().getPrice();
            // Matches prices above the current coin balance up to the previous one. Example: now 50,
            // before 80; prices 60 and 80 match, 40 and 90 do not.
            if (price <= previousBalance && price > ActivityTypes.Balance.getCoins()) {
                this.notifyItemChanged(i);
            }
        }

        this.notifyDataSetChanged();
        listener.onPurchased(this.items.get(selectedPosition), isHalloween);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    public interface ShopAdapterListener {
        void onPurchased(MissionReward item, boolean isHalloween);

        void onBuyConfirmed(MissionReward item, ConfirmBuyDialog orderDialog);
    }
}
