package com.welrolia.mainfeatures.gui;

import g.d.a0.d_2;

import java.util.List;

public final class PrepareFilteredActivitiesFunction implements d_2 {
  public static final PrepareFilteredActivitiesFunction INSTANCE = new PrepareFilteredActivitiesFunction();

  private PrepareFilteredActivitiesFunction() {
  }

  @Override
  public final Object apply(Object value) {
    // Runs the static filtered-list preparation for its side effect only.
    MainActivity.prepareFilteredActivities((List) value);
    // Returns the same list object, so later steps see the prepared list.
    return value;
  }
}
