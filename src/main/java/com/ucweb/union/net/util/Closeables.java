package com.ucweb.union.net.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet closing.
 */
public final class Closeables {

    private Closeables() {
    }

    /**
     * A null argument is ignored and an IOException from close() is dropped. Other exceptions
     * still propagate.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
