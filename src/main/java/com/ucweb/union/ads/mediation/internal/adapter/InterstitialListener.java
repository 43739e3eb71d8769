/*
 * Forwards interstitial ad events to the mediation callback. Load success and failure carry the
 * adapter, closing is passed on, and leaving the application counts as a click.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class InterstitialListener extends AdListener {
    final AdmobAdapter adapter;
    final AdvertiserInterstitialCallback callback;

    InterstitialListener(AdmobAdapter adapter, AdvertiserInterstitialCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdLog.debug(AdmobAdapter.TAG, "Interstitial Ad is closed ...");
        callback.onAdClosed();   // 用户操作
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Error codes map as in the banner listener: network error and no fill keep their meaning,
        // and every other code, for example an internal error or an invalid request, becomes
        // INTERNAL_ERROR.
        MediationAdError error = MediationAdError.INTERNAL_ERROR;
        switch (errorCode) {
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            error = MediationAdError.NETWORK_ERROR;
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            error = MediationAdError.NO_FILL;
            break;
        default:
            break;
        }
        callback.onAdFailedToLoad(adapter, error);
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLog.debug(AdmobAdapter.TAG, " Interstitial Ad is LeftApplication ...");
        // Leaving the app, for example to open the advertiser's page, is the only interstitial
        // event reported as a click.
        callback.onAdClicked();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        AdLog.debug(AdmobAdapter.TAG, " Interstitial Ad is loaded ...");
        callback.onAdLoaded(adapter);
    }

    @Override
    public final void onAdOpened() {
        // Opening only logs; the played event is sent from showInterstitial before show is called.
        AdLog.debug(AdmobAdapter.TAG, " Interstitial Ad is Opened ...");
        super.onAdOpened();
    }
}
