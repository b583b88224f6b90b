/*
 * Binding for ConfirmDialog, built on the base binding. The base constructor first binds textView
 * and icon. This one then binds the header, the round icon and both buttons, and wires each
 * button's clicks to the matching dialog method. DebouncingOnClickListener drops further taps
 * until the main thread has handled the first one. unbind reverses all of this, then lets the base
 * clear its own fields.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class ConfirmDialog_ViewBinding extends BaseDialog_ViewBinding {
  private ConfirmDialog target;

  private View leftButtonView;

  private View rightButtonView;

  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.headerView = Utils.findRequiredView(source, R.id.confirm_dialog_header_view, "field 'headerView'");
    // dialog_icon is looked up again here, so roundIcon and the base's icon end up as the same
    // view.
    target.roundIcon = Utils.findRequiredViewAsType(source, R.id.dialog_icon, "field 'roundIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_dialog_left_button, "field 'leftButton' and method 'onLeftButtonClicked'");
    target.leftButton = Utils.castView(view, R.id.confirm_dialog_left_button, "field 'leftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_dialog_right_button, "field 'rightButton' and method 'onRightButtonClicked'");
    target.rightButton = Utils.castView(view, R.id.confirm_dialog_right_button, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.roundIcon = null;
    target.leftButton = null;
    target.rightButton = null;

    // Removing the click listeners stops a late tap from calling into a dialog whose fields are
    // now null.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    // Base fields are cleared last. The base keeps its own reference to the target and throws if
    // unbound twice.
    super.unbind();
  }
}
