package com.ucweb.union.ads.mediation.internal.advertiser;

/**
 * Interstitial events on top of the shared ones.
 */
public interface AdvertiserInterstitialCallback extends AdCallback {
    /**
     * InterstitialAdListener implements this, and its onAdPlayed also ends in onAdOpened.
     */
    void onAdOpened();

    void onAdClosed();
}
