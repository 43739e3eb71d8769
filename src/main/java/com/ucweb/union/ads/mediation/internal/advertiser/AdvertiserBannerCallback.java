package com.ucweb.union.ads.mediation.internal.advertiser;

/**
 * Banner events on top of the shared ones.
 */
public interface AdvertiserBannerCallback extends AdCallback {
    /**
     * Same two methods as the interstitial callback, kept as a separate type for banners.
     */
    void onAdOpened();

    void onAdClosed();
}
