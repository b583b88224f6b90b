package com.welrolia.gui;

/**
 * Reports whether the implementer is currently in selection mode.
 */
public interface Selectable {
    boolean isSelectionMode();
}
