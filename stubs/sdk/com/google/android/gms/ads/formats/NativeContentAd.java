// Stand-in for the AdMob SDK's NativeContentAd: a content ad with the icon image as logo and an advertiser from the unit id.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(String adUnitId, Drawable logo, Drawable cover) {
        super(adUnitId, logo, cover);
    }

    public Image getLogo() {
        return icon;
    }

    public CharSequence getAdvertiser() {
        return adUnitId + " advertiser";
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
