/*
 * Base screen for the app. setContentView wraps every layout in a shared frame that holds a
 * progress bar, and showLoader and hideLoader toggle that bar while blocking or restoring touches
 * to the window. The loading dialog is kept in one field, so the show, update and dismiss calls
 * all act on the same instance. Lifecycle callbacks report pause, resume and stop to
 * WelroLiaApplication, and onStop also dismisses the loading dialog. Helper methods show
 * confirmation dialogs for generic errors, lost connectivity and any string resource.
 */
package com.welrolia.gui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrolia.R;
import com.welrolia.WelroLiaApplication;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.gui.dialogs.LoadingDialog;
import com.welrolia.util.NetworkHelper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Single loading dialog shared by showLoadingDialog, updateLoadingDialog and
     * dismissLoadingDialog; it is null until one of the show methods runs.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned only in setContentView(int), so showLoader and hideLoader need that call to have
     * happened first.
     */
    private ProgressBar progressBar;

    public void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();

        // The input manager is used only when an EditText or subclass holds focus and is attached
        // to a window; otherwise the window's soft input mode is set so the keyboard stays hidden.
        if (view != null && view.getWindowToken() != null && EditText.class.isAssignableFrom(
                view.getClass())) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void hideLoader() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
    }

    public void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is only logged and the activity carries on.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException npe) {
            Log.e("", npe.getMessage());
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest intent rather
        // than the one that started the activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WelroLiaApplication.onActivityPaused();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onActivityPaused() in onPause and onActivityStopped() in onStop.
        WelroLiaApplication.onActivityResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WelroLiaApplication.onActivityStopped();
        dismissLoadingDialog();
    }

    public void showGenericError() {
        new ConfirmDialog(this,
                getString(R.string.generic_error_popup_text),
                R.string.confirm_dialog_ok,
                R.drawable.ic_exclamation, true).show();
    }

    public void showLoader() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the loader is visible, until
        // hideLoader clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showNoInternetDialog() {

        String message;
        String restartText = getString(R.string.no_internet_dialog_text_restart);
        // The restart text is chosen only when there is no connection even though wifi is
        // reported. For example, wifi on but not connected gives the restart text, while wifi off
        // gives the plain no-internet text.
        if (!NetworkHelper.isConnected() && NetworkHelper.hasWifi()) {
            message = restartText;
        } else {
            message = getString(R.string.no_internet_dialog_text);
        }

        new ConfirmDialog(this,
                message,
                R.string.confirm_dialog_ok,
                R.drawable.ic_wifi, true).show();
    }

    public void showMessage(int messageRes) {
        new ConfirmDialog(this,
                getString(messageRes),
                R.string.confirm_dialog_ok,
                R.drawable.ic_wifi, true).show();
    }

    @Override
    public void setContentView(int layoutResID) {


        // Inflated without a parent so the whole base frame can become the content; the caller's
        // layout is then inflated into the frame container, giving every screen the same progress
        // bar.
        View baseView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        ConstraintLayout baseLayout =
                baseView.findViewById(R.id.base_activity_cl);
        FrameLayout frameLayout =
                baseView.findViewById(R.id.base_activity_layout_container);
        progressBar = baseView.findViewById(R.id.base_activity_loader);
        LayoutInflater.from(this).inflate(layoutResID, frameLayout, true);
        // The wrapper becomes the activity content, so findViewById still finds the caller's views
        // as its descendants.
        super.setContentView(baseLayout);
    }

    /**
     * If a dialog is already showing, it is returned unchanged and the new text, icon, listener
     * and flags are ignored.
     */
    public LoadingDialog showLoadingDialog(int textRes, int iconRes, LoadingDialog.CancelListener listener, LoadingDialog.CancelAction cancelAction, boolean showProgress) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, textRes, iconRes, listener, cancelAction, showProgress);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Updates the text in place when a dialog is showing. Otherwise it shows a new dialog built
     * from only the text and icon, without a cancel listener or cancel action.
     */
    public void updateLoadingDialog(int textRes, int iconRes) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateContent(textRes, iconRes);
        } else {
            loadingDialog = new LoadingDialog(this, textRes, iconRes);
            loadingDialog.show();
        }
    }
}
