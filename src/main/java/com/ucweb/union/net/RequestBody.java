package com.ucweb.union.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of a request.
 */
public abstract class RequestBody {

    public abstract MediaType contentType();

    /**
     * Writes the complete body to the sink.
     */
    public abstract void writeTo(OutputStream sink) throws IOException;
}
