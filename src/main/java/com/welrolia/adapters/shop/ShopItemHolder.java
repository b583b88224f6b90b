/*
 * Base holder for shop rows; ButterKnife.bind in the constructor fills the subclass's @BindView
 * fields, so subclass constructors can use them right after super returns.
 */
package com.welrolia.adapters.shop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welrolia.model.MissionReward;

public class ShopItemHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public ShopItemHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
    }

    /**
     * Empty; subclasses fill their own views.
     */
    public void bind(MissionReward reward) {
    }

    public interface ItemClickListener {
        boolean onBuyRequested(int selectedPosition);
    }
}
