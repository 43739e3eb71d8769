/*
 * Forwards Facebook interstitial events to the mediation interstitial callback. Loads and clicks
 * are passed on with the owning adapter, display becomes onAdPlayed and dismissal becomes
 * onAdClosed. An SDK error code is mapped to a mediation error before onAdFailedToLoad is called.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class FacebookInterstitialListener implements InterstitialAdListener {
    final AdvertiserInterstitialCallback listener;
    final FacebookAdapter adapter;

    FacebookInterstitialListener(FacebookAdapter adapter, AdvertiserInterstitialCallback listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(Ad arg0) {
        AdLog.log(FacebookAdapter.TAG," Interstitial Ad is clicked ...");
        this.listener.onAdClicked();
    }

    /**
     * Once loaded, the adapter's showInterstitial will show this ad, because it checks isAdLoaded,
     * unless a newer interstitial load has replaced it.
     */
    @Override
    public void onAdLoaded(Ad arg0) {
        AdLog.log(FacebookAdapter.TAG," Interstitial Ad is loaded ...");
        this.listener.onAdLoaded(adapter);
    }

    @Override
    public void onError(Ad arg0, AdError error) {
        MediationAdError mediationError;
        // Network, no-fill and server codes keep their meaning; cache, internal,
        // load-too-frequently and any unlisted code all become INTERNAL_ERROR, so the callback
        // cannot tell them apart.
        switch (error.getErrorCode()) {
            case AdError.CACHE_ERROR_CODE:
                mediationError = MediationAdError.INTERNAL_ERROR;
                break;
            case AdError.INTERNAL_ERROR_CODE:
                mediationError = MediationAdError.INTERNAL_ERROR;
                break;
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                mediationError = MediationAdError.INTERNAL_ERROR;
                break;
            case AdError.NETWORK_ERROR_CODE:
                mediationError = MediationAdError.NETWORK_ERROR;
                break;
            case AdError.NO_FILL_ERROR_CODE:
                mediationError = MediationAdError.NO_FILL;
                break;
            case AdError.SERVER_ERROR_CODE:
                mediationError = MediationAdError.SERVER_ERROR;
                break;
            default:
                mediationError = MediationAdError.INTERNAL_ERROR;

        }
        this.listener.onAdFailedToLoad(adapter, mediationError);
    }

    /**
     * Dismissal is the only event that maps to onAdClosed.
     */
    @Override
    public void onInterstitialDismissed(Ad arg0) {
        AdLog.log(FacebookAdapter.TAG," Interstitial Ad is dismissed ...");
        this.listener.onAdClosed();
    }

    /**
     * Display is reported as played; this class sends no separate shown event.
     */
    @Override
    public void onInterstitialDisplayed(Ad arg0) {
        AdLog.log(FacebookAdapter.TAG," Interstitial Ad is displaied ...");
        this.listener.onAdPlayed();
    }
}
