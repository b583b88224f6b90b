/*
 * Extends the base modal's binding with the shop's five views. The super constructor binds the
 * base fields before these lookups run. unbind clears the shop fields and then hands over to the
 * base class, so each level releases its own fields. A missing or mistyped view fails during
 * construction.
 */
package com.welrolia.gui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrolia.R;
import com.welrolia.gui.BaseModal_ViewBinding;

public class ShopModal_ViewBinding extends BaseModal_ViewBinding {
  private ShopModal target;

  public ShopModal_ViewBinding(ShopModal target, View source) {
    super(target, source);

    this.target = target;

    target.coins = Utils.findRequiredViewAsType(source, R.id.shop_coins_text, "field 'coins'", TextView.class);
    target.coinsEvent = Utils.findRequiredViewAsType(source, R.id.shop_coins_text_event, "field 'coinsEvent'", TextView.class);
    target.coinsEventImage = Utils.findRequiredViewAsType(source, R.id.shop_coins_icon_event, "field 'coinsEventImage'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.shop_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shop_view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ShopModal target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coins = null;
    target.coinsEvent = null;
    target.coinsEventImage = null;
    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
