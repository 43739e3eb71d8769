package com.ucweb.union.net;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An HTTP response; its header names are case-insensitive, as Android's connection gives them.
 */
public final class Response {

    public final int code;

    public final String message;

    public final Map<String, List<String>> headers;

    public final ResponseBody body;

    public final Response priorResponse;

    public Response(ResponseBuilder builder) {
        code = builder.code;
        message = builder.message;
        // Case-insensitive order lets headers.get find a name in any case.
        headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> entry : builder.headers.entrySet()) {
            // Android's connection reports the status line under a null key; it is dropped because
            // this map cannot hold a null key.
            if (entry.getKey() != null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        body = builder.body;
        priorResponse = builder.priorResponse;
    }

    /**
     * First value of the header, name case-insensitive; null if absent.
     */
    public String header(String name) {
        return firstValue(headers, name);
    }

    static String firstValue(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Empty value lists are skipped, so a header with no values gives null.
            if (name.equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    public static class ResponseBuilder {
        public Request request;
        public int code;
        public Response priorResponse;
        public String message;
        public Map<String, List<String>> headers;
        public ResponseBody body;
    }
}
