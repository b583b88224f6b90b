/*
 * Binds LegalDialog's checkbox, its terms label and the main button, on top of the base text and
 * icon. The button has no field, only a debounced click handler that calls onButtonClicked. unbind
 * clears these fields and removes the button listener, then lets the base clear textView and icon.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class LegalDialog_ViewBinding extends BaseDialog_ViewBinding {
  private LegalDialog target;

  private View buttonView;

  public LegalDialog_ViewBinding(final LegalDialog target, View source) {
    // super must run first so textView and icon are bound, and so the base also holds the target
    // for its own unbind.
    super(target, source);

    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.legal_dialog_checkbox, "field 'checkBox'", CheckBox.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.legal_dialog_checkbox_text, "field 'termsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.legal_dialog_button, "method 'onButtonClicked'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LegalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.termsText = null;

    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
