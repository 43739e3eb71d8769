package com.myapp.wwethms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images from the network in image views, keeping the loaded ones in memory.
 */
public class ImageLoader {
    /**
     * Synchronized because download tasks write it from background threads while the main thread
     * reads it. Entries are never removed, so each loaded bitmap stays in memory as long as the
     * loader does.
     */
    private Map<String, Bitmap> cache = Collections
            .synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * The context is not kept.
     */
    public ImageLoader(Context context) {
    }

    /**
     * Puts the cached image, or else the placeholder bitmap, in the view at once; a missing image
     * is then downloaded and set on the main thread.
     */
    public void DisplayImage(String url, ImageView imageView) {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The placeholder goes in first, so the view doesn't keep its previous image while the
        // download runs.
        imageView.setImageResource(R.drawable.logo_placeholder);
        new LoadImageTask(url, imageView).execute();
    }

    private class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
        private String url;
        private ImageView imageView;

        LoadImageTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // A stream that doesn't decode gives null, which is not cached, so a later call
                // tries the download again.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                return bitmap;
            } catch (Exception e) {
                Log.e("ImageLoader", "Error loading " + url + ": " + e);
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On failure the placeholder stays in the view.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
