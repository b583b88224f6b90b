/*
 * Binds LoginActivity's terms checkbox and text into its fields and sends login button clicks to
 * onLoginClicked through a debouncing listener. unbind clears the fields and the listener, and a
 * second unbind throws, so it must run once per bind.
 */
package com.welrolia.gui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.termsCheckBox = Utils.findRequiredViewAsType(source, R.id.login_terms_checkbox, "field 'termsCheckBox'", CheckBox.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.login_terms_text, "field 'termsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsCheckBox = null;
    target.termsText = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
