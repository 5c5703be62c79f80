package com.jalnoren.g;

/**
 * Told when the user closes a native ad popup.
 */
public interface AdListener {
    void onClose();
}
