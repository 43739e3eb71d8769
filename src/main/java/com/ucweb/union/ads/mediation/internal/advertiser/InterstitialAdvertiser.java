package com.ucweb.union.ads.mediation.internal.advertiser;

import android.app.Activity;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;

/**
 * An interstitial source; showInterstitial is meant to follow a successful load reported through the callback.
 */
public interface InterstitialAdvertiser extends Advertiser {
    void loadAd(AdvertiserInterstitialCallback advertiserInterstitialCallback, Activity activity, AdConfig adConfig, MediationAdRequest mediationAdRequest);

    void showInterstitial();
}
