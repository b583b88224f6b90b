/*
 * Confirmation dialog built on BaseDialog with up to two buttons. The left button always shows
 * leftTextRes; the right one shows only when rightTextRes is nonzero. A tap on either button goes
 * to the ConfirmListener if there is one, otherwise to the ConfirmCallback if set. The dialog then
 * closes unless keepOpen was called. The alert flag picks accent or primary styling for the
 * header, the round icon and both buttons.
 */
package com.welrolia.gui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrolia.R;

public class ConfirmDialog extends BaseDialog {

    public interface ConfirmCallback {
        void onConfirmed();
    }

    public interface ConfirmListener {
        void onRightClicked();

        void onLeftClicked();
    }

    @BindView(R.id.confirm_dialog_left_button)
    protected Button leftButton;

    @BindView(R.id.confirm_dialog_right_button)
    protected Button rightButton;

    @BindView(R.id.confirm_dialog_header_view)
    protected View headerView;

    /**
     * Uses the same view id as BaseDialog.icon, so both fields refer to one ImageView; this field
     * is the one that gets the round background.
     */
    @BindView(R.id.dialog_icon)
    protected ImageView roundIcon;

    private int leftTextRes;
    private int rightTextRes;
    private ConfirmCallback callback;
    private boolean alert;
    private ConfirmListener listener;

    /**
     * Only keepOpen ever sets this, and only to true; once it is set, neither button closes this
     * instance.
     */
    private boolean dismissBlocked = false;

    /**
     * Leaves rightTextRes at 0, so the right button is hidden.
     */
    public ConfirmDialog(Context context, String text, int leftTextRes, int iconRes,
            boolean alert) {
        super(context, text, iconRes);

        this.leftTextRes = leftTextRes;
        this.alert = alert;
    }

    /**
     * Like the first constructor, this leaves rightTextRes at 0, so the right button is hidden.
     */
    public ConfirmDialog(Context context, String text, int leftTextRes, int iconRes,
            boolean alert, ConfirmCallback callback) {
        super(context, text, iconRes);

        this.leftTextRes = leftTextRes;

        this.alert = alert;

        callback = callback;
    }

    public ConfirmDialog(Context context, String text, int leftTextRes, int rightTextRes,
            int iconRes, boolean alert, ConfirmListener listener) {
        super(context, text, iconRes);

        this.listener = listener;

        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;

        this.alert = alert;
    }

    /**
     * Both buttons get the same colour. The header and icon backgrounds come from separate
     * drawables for the alert and normal styles.
     */
    private void applyStyle(boolean alert) {
        int colorRes;

        if (alert) {
            colorRes = R.color.colorAccent;

            headerView.setBackgroundResource(R.drawable.dialog_alert_view_top_rounded);
            roundIcon.setBackgroundResource(R.drawable.round_alert_image_view);
        } else {
            colorRes = R.color.colorPrimary;

            headerView.setBackgroundResource(R.drawable.dialog_view_top_rounded);
            roundIcon.setBackgroundResource(R.drawable.round_image_view);
        }

        leftButton.setBackgroundColor(context.getResources().getColor(colorRes));
        rightButton.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_dialog;
    }

    /**
     * Call this before a button tap to keep the dialog up after the tap; the caller must then
     * dismiss it.
     */
    public void keepOpen() {
        dismissBlocked = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // leftTextRes must be a valid string id, because getString throws for an unknown one.
        leftButton.setText(context.getResources().getString(leftTextRes));
        // Only the constructor that takes a ConfirmListener sets rightTextRes. With 0, the right
        // button is set to GONE and takes no space.
        if (rightTextRes != 0) {
            rightButton.setText(context.getResources().getString(rightTextRes));
        } else {
            rightButton.setVisibility(View.GONE);
        }

        applyStyle(alert);
    }

    @OnClick(R.id.confirm_dialog_left_button)
    public void onLeftButtonClicked() {
        if (listener != null) {
            listener.onLeftClicked();
        } else if (callback != null) {
            callback.onConfirmed();
        }

        if (!dismissBlocked) {
            dismiss();
        }
    }

    @OnClick(R.id.confirm_dialog_right_button)
    public void onRightButtonClicked() {
        if (listener != null) {
            listener.onRightClicked();
        } else if (callback != null) {
            callback.onConfirmed();
        }

        if (!dismissBlocked) {
            dismiss();
        }
    }
}
