// Stand-in for the AdMob SDK's native AdLoader: fetches the ad's two images off the main thread, then reports on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class AdLoader {
    private static final String ICON_URL = "http://apps.example/json/ad_icon.png";
    private static final String COVER_URL = "http://apps.example/json/ad_cover.png";

    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Serves an app-install ad when a listener takes one, else a content ad. */
    public void loadAd(AdRequest request) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (builder.adUnitId == null || builder.adUnitId.length() == 0) {
            main.post(failure(AdRequest.ERROR_CODE_NO_FILL));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable report;
                try {
                    // The SDK requests the unit's ad from the network; here every unit gets the
                    // same two fixed images.
                    report = delivery(fetch(ICON_URL), fetch(COVER_URL));
                } catch (IOException e) {
                    report = failure(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
                main.post(report);
            }
        }).start();
    }

    private Drawable fetch(String link) throws IOException {
        InputStream in = new URL(link).openStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + link);
            }
            return new BitmapDrawable(builder.context.getResources(), bitmap);
        } finally {
            in.close();
        }
    }

    private Runnable delivery(final Drawable icon, final Drawable cover) {
        return new Runnable() {
            @Override
            public void run() {
                // With both listeners set, this stub always gives an app-install ad, where the SDK
                // may return either format.
                if (builder.installListener != null) {
                    builder.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.adUnitId, icon, cover));
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.adUnitId, icon, cover));
                }
            }
        };
    }

    private Runnable failure(final int errorCode) {
        return new Runnable() {
            @Override
            public void run() {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(errorCode);
                }
            }
        };
    }

    public static final class Builder {
        final Context context;
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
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
