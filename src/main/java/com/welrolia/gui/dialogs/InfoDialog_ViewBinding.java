/*
 * Binds InfoDialog's privacy text view and three click targets. The privacy text opens the privacy
 * policy. The cross and the view with id info_button both call onCrossClicked, so either one
 * closes the dialog. Each click listener is a DebouncingOnClickListener, and unbind removes all
 * three listeners and clears the field.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View privacyView;

  private View crossView;

  private View infoButtonView;

  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info_popup_privacy, "field 'legalTextView' and method 'onPrivacyPolicyClicked'");
    target.legalTextView = Utils.castView(view, R.id.info_popup_privacy, "field 'legalTextView'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
    // The cross has no field, only a click handler, so its view is kept here just to remove its
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.info_dialog_cross, "method 'onCrossClicked'");
    crossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossClicked();
      }
    });
    // info_button is mapped to the same close handler as the cross.
    view = Utils.findRequiredView(source, R.id.info_button, "method 'onCrossClicked'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InfoDialog target = this.target;
    // This class implements Unbinder directly, so this check alone guards against a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalTextView = null;

    privacyView.setOnClickListener(null);
    privacyView = null;
    crossView.setOnClickListener(null);
    crossView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
