/*
 * Connects ProfilDialog's annotated fields and click handlers to the views found under a given
 * root, and undoes this in unbind. Every lookup is optional, so a view absent from the root leaves
 * its field null and gets no listener, which lets the same binding serve both of the dialog's
 * layouts. Click listeners are ButterKnife debouncing listeners, which ignore a click that arrives
 * while a previous one is still being handled. Button references are kept only so unbind can
 * detach their listeners, and close and cancel both lead to onCloseClicked.
 */
package com.welrolia.gui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class ProfilDialog_ViewBinding implements Unbinder {
  private ProfilDialog target;

  /**
   * Each stays null when its view is missing from the source, which is why unbind checks every
   * one.
   */
  private View validateButton;
  private View closeButton;
  private View cancelButton;
  private View shareButton;
  private View saveButton;

  public ProfilDialog_ViewBinding(final ProfilDialog target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent, but still fail if
    // the view has a different type.
    target.bothRadio = Utils.findOptionalViewAsType(source, R.id.profil_dialog_radio_both, "field 'bothRadio'", RadioButton.class);
    target.ascendingRadio = Utils.findOptionalViewAsType(source, R.id.profil_dialog_radio_ascending, "field 'ascendingRadio'", RadioButton.class);
    target.descendingRadio = Utils.findOptionalViewAsType(source, R.id.profil_dialog_radio_descending, "field 'descendingRadio'", RadioButton.class);
    target.metricRadio = Utils.findOptionalViewAsType(source, R.id.profil_dialog_radio_metric, "field 'metricRadio'", RadioButton.class);
    target.imperialRadio = Utils.findOptionalViewAsType(source, R.id.profil_dialog_radio_imperial, "field 'imperialRadio'", RadioButton.class);
    target.bitmapImage = Utils.findOptionalViewAsType(source, R.id.profil_dialog_bitmap_image, "field 'bitmapImage'", ImageView.class);
    View view;
    view = source.findViewById(R.id.profil_dialog_validate);
    if (view != null) {
      validateButton = view;
      // The handler runs on the target captured at construction, even if the dialog later rebinds
      // to a new layout.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidateClicked();
        }
      });
    }
    view = source.findViewById(R.id.profil_dialog_close);
    if (view != null) {
      closeButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseClicked();
        }
      });
    }
    // Cancel and close trigger the same handler, so either one dismisses the dialog.
    view = source.findViewById(R.id.profil_dialog_cancel);
    if (view != null) {
      cancelButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseClicked();
        }
      });
    }
    view = source.findViewById(R.id.profil_dialog_share);
    if (view != null) {
      shareButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
    }
    view = source.findViewById(R.id.profil_dialog_save);
    if (view != null) {
      saveButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ProfilDialog target = this.target;
    // A second unbind call throws instead of doing nothing, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the dialog from holding on to views of a layout it no
    // longer shows.
    target.bothRadio = null;
    target.ascendingRadio = null;
    target.descendingRadio = null;
    target.metricRadio = null;
    target.imperialRadio = null;
    target.bitmapImage = null;

    if (validateButton != null) {
      validateButton.setOnClickListener(null);
      validateButton = null;
    }
    if (closeButton != null) {
      closeButton.setOnClickListener(null);
      closeButton = null;
    }
    if (cancelButton != null) {
      cancelButton.setOnClickListener(null);
      cancelButton = null;
    }
    if (shareButton != null) {
      shareButton.setOnClickListener(null);
      shareButton = null;
    }
    if (saveButton != null) {
      saveButton.setOnClickListener(null);
      saveButton = null;
    }
  }
}
