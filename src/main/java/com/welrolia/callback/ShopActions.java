package com.welrolia.callback;

import com.google.android.gms.maps.model.f;
import com.welrolia.util.ActivityTypes;
import com.welrolia.gui.shop.ConfirmBuyDialog;

/**
 * Shop dialog callbacks. Purchase outcomes are passed along with the ConfirmBuyDialog involved.
 */
public interface ShopActions {

    void onMarkerSelected(f marker);

    void onPurchaseFailed(ActivityTypes.MarkerType type, ConfirmBuyDialog dialog);

    void onCancel();

    void onConfirmPurchase(ActivityTypes.SkinType type, ConfirmBuyDialog dialog);

    void onMarkerDetails(f marker, ActivityTypes.SkinType type);
}
