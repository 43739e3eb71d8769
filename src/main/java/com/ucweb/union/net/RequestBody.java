package com.ucweb.union.net;

/**
 * The body of a request.
 */
public abstract class RequestBody {

    public abstract MediaType contentType();
}
