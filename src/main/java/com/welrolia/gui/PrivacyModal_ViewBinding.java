/*
 * Binds PrivacyModal's WebView on top of the base back arrow binding; unbind clears the field,
 * then lets the base release the arrow listener, throwing if either level was already unbound.
 */
package com.welrolia.gui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.welrolia.R;

public class PrivacyModal_ViewBinding extends BaseModal_ViewBinding {
  private PrivacyModal target;

  public PrivacyModal_ViewBinding(PrivacyModal target, View source) {
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyModal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}
