// Stand-in for the Audience Network SDK's AdView: a plain banner view with a word on it that loads on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private ImpressionListener impressionListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        TextView word = new TextView(context);
        word.setText("Ad");
        addView(word);
    }

    /** The stand-in never refreshes by itself. */
    public void disableAutoRefresh() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setImpressionListener(ImpressionListener listener) {
        this.impressionListener = listener;
    }

    /** Reports the load, then the banner's impression. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.length() == 0) {
                    if (listener != null) {
                        listener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
                // Unlike the real view, the impression follows the load at once, shown or not.
                if (impressionListener != null) {
                    impressionListener.onLoggingImpression(AdView.this);
                }
            }
        });
    }
}
