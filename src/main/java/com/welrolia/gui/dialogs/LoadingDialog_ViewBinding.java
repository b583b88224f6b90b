/*
 * Adds LoadingDialog's cancel button and progress bar to the base binding of text and icon. The
 * cancel button gets a debounced click handler that calls onCancelButtonClicked. Both views must
 * exist in the layout with the right types, or the lookup throws. unbind clears these fields and
 * the listener before the base clears its own.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class LoadingDialog_ViewBinding extends BaseDialog_ViewBinding {
  private LoadingDialog target;

  private View cancelButtonView;

  public LoadingDialog_ViewBinding(final LoadingDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "field 'cancelButton' and method 'onCancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.dialog_cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    // progressBar has no click handler, so no view reference is kept for unbind.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.progressBar = null;

    // Removing the listener keeps a queued tap from reaching a dialog whose fields are now null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    super.unbind();
  }
}
