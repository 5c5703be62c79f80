/*
 * Single-method callback, so a lambda can implement it.
 */
package com.jalnoren.widgets;

/**
 * Told when the user closes a native ad popup.
 */
public interface AdListener {
    void onClose();
}
