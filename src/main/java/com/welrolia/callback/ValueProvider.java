/*
 * Four int-indexed lookups, each returning a boxed Integer, so null is allowed.
 */
package com.welrolia.callback;

public interface ValueProvider {

    Integer lookupPrimary(int index);

    Integer lookupSecondary(int index);

    Integer lookupTertiary(int index);

    Integer lookupQuaternary(int index);
}
