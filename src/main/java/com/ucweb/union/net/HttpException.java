package com.ucweb.union.net;

/**
 * An HTTP failure with its error code.
 */
public class HttpException extends Exception {

    public final int code;

    public HttpException(int code) {
        // Code 404 gives the message "HTTP error 404".
        super("HTTP error " + code);
        this.code = code;
    }
}
