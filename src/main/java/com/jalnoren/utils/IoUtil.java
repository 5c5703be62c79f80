/*
 * Closes a stream or other Closeable quietly: null is skipped and an IOException from close is
 * swallowed.
 */
package com.jalnoren.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
