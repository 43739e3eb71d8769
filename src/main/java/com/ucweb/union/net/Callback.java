package com.ucweb.union.net;

/**
 * Result of an asynchronous HTTP call.
 */
public interface Callback {

    void onFailure();

    /**
     * A thrown HttpException is logged by HttpClient, not passed on to onFailure.
     */
    void onResponse(Response response) throws HttpException;
}
