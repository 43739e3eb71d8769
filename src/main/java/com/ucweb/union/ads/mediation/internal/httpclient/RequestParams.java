package com.ucweb.union.ads.mediation.internal.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in the order they were added.
 */
public class RequestParams {
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        // A repeated key replaces the value but keeps its first position.
        values.put(key, value);
    }
}
