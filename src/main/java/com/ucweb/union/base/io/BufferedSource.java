package com.ucweb.union.base.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered input stream that can tell whether any byte is left.
 */
public final class BufferedSource implements Closeable {

    private final BufferedInputStream in;

    /**
     * Package-private; made through IoUtils.buffer.
     */
    BufferedSource(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    public boolean exhausted() throws IOException {
        // A one-byte mark is enough: the peek reads a single byte, then reset puts it back.
        in.mark(1);
        final boolean exhausted = in.read() == -1;
        in.reset();
        return exhausted;
    }

    public byte[] readAll() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads to end of stream in 8192-byte chunks; an empty stream gives an empty array.
        final byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
