// Stand-in for the AdMob SDK's NativeAppInstallAd: an app-install ad with the icon image and a headline from the unit id.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(String adUnitId, Drawable icon, Drawable cover) {
        super(adUnitId, icon, cover);
    }

    public Image getIcon() {
        return icon;
    }

    public CharSequence getHeadline() {
        return adUnitId + " title";
    }

    /**
     * Fixed at 0.0, not the served app's rating.
     */
    public Double getStarRating() {
        return 0.0;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
