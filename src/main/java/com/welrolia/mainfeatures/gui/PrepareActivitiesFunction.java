/*
 * Singleton RxJava Function that runs MainActivity.prepareActivities on the emitted list for its
 * side effects, then passes that same list on.
 */
package com.welrolia.mainfeatures.gui;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrepareActivitiesFunction implements Function {
  public static final PrepareActivitiesFunction INSTANCE = new PrepareActivitiesFunction();

  private PrepareActivitiesFunction() {
  }

  @Override
  public final Object apply(Object value) {
    MainActivity.prepareActivities((List) value);
    return value;
  }
}
