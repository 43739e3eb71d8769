// Stand-in for the AdMob SDK's AdView: a plain banner view with a word on it that loads on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId = "";
    private AdListener listener;
    /** A new loadAd replaces the one still pending, so only the latest is reported. */
    private int loads;

    public AdView(Context context) {
        super(context);
        TextView word = new TextView(context);
        word.setText("Ad");
        addView(word);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final int load = ++loads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (load != loads || listener == null) {
                    return;
                }
                // An unset unit id fails with no fill here; the SDK's loadAd throws instead.
                if (adUnitId == null || adUnitId.length() == 0) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
