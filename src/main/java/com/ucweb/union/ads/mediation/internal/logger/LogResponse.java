package com.ucweb.union.ads.mediation.internal.logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The log service's answer; a statusCode of 200 means the log was taken.
 */
public class LogResponse {
    public int statusCode;

    public static LogResponse parse(String body) throws JSONException {
        LogResponse response = new LogResponse();
        // optInt gives 0 for a missing or non-numeric status, so such answers count as not taken;
        // malformed JSON throws.
        response.statusCode = new JSONObject(body).optInt("status");
        return response;
    }
}
