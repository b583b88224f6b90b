/*
 * Connects a ConfirmBuyDialog to its views. The constructor looks up four required views in the
 * source view, stores them in the dialog's fields and attaches click handlers that call
 * onBuyClicked and onCancelClicked. unbind undoes this once by nulling the fields and removing
 * both click listeners; a second call throws.
 */
package com.welrolia.gui.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class ConfirmBuyDialog_ViewBinding implements Unbinder {
  private ConfirmBuyDialog target;

  private View buyView;
  private View cancelView;

  public ConfirmBuyDialog_ViewBinding(final ConfirmBuyDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, quoting the given description, if the id is missing or has the wrong view
    // type, so layout mismatches show up at bind time.
    target.text = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'text'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_icon, "field 'imageView'", ImageView.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.buy_dialog_coin, "field 'coinImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_dialog_right_button, "field 'buyButton' and method 'onBuyClicked'");
    target.buyButton = Utils.castView(view, R.id.confirm_dialog_right_button, "field 'buyButton'", Button.class);
    // The button views are kept so that unbind can detach their listeners later.
    buyView = view;
    // The debouncing listener drops a tap that arrives right after another one, on top of the
    // dialog's own buying flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_dialog_left_button, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmBuyDialog target = this.target;
    // target is cleared before the fields, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.imageView = null;
    target.coinImage = null;
    target.buyButton = null;

    buyView.setOnClickListener(null);
    buyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
