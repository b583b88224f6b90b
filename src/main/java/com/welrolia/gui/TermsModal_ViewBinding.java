/*
 * Adds the WebView binding on top of the base modal's bindings, looking it up after the base
 * constructor and clearing it before the base unbind.
 */
package com.welrolia.gui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.welrolia.R;

public class TermsModal_ViewBinding extends BaseModal_ViewBinding {
  private TermsModal target;

  public TermsModal_ViewBinding(TermsModal target, View source) {
    // The base bindings are set up first, before this class adds its own field.
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsModal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    // Runs after this class's own target check, so a second unbind throws here before reaching the
    // base.
    super.unbind();
  }
}
