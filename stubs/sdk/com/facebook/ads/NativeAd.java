// Stand-in for the Audience Network SDK's NativeAd: loads with texts from the placement id and the stub server's image links.
package com.facebook.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.List;
import java.util.UUID;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private final String id = UUID.randomUUID().toString();
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.length() == 0) {
                    if (listener != null) {
                        listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                // The adapter reports a click on its call-to-action as a local broadcast for this ad's id.
                LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        clicked();
                    }
                }, new IntentFilter("com.facebook.ads.native.click:" + id));
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    void clicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public String getId() {
        return id;
    }

    public String getAdTitle() {
        return placementId + " title";
    }

    public String getAdBody() {
        return placementId + " body";
    }

    public String getAdCallToAction() {
        return placementId + " action";
    }

    /** The stand-in's ads are unrated. */
    public Rating getAdStarRating() {
        return null;
    }

    public Image getAdIcon() {
        return new Image("http://apps.example/json/ad_icon.png");
    }

    public Image getAdCoverImage() {
        return new Image("http://apps.example/json/ad_cover.png");
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // Only the listed views get click listeners. The given view is ignored and no impression
        // is logged, unlike the real SDK.
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked();
                }
            });
        }
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public abstract static class Rating {
        public abstract double getValue();
    }
}
