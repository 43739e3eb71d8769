/*
 * Turns Facebook SDK banner events into the mediation banner callback and passes the owning
 * adapter with each load or failure. Loads and clicks are logged and forwarded. An error code is
 * mapped to a mediation error: network, no-fill and server codes keep their meaning, and every
 * other code is reported as an internal error.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class FacebookBannerListener implements AdListener {
    final AdvertiserBannerCallback listener;
    final FacebookAdapter adapter;

    FacebookBannerListener(FacebookAdapter adapter, AdvertiserBannerCallback listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onError(Ad arg0, AdError error) {
        MediationAdError mediationError;
        // Same mapping as the native and interstitial listeners, so cache, internal and
        // load-too-frequently codes reach the callback indistinguishable from unknown codes.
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

        // Failures are forwarded without being logged, unlike loads and clicks.
        this.listener.onAdFailedToLoad(adapter, mediationError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdLog.log(FacebookAdapter.TAG," Banner is loaded ...");
        this.listener.onAdLoaded(adapter);
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLog.log(FacebookAdapter.TAG," Banner is clicked ...");
        this.listener.onAdClicked();
    }
}
