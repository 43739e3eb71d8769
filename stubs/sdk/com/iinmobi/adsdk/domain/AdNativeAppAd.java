// Stand-in for the Union (iinmobi) ad SDK's AdNativeAppAd: texts from the placement id, the stub server's image links, clicks.
package com.iinmobi.adsdk.domain;

import android.os.Message;
import android.view.View;

import com.iinmobi.adsdk.AdListener;

public class AdNativeAppAd extends NativeAd {
    private final String placementId;
    private final AdListener listener;

    public AdNativeAppAd(String placementId, AdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public Image getAppIcon() {
        return new Image("http://apps.example/json/ad_icon.png");
    }

    public Image getAppBanner() {
        return new Image("http://apps.example/json/ad_cover.png");
    }

    public String getAppTitle() {
        return placementId + " title";
    }

    public String getAdBody() {
        return placementId + " body";
    }

    public String getAppCallToAction() {
        return placementId + " action";
    }

    /** The stand-in's ads are unrated. */
    public double getRating() {
        return 0;
    }

    public String getNativeId() {
        return placementId;
    }

    public void registerViewForInteraction(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }
    }

    /** The stand-in counts no impressions. */
    public void handleImpression() {
    }

    public void handleClick() {
        if (listener != null) {
            listener.onAdClicked(Message.obtain());
        }
    }

    public interface onAdNativeAppAdLoadedListener {
        void onAdNativeAppAdLoaded(AdNativeAppAd ad);
    }
}
