/*
 * Shows a modal confirmation for one shop purchase, with the price, the item icon and either the
 * regular or the event coin icon. The constructor takes a snapshot of both coin balances. onCreate
 * inflates and binds the layout and installs a dismiss listener. Pressing buy passes the dialog
 * itself to the listener's onBuyConfirmed exactly once and locks both buttons, so whoever handles
 * the purchase is left to dismiss it. On dismissal the chosen currency's snapshot is compared with
 * the live balance, and onCoinsChanged reports the old value if they differ.
 */
package com.welrolia.gui.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;

public class ConfirmBuyDialog extends Dialog {

    private ConfirmBuyListener listener;
    private int price;
    private int iconResId;
    private boolean halloween;
    private boolean buying=false;
    private int initialCoins;
    private int initialEventCoins;

    @BindView(R.id.dialog_text)
    protected TextView text;

    @BindView(R.id.dialog_icon)
    protected ImageView imageView;

    @BindView(R.id.buy_dialog_coin)
    protected ImageView coinImage;

    @BindView(R.id.confirm_dialog_right_button)
    protected Button buyButton;

    public ConfirmBuyDialog(Context context, ConfirmBuyListener listener, int price, int iconResId, boolean halloween) {
        super(context);
        this.listener=listener;
        this.price=price;
        this.iconResId=iconResId;
        this.halloween=halloween;
        // Balances are captured before the dialog is shown, so the dismiss check counts every
        // change from construction on, including this purchase.
        this.initialCoins=ActivityTypes.Balance.getCoins();
        this.initialEventCoins=ActivityTypes.Balance.getEventCoins();
        // Back presses and outside touches cannot close the dialog; only the cancel button or an
        // explicit dismiss call can.
        this.setCancelable(false);
    }

    @OnClick(R.id.confirm_dialog_right_button)
    protected void onBuyClicked(){
        // The flag is set before the listener runs and is never cleared in this class. Repeated
        // taps therefore start at most one purchase, and cancel does nothing afterwards.
        if(!buying){
            buying=true;
            listener.onBuyConfirmed(this);
            buyButton.setBackgroundColor(getContext().getResources().getColor(R.color.disableIconGrey));
            buyButton.setText("...");
        }
    }

    @OnClick(R.id.confirm_dialog_left_button)
    protected void onCancelClicked(){
        if(!buying) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        this.setContentView(R.layout.buy_dialog);
        ButterKnife.bind(this);
        // The price fills the format argument of the string resource.
        text.setText(getContext().getResources().getString(R.string.shop_dialog_text, price));
        imageView.setImageDrawable(getContext().getResources().getDrawable(iconResId));
        if(halloween){
            coinImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_halloween_coin));
        }else{
            // regular coin icon
            coinImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_coin));
        }
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Report to the listener if the balance of the used currency changed while the dialog was shown
        OnDismissListener onDismissListener = dialogInterface -> {
            // Only the currency picked by halloween is checked. For example, a regular purchase
            // with initialCoins 500 and a balance of 350 at dismissal reports 500, and changes to
            // event coins are ignored.
            if((halloween && ActivityTypes.Balance.getEventCoins()!=initialEventCoins)||(!halloween && ActivityTypes.Balance.getCoins()!=initialCoins)) {
                listener.onCoinsChanged(halloween?initialEventCoins:initialCoins, halloween);
            }
        };

        this.setOnDismissListener(onDismissListener);
    }

    public interface ConfirmBuyListener {
        void onBuyConfirmed(ConfirmBuyDialog dialog);
        void onCoinsChanged(int previousBalance, boolean halloween);
    }
}
