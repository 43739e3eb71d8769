package com.ucweb.union.ads.mediation.internal.util;

import com.ucweb.union.net.HttpConfig;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.http.HttpExchange;
import com.ucweb.union.net.util.FormEncoder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class HttpClientUtil {

    /**
     * GETs host + path with the values as its query and returns the response body.
     *
     * @throws IOException when the exchange fails
     */
    public static String doGet(String host, String path, Map<String, String> values) throws IOException {
        // Values are UTF-8 form-encoded, and the '?' is always added.
        Request request = new Request.RequestBuilder()
                .url(host + path + "?" + FormEncoder.buildQuery(values, Charset.forName("UTF-8")))
                .build();
        HttpExchange exchange = new HttpExchange(new HttpConfig(), request, null);
        int rc = exchange.send();
        // receive runs only after a successful send, so the first nonzero code is the one
        // reported.
        if (rc == 0) {
            rc = exchange.receive();
        }
        if (rc != 0) {
            throw new IOException("GET " + host + path + " failed: " + rc);
        }
        // Reached only when both steps returned 0.
        return exchange.response.body.string();
    }
}
