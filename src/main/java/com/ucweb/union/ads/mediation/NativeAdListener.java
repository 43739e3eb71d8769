/*
 * Relays native ad events to the MediationNativeAd's listener. The generic load and play callbacks
 * are ignored; a load counts only through onNativeAdLoaded, which stops loading, stores the ad's
 * info and notifies. Every failure tries the next queued loader, and the error reaches the
 * listener only when none starts.
 */
package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.mediation.internal.advertiser.Advertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class NativeAdListener implements NativeAdCallback {
    final MediationNativeAd nativeAd;

    NativeAdListener(MediationNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdPlayed() {
        // please ignore this callback.
    }

    @Override
    public final void onAdLoaded(Advertiser advertiser) {
        // please ignore this callback.
    }

    @Override
    public final void onAdFailedToLoad(Advertiser advertiser, MediationAdError adError) {
        // A null advertiser gives an empty name, so the stat is still sent.
        String adName = (advertiser != null) ? advertiser.getName() : "";

        StatReporter.report("act_nativefail", nativeAd.request, adName);

        AdLog.debug(adName, "Native Ad is failed ...");
        AdLog.error(adName, adError.getErrorMessage());

        int errorCode = adError.getErrorCode();

        // There is only a default branch, so network errors also retry the next loader, unlike in
        // the banner and interstitial listeners.
        switch (errorCode) {
            default:

                if (nativeAd.startNextLoader()) {
                    // The next loader takes over, so this failure is not reported.
                    break;
                }

                nativeAd.stopLoading();
                if (nativeAd.listener != null) {
                    nativeAd.listener.onAdError(nativeAd, adError);
                }

                break;
        }
    }

    @Override
    public final void onNativeAdLoaded(Advertiser advertiser, MediationNativeAd.Info info) {
        String adName = (advertiser != null) ? advertiser.getName() : "";

        StatReporter.report("act_nativesuccess", nativeAd.request, adName);

        AdLog.debug(MediationNativeAd.TAG, "Native Ad Loaded event, this callback Adapter is " + adName);

        nativeAd.stopLoading();
        // The info is stored before the listener is told, so it is already set when onAdLoaded
        // runs.
        nativeAd.nativeAdInfo = info;

        if (nativeAd.listener != null) {
            nativeAd.listener.onAdLoaded(nativeAd);
        }
    }

    @Override
    public final void onAdClicked() {
        if (nativeAd.listener != null) {
            nativeAd.listener.onAdClicked(nativeAd);
        }
    }
}
