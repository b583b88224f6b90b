/*
 * Wires ShareMissionsDialog's fields and handlers to views under a root view using ButterKnife's
 * required lookups, which throw when a view is missing or has the wrong type. The custom-title
 * checkbox gets a checked-change listener, and the two buttons get debouncing click listeners.
 * unbind clears the fields and listeners and throws if it is called twice.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class ShareMissionsDialog_ViewBinding implements Unbinder {
  private ShareMissionsDialog target;

  private View customTitleView;
  private View cancelButton;
  private View shareButton;

  public ShareMissionsDialog_ViewBinding(final ShareMissionsDialog target, View source) {
    this.target = target;

    target.checkFailure = Utils.findRequiredViewAsType(source, R.id.share_missions_checkbox_failure, "field 'checkFailure'", CheckBox.class);
    View view;
    // One lookup feeds both the field, through castView, and the listener, so they refer to the
    // same checkbox.
    view = Utils.findRequiredView(source, R.id.share_missions_checkbox_custom_title, "field 'checkCustomTitle' and method 'onCustomTitleChecked'");
    target.checkCustomTitle = Utils.castView(view, R.id.share_missions_checkbox_custom_title, "field 'checkCustomTitle'", CheckBox.class);
    customTitleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state passed in is ignored; onCustomTitleChecked reads the checkbox
        // itself.
        target.onCustomTitleChecked();
      }
    });
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.share_missions_edit_title, "field 'editTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.share_missions_dialog_cancel, "method 'onCloseClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_missions_dialog_share, "method 'onShareClicked'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareMissionsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkFailure = null;
    target.checkCustomTitle = null;
    target.editTitle = null;

    ((CompoundButton) customTitleView).setOnCheckedChangeListener(null);
    customTitleView = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
