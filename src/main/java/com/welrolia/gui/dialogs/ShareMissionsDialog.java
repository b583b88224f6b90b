/*
 * Asks whether to pin the current position and what title to use, then hands both to the
 * callback's submit when share is clicked. The result value picks the default title text and
 * decides whether the failure checkbox appears: it is shown and prechecked only for result 1.
 * Checking the custom-title box clears the text and enables editing; unchecking restores the
 * default title and disables editing again. The dialog has a transparent background and cannot be
 * cancelled with the back key.
 */
package com.welrolia.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welrolia.R;

public class ShareMissionsDialog extends Dialog {

    public interface ShareMissionsCallback {
        void submit(final boolean pinCurrentPosition, final String pinTitle);
    }

    @BindView(R.id.share_missions_checkbox_failure) protected CheckBox checkFailure;
    @BindView(R.id.share_missions_checkbox_custom_title) protected CheckBox checkCustomTitle;
    @BindView(R.id.share_missions_edit_title) protected EditText editTitle;

    private ShareMissionsCallback callback;
    private Context context;
    /**
     * Values 0, 1 and 2 pick a default title; any other value leaves the text the layout provides.
     */
    private int result;
    /**
     * Read only when result is 0, to choose between the failure and hope titles.
     */
    private boolean failure;

    public ShareMissionsDialog(final Context context, final ShareMissionsCallback callback, final int result, final boolean failure) {
        super(context);
        this.callback = callback;
        this.context = context;
        this.result = result;
        this.failure = failure;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setCancelable(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_missions_dialog);
        ButterKnife.bind(this);

        updateTitle();

        // The failure checkbox is hidden for every result except 1.
        if(result != 1) {
            checkFailure.setVisibility(View.GONE);
        } else {
            checkFailure.setVisibility(View.VISIBLE);
            checkFailure.setChecked(true);
        }
    }

    // Fills in the default title matching the result.
    private void updateTitle() {
        // With no default branch, an unmatched result leaves editTitle unchanged, so unchecking
        // custom title keeps whatever was typed.
        switch(result) {
            case 0:
                if(failure) {
                    editTitle.setText(context.getString(R.string.share_missions_title_failure));
                } else {
                    editTitle.setText(context.getString(R.string.share_missions_title_hope));
                }
                break;
            case 1:
                editTitle.setText(context.getString(R.string.share_missions_title_success_1));
                break;
            case 2:
                editTitle.setText(context.getString(R.string.share_missions_title_success_2));
                break;
        }
    }

    @OnCheckedChanged(R.id.share_missions_checkbox_custom_title)
    protected void onCustomTitleChecked() {
        if(checkCustomTitle.isChecked()) {
            // Empties the field so the user starts from a blank title rather than editing the
            // default.
            editTitle.setText("");
            editTitle.setEnabled(true);
        } else {
            updateTitle();
            editTitle.setEnabled(false);
        }
    }

    @OnClick(R.id.share_missions_dialog_share)
    protected void onShareClicked() {
        // The first argument is true whenever result is 0, whatever the checkbox says, and
        // otherwise follows the checkbox. The title is sent as shown, so it can be empty if custom
        // title is checked and nothing was typed.
        callback.submit(checkFailure.isChecked() || result == 0, editTitle.getText().toString());
        this.dismiss();
    }

    @OnClick(R.id.share_missions_dialog_cancel)
    protected void onCloseClicked() {
        this.dismiss();
    }
}
