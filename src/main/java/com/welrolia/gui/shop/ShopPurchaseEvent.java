/*
 * Message posted on EventBus after a shop purchase. It carries either the bought marker or the
 * bought skin, plus whether event coins paid for it. Each constructor sets only one item, so the
 * other getter returns null.
 */
package com.welrolia.gui.shop;

import com.welrolia.util.ActivityTypes.MarkerType;
import com.welrolia.util.ActivityTypes.SkinType;

public class ShopPurchaseEvent {
    private MarkerType marker;
    private SkinType skin;
    /**
     * When true, subscribers refresh the event currency balance; when false, the regular one.
     */
    private boolean duringEvent;

    public ShopPurchaseEvent(MarkerType marker, boolean duringEvent){
        this.marker=marker;
        this.duringEvent=duringEvent;
    }

    public MarkerType getMarker() {
        return marker;
    }

    public SkinType getSkin() {
        return skin;
    }

    public boolean isDuringEvent() {
        return duringEvent;
    }

    public ShopPurchaseEvent(SkinType skin, boolean duringEvent){
        this.skin=skin;
        this.duringEvent=duringEvent;
    }
}
