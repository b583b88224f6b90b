package com.welrolia.gui;

/**
 * Lets the implementer consume a back press: true when it did.
 */
public interface Selectable {
    boolean handleBackPressed();
}
