package com.welrolia.model;

import g.d.a0.b_2;

import java.util.List;

public final class ListMergeFunction implements b_2 {
    public static final ListMergeFunction INSTANCE = new ListMergeFunction();

    private ListMergeFunction() {
    }

    @Override
    public final Object a(Object first, Object second) throws Exception {
        // first is KEPT
        PlaceSearch.access$500((List) first, (List) second);
        // Returns the first list, so the merged result is whatever the call left in it.
        return first;
    }
}
