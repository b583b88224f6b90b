/*
 * Loading dialog built on BaseDialog, with an optional cancel button and progress bar. onCreate
 * only makes them visible: the cancel button when a listener or cancel action was given, the bar
 * when showProgress is true. Cancelling passes the stored CancelAction to the listener, if any,
 * and always closes the dialog.
 */
package com.welrolia.gui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrolia.R;

public class LoadingDialog extends BaseDialog {

    public interface CancelListener {
        void onCancel(LoadingDialog.CancelAction cancelAction);
    }

    public enum CancelAction {
        SHARE_GPX,
    }

    @BindView(R.id.dialog_progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.dialog_cancel_button)
    protected Button cancelButton;

    private boolean showProgress;
    private CancelAction cancelAction;
    private CancelListener listener;

    /**
     * Leaves listener and cancelAction null and showProgress false, so neither optional view is
     * made visible.
     */
    public LoadingDialog(Context context, int textRes, int iconRes) {
        // textRes is resolved to a string here, and updateContent later compares new text against
        // this string.
        super(context, context.getResources().getString(textRes), iconRes);
    }

    public LoadingDialog(Context context, int textRes, int iconRes, CancelListener listener,
            CancelAction cancelAction, boolean showProgress) {
        super(context, context.getResources().getString(textRes), iconRes);

        this.listener = listener;
        this.cancelAction = cancelAction;
        this.showProgress = showProgress;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_dialog;
    }

    /**
     * Both progress methods need the dialog to be created, because progressBar is bound in
     * onCreate.
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @OnClick(R.id.dialog_cancel_button)
    public void onCancelButtonClicked() {
        if (listener != null) {
            // cancelAction can be null here if the second constructor was given null.
            listener.onCancel(cancelAction);
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either field alone shows the button. With only an action and no listener, a tap just
        // closes the dialog.
        if (listener != null || cancelAction != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
