// Stand-in for the Union (iinmobi) ad SDK's banner AdView: a plain view with a word on it, hidden until shown.
package com.iinmobi.adsdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iinmobi.adsdk.AdListener;
import com.iinmobi.adsdk.AdSize;

public class AdView extends FrameLayout {
    /** The failure code for a request that cannot be filled (an empty placement id). */
    private static final int NO_FILL = 3;

    private final String placementId;
    private AdListener listener;

    private AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        TextView word = new TextView(context);
        word.setText("Ad");
        addView(word);
        setVisibility(INVISIBLE);
    }

    public static AdView createAdView(Context context, String placementId, AdSize adSize) {
        return new AdView(context, placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.length() == 0) {
                    listener.onAdFailedToLoad(NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
