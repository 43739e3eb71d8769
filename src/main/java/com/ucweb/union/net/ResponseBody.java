package com.ucweb.union.net;

import com.ucweb.union.base.io.BufferedSource;

import java.io.Closeable;
import java.io.IOException;

/**
 * The body of a response: read at once, or kept open and read when asked for.
 */
public abstract class ResponseBody implements Closeable {

    /**
     * The whole body. The body made from an array returns that same array on every call, so
     * changes to it change the body.
     */
    public abstract byte[] bytes() throws IOException;

    /**
     * The whole body as UTF-8; the body is closed afterwards.
     */
    public String string() throws IOException {
        try {
            return new String(bytes(), "UTF-8");
        } finally {
            // Closing in finally releases a source-backed body even when reading or decoding
            // throws.
            close();
        }
    }

    @Override
    public void close() throws IOException {
        // nothing held open
    }

    /**
     * contentType is not kept, and the array is returned as given, not copied.
     */
    public static ResponseBody create(MediaType contentType, final byte[] content) {
        return new ResponseBody() {
            @Override
            public byte[] bytes() {
                return content;
            }
        };
    }

    /**
     * contentType and contentLength are not kept. bytes() reads source to its end and close()
     * closes it, so read once.
     */
    public static ResponseBody create(MediaType contentType, long contentLength, final BufferedSource source) {
        return new ResponseBody() {
            @Override
            public byte[] bytes() throws IOException {
                return source.readAll();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }
}
