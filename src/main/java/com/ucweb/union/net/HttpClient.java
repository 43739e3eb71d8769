package com.ucweb.union.net;

import android.util.Log;

import com.ucweb.union.net.http.HttpExchange;

/**
 * Asynchronous HTTP client: each call runs one exchange on a worker thread of its own. Its caller
 * follows redirects itself and sets followRedirects to false.
 */
public final class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    public boolean followRedirects = true;

    /**
     * One config serves every call of this client.
     */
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
            // One new thread per call, and the callbacks run on it, not on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(callback);
                }
            }, TAG).start();
        }

        private void execute(Callback callback) {
            final HttpExchange exchange = new HttpExchange(config, request, null);
            int rc = exchange.send();
            if (rc == 0) {
                rc = exchange.receive();
            }
            // Any nonzero code from send or receive ends in onFailure, with no response.
            if (rc != 0) {
                callback.onFailure();
                return;
            }
            try {
                callback.onResponse(exchange.response);
            } catch (HttpException e) {
                // Exceptions from onResponse are only logged; onFailure is not called afterwards.
                Log.w(TAG, "response not handled", e);
            }
        }
    }
}
