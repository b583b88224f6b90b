/*
 * Full-width information dialog with an underlined privacy link and a close cross. Tapping the
 * link opens PrivacyModal through the host activity's fragment manager, then closes this dialog.
 */
package com.welrolia.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrolia.R;
import com.welrolia.gui.PrivacyModal;
import com.welrolia.gui.BaseActivity;

public class InfoDialog extends Dialog {

    @BindView(R.id.info_popup_privacy)
    protected TextView legalTextView;

    private BaseActivity host;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The cast is
     * needed later to reach getSupportFragmentManager.
     */
    public InfoDialog(Context context) {
        super(context);

        this.host = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_dialog);
        ButterKnife.bind(this);

        // The width is the display width in pixels, for example 1080 on a screen 1080 pixels wide,
        // and the height follows the content.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        // OR-ing in the flag keeps the existing paint flags and adds underlining.
        legalTextView.setPaintFlags(legalTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.info_dialog_cross)
    public void onCrossClicked() {
        dismiss();
    }

    @OnClick(R.id.info_popup_privacy)
    public void onPrivacyPolicyClicked() {
        new PrivacyModal().show(host.getSupportFragmentManager(), "");
        dismiss();
    }
}
