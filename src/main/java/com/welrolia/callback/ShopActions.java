package com.welrolia.callback;

import com.google.android.gms.maps.model.Marker;
import com.welrolia.util.ActivityTypes;
import com.welrolia.gui.shop.ConfirmBuyDialog;

/**
 * Host callbacks for placed markers, the loaded map and shop purchases. A purchase is passed along
 * with the ConfirmBuyDialog involved.
 */
public interface ShopActions {

    void onMarkerRemoved(Marker marker);

    void onMarkerBought(ActivityTypes.MarkerType type, ConfirmBuyDialog dialog);

    void onMapLoaded();

    void onSkinBought(ActivityTypes.SkinType type, ConfirmBuyDialog dialog);

    void onMarkerPlaced(Marker marker, ActivityTypes.MarkerType type);
}
