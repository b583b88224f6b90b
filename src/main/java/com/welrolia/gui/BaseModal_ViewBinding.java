/*
 * Wires the shared header back arrow of a BaseModal to onBackArrowClicked through a debouncing
 * click listener, and removes that listener on unbind; subclass bindings extend it and call its
 * constructor and unbind.
 */
package com.welrolia.gui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class BaseModal_ViewBinding implements Unbinder {
  private BaseModal target;

  private View backArrowView;

  public BaseModal_ViewBinding(BaseModal target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modal_header_back_arrow, "method 'onBackArrowClicked'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackArrowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
