/*
 * Binds the markers fragment's recycler view from the inflated layout and clears it on unbind. A
 * missing view fails at bind time, and unbinding twice throws IllegalStateException.
 */
package com.welrolia.gui.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class ShopMarkersFragment_ViewBinding implements Unbinder {
  private ShopMarkersFragment target;

  public ShopMarkersFragment_ViewBinding(ShopMarkersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_markers_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopMarkersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
