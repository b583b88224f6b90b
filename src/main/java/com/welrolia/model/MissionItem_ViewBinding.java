/*
 * Connects a MissionItem to the child views of its inflated layout and wires the main card's click
 * handler. The constructor looks up each view by id, casts it to the field's type and assigns it.
 * The lookup fails with a message naming the field when a view is missing or has the wrong type.
 * unbind clears those fields and the click listener; it can run once, and a second call throws
 * IllegalStateException.
 */
package com.welrolia.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.welrolia.R;

public class MissionItem_ViewBinding implements Unbinder {
  private MissionItem target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View mainCardViewSource;

  public MissionItem_ViewBinding(final MissionItem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mission_item_main_cv, "field 'mainCardView' and method 'onMainCardviewClicked'");
    target.mainCardView = Utils.castView(view, R.id.mission_item_main_cv, "field 'mainCardView'", MaterialCardView.class);
    mainCardViewSource = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding a
    // click to onMainCardviewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainCardviewClicked();
      }
    });
    target.coinCardView = Utils.findRequiredViewAsType(source, R.id.mission_item_coin_cv, "field 'coinCardView'", MaterialCardView.class);
    target.medalCardView = Utils.findRequiredViewAsType(source, R.id.mission_item_medal_cv, "field 'medalCardView'", MaterialCardView.class);
    target.progressCardView = Utils.findRequiredViewAsType(source, R.id.mission_item_progress_cv, "field 'progressCardView'", MaterialCardView.class);
    // progressView is a plain View field, so it is looked up without a type cast.
    target.progressView = Utils.findRequiredView(source, R.id.mission_item_progress_view, "field 'progressView'");
    target.medal = Utils.findRequiredViewAsType(source, R.id.mission_item_medal, "field 'medal'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.mission_item_banner, "field 'banner'", ImageView.class);
    target.coinsTextView = Utils.findRequiredViewAsType(source, R.id.mission_item_coin_quantity, "field 'coinsTextView'", TextView.class);
    target.coinsEventTextView = Utils.findRequiredViewAsType(source, R.id.mission_item_coin_event_quantity, "field 'coinsEventTextView'", TextView.class);
    target.coinsEventCardView = Utils.findRequiredViewAsType(source, R.id.mission_item_coin_event_cv, "field 'coinsEventCardView'", MaterialCardView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.mission_item_check, "field 'check'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mission_item_banner_text, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.mission_item_text, "field 'text'", TextView.class);
    target.activityText = Utils.findRequiredViewAsType(source, R.id.mission_activity_text, "field 'activityText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.mission_item_progress_text, "field 'progressText'", TextView.class);
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.mission_activity_icon, "field 'typeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MissionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later unbind call hits the check above.
    this.target = null;

    target.mainCardView = null;
    target.coinCardView = null;
    target.medalCardView = null;
    target.progressCardView = null;
    target.progressView = null;
    target.medal = null;
    target.banner = null;
    target.coinsTextView = null;
    target.coinsEventTextView = null;
    target.coinsEventCardView = null;
    target.check = null;
    target.title = null;
    target.text = null;
    target.activityText = null;
    target.progressText = null;
    target.typeIcon = null;

    // Removing the listener stops the card from calling into the unbound MissionItem.
    mainCardViewSource.setOnClickListener(null);
    mainCardViewSource = null;
  }
}
