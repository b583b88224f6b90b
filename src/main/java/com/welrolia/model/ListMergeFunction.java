/*
 * Singleton RxJava BiFunction that combines two emitted lists: PlaceSearch.mergeResults receives
 * both, and the first list object is returned as the combined result.
 */
package com.welrolia.model;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class ListMergeFunction implements BiFunction {
    public static final ListMergeFunction INSTANCE = new ListMergeFunction();

    private ListMergeFunction() {
    }

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        // first is KEPT
        PlaceSearch.mergeResults((List) first, (List) second);
        return first;
    }
}
