package com.ucweb.union.net;

import android.util.Log;

import com.ucweb.union.net.http.HttpExchange;
import com.ucweb.union.net.util.Closeables;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Asynchronous HTTP client: each call runs its exchanges on a worker thread of its own and
 * follows redirects only when followRedirects is set.
 */
public final class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    private static final int MAX_REDIRECTS = 20;

    public boolean followRedirects = true;

    private final HttpConfig config = new HttpConfig();

    public Call newCall(Request request) {
        return new Call(request);
    }

    public final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public void enqueue(final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(callback);
                }
            }, TAG).start();
        }

        private void execute(Callback callback) {
            Request next = request;
            Response response = null;
            for (int redirects = 0; ; redirects++) {
                final HttpExchange exchange = new HttpExchange(config, next, response);
                int rc = exchange.send();
                if (rc == 0) {
                    rc = exchange.receive();
                }
                if (rc != 0) {
                    callback.onFailure();
                    return;
                }
                response = exchange.response;
                final String location = response.header("Location");
                if (!followRedirects || !isRedirect(response.code) || location == null || redirects == MAX_REDIRECTS) {
                    break;
                }
                Closeables.close(response.body);
                try {
                    next = next.newBuilder().url(new URL(next.url, location).toString()).build();
                } catch (MalformedURLException e) {
                    callback.onFailure();
                    return;
                }
            }
            try {
                callback.onResponse(response);
            } catch (HttpException e) {
                Log.w(TAG, "response not handled", e);
            }
        }
    }

    private static boolean isRedirect(int code) {
        return code == 300 || code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }
}
