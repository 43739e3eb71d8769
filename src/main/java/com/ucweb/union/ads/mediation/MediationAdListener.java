package com.ucweb.union.ads.mediation;

/**
 * Mediation SDK advertising lifecycle monitoring. These methods allow you to
 * get the callback when an advertising state changes.
 */
public interface MediationAdListener {
    /**
     * Called when the advertising is clicked.
     */
    void onAdClicked(MediationAd ad);

    /**
     * Called when the advertising is closed.
     */
    void onAdClosed(MediationAd ad);

    /**
     * Called when loading or showing the advertising fails.
     */
    void onAdError(MediationAd ad, MediationAdError error);

    /**
     * Called when the advertising is loaded successfully.
     */
    void onAdLoaded(MediationAd ad);

    /**
     * Called when the advertising is opened.
     */
    void onAdOpened(MediationAd ad);
}
