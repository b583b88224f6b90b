/*
 * Stateless RxJava Function shared through INSTANCE: apply casts the emitted value to a List, runs
 * MainActivity.prepareLoadedActivities on it and returns it unchanged.
 */
package com.welrolia.mainfeatures.gui;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrepareLoadedActivitiesFunction implements Function {
  public static final PrepareLoadedActivitiesFunction INSTANCE = new PrepareLoadedActivitiesFunction();

  private PrepareLoadedActivitiesFunction() {
  }

  @Override
  public final Object apply(Object value) {
    MainActivity.prepareLoadedActivities((List) value);
    return value;
  }
}
