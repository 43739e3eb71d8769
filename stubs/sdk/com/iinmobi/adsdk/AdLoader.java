// Stand-in for the Union (iinmobi) ad SDK's native AdLoader: reports a native app ad on the main looper.
package com.iinmobi.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iinmobi.adsdk.domain.AdNativeAppAd;

public class AdLoader {
    /** The failure code for a request that cannot be filled (an empty placement id). */
    private static final int NO_FILL = 3;

    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.placementId == null || builder.placementId.length() == 0) {
                    if (builder.adListener != null) {
                        builder.adListener.onAdFailedToLoad(NO_FILL);
                    }
                } else if (builder.nativeListener != null) {
                    builder.nativeListener.onAdNativeAppAdLoaded(new AdNativeAppAd(builder.placementId, builder.adListener));
                }
            }
        });
    }

    public static class Builder {
        final String placementId;
        AdNativeAppAd.onAdNativeAppAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String placementId, AdSize adSize) {
            this.placementId = placementId;
        }

        public Builder forNativeAppAd(AdNativeAppAd.onAdNativeAppAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
