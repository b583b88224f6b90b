/*
 * Extends the base modal binding: the super constructor first wires the shared back arrow, then
 * the pager, icons and title are bound and photos_modal_view_button clicks go to onBackClicked.
 * unbind clears these and its own listener, then calls the base unbind to release the back arrow.
 */
package com.welrolia.gui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class PhotosModal_ViewBinding extends BaseModal_ViewBinding {
  /**
   * Shadows the base field so each level can clear and check its own reference.
   */
  private PhotosModal target;

  private View backButtonView;

  public PhotosModal_ViewBinding(final PhotosModal target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photos_modal_view_pager, "field 'viewPager'", ViewPager.class);
    target.circleIcon = Utils.findRequiredViewAsType(source, R.id.photos_modal_circle_icon, "field 'circleIcon'", ImageView.class);
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.photos_modal_type_icon, "field 'typeIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.photos_modal_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photos_modal_view_button, "method 'onBackClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotosModal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIcon = null;
    target.typeIcon = null;
    target.title = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Called after this level's cleanup; the base keeps its own target, so it checks for a
    // repeated unbind separately.
    super.unbind();
  }
}
