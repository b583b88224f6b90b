/*
 * Singleton RxJava Function for a stream's map step: it hands the emitted list to
 * MainActivity.prepareFilteredActivities, then emits that same list object onward.
 */
package com.welrolia.mainfeatures.gui;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrepareFilteredActivitiesFunction implements Function {
  public static final PrepareFilteredActivitiesFunction INSTANCE = new PrepareFilteredActivitiesFunction();

  private PrepareFilteredActivitiesFunction() {
  }

  @Override
  public final Object apply(Object value) {
    MainActivity.prepareFilteredActivities((List) value);
    return value;
  }
}
