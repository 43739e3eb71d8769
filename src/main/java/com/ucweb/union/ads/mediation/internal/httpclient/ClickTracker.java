/*
 * Sends one stat event to the log service as a GET request and parses the reply. The request
 * carries four parameters: the service name, the json callback, the event's key and its content.
 * Any exception along the way, parsing included, is logged and turns into a null result, so
 * callers must handle null.
 */
package com.ucweb.union.ads.mediation.internal.httpclient;

import com.ucweb.union.ads.mediation.internal.logger.LogResponse;
import com.ucweb.union.ads.mediation.internal.logger.StatEvent;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

public class ClickTracker {
    private static final String TAG;

    static {
        TAG = ClickTracker.class.getSimpleName();
    }

    public static LogResponse sendLog(StatEvent event) {
        LogResponse logResponse;
        try {
            RequestParams params = new RequestParams();
            String content = event.content;
            String logKey = event.logKey;
            params.add("service", "LogService");
            params.add("callback", "json");
            params.add("logkey", logKey);
            params.add("content", content);
            logResponse = LogResponse.parse(new HttpRequest("http://tracker.example", "/index.php").execute(params));
        } catch (Exception e) {
            AdLog.log(TAG, "Exception:" + e.getMessage());
            logResponse = null;
        }
        return logResponse;
    }
}
