/*
 * Connects BaseDialog's textView and icon fields to the views with ids dialog_text and
 * dialog_icon, and clears them again on unbind. The lookup throws if either view is missing or has
 * another type.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'textView'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.dialog_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.icon = null;
  }
}
