package com.ucweb.union.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request; made by its builder.
 */
public final class Request {

    public final URL url;

    public final String method;

    public final Map<String, List<String>> headers;

    public final RequestBody body;

    Request(RequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    /**
     * First value of the header, name case-insensitive; null if absent.
     */
    public String header(String name) {
        // A linear scan; a name added twice in different cases is found under its first entry.
        return Response.firstValue(headers, name);
    }

    public RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }

    public static class RequestBuilder {
        private URL url;
        /**
         * Requests default to GET.
         */
        private String method = "GET";
        private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        private RequestBody body;

        public RequestBuilder() {
        }

        RequestBuilder(Request request) {
            url = request.url;
            method = request.method;
            body = request.body;
            for (Map.Entry<String, List<String>> entry : request.headers.entrySet()) {
                // Each value list is copied, so adding headers to the new builder leaves the
                // original request alone.
                headers.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
            }
        }

        public RequestBuilder url(String url) throws MalformedURLException {
            // Fails on a malformed URL before anything is sent.
            this.url = new URL(url);
            return this;
        }

        /**
         * Adds rather than replaces: a repeated name keeps every value, in order.
         */
        public RequestBuilder addHeader(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<String>(1);
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
