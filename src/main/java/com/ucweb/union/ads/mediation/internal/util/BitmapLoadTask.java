package com.ucweb.union.ads.mediation.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes one image in the background; the listener always hears back on the main
 * thread, with null when the image could not be had.
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final OnBitmapLoadedListener listener;

    public BitmapLoadTask(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only the first URL is used; a call with no URLs throws here, is caught below and
            // gives null.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream gives null for data that is not an image, and that null reaches
                    // the listener too.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AdLog.log("BitmapLoadTask", "Image load failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread; the listener must accept null.
        listener.onBitmapLoaded(bitmap);
    }

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
