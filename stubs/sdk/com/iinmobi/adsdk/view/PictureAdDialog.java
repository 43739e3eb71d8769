// Stand-in for the Union (iinmobi) ad SDK's interstitial dialog: loads on the main looper; show reports played, then closed.
package com.iinmobi.adsdk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iinmobi.adsdk.AdListener;

public class PictureAdDialog {
    /** The failure code for a request that cannot be filled (an empty placement id). */
    private static final int NO_FILL = 3;

    private final AdListener listener;
    private boolean loaded;

    public PictureAdDialog(final String placementId, AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = placementId != null && placementId.length() > 0;
                if (PictureAdDialog.this.listener == null) {
                    return;
                }
                if (loaded) {
                    PictureAdDialog.this.listener.onAdLoaded();
                } else {
                    PictureAdDialog.this.listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    /** Shows a loaded ad once; the user is taken to close it at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdPlay(Message.obtain());
            listener.onAdClosed();
        }
    }
}
