/*
 * Holds a host and path and runs a GET through HttpClientUtil with the given parameters, returning
 * the text that call yields.
 */
package com.ucweb.union.ads.mediation.internal.httpclient;

import com.ucweb.union.ads.mediation.internal.util.HttpClientUtil;

public class HttpRequest {
    private static final String TAG;
    public String format;
    private String host;
    private String path;
    public String payload;
    private boolean useSSL;

    static {
        TAG = HttpRequest.class.getSimpleName();
    }

    public HttpRequest(String host, String path) {
        this.host = "";
        this.path = "";
        this.useSSL = true;
        this.format = "json";
        this.payload = "";
        this.host = host;
        this.path = path;
    }

    /**
     * Synchronized, so concurrent calls on one instance run one at a time; any exception from
     * doGet reaches the caller.
     */
    public final synchronized String execute(RequestParams params) throws Exception {
        return HttpClientUtil.doGet(this.host, this.path, params.values);
    }
}
