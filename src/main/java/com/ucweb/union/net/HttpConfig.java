package com.ucweb.union.net;

/**
 * Timeouts of an HTTP exchange, in milliseconds.
 */
public final class HttpConfig {

    /**
     * 15000 ms is 15 seconds, for connect and read alike.
     */
    public int connectTimeout = 15000;

    public int readTimeout = 15000;
}
