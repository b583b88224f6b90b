package com.welrolia.callback;

import com.google.android.gms.maps.model.Marker;
import com.welrolia.util.ActivityTypes;
import com.welrolia.gui.shop.ConfirmBuyDialog;

/**
 * Shop dialog callbacks. Purchase outcomes are passed along with the ConfirmBuyDialog involved.
 */
public interface ShopActions {

    void onMarkerSelected(Marker marker);

    void onPurchaseFailed(ActivityTypes.MarkerType type, ConfirmBuyDialog dialog);

    void onCancel();

    void onConfirmPurchase(ActivityTypes.SkinType type, ConfirmBuyDialog dialog);

    void onMarkerDetails(Marker marker, ActivityTypes.MarkerType type);
}
