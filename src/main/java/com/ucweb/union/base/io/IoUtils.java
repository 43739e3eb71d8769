package com.ucweb.union.base.io;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers: sources and sinks are plain streams, buffer() wraps them.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Returns the stream itself; nothing is wrapped until buffer().
     */
    public static InputStream source(InputStream in) {
        return in;
    }

    public static BufferedSource buffer(InputStream source) {
        return new BufferedSource(source);
    }

    public static OutputStream sink(OutputStream out) {
        return out;
    }

    /**
     * Closing the buffered stream closes the sink too, so flush or close this wrapper, not the
     * sink.
     */
    public static BufferedOutputStream buffer(OutputStream sink) {
        return new BufferedOutputStream(sink);
    }
}
