/*
 * Relays a network's interstitial events to the MediationInterstitial's listener. A successful
 * load is counted and handed to the listener, or shown at once when there is none, and then
 * loading stops. A network error ends loading straight away. Other failures try the next queued
 * loader and report the error only when none starts. Each relay is skipped when no listener is
 * set.
 */
package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.mediation.internal.advertiser.Advertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class InterstitialAdListener implements AdvertiserInterstitialCallback {
    final MediationInterstitial interstitial;

    InterstitialAdListener(MediationInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onAdOpened() {
        if (interstitial.listener != null) {
            interstitial.listener.onAdOpened(interstitial);
        }
    }

    @Override
    public final void onAdLoaded(Advertiser advertiser) {
        // A null advertiser gives an empty name, so the stat is still sent.
        String adName = (advertiser != null) ? advertiser.getName() : "";

        StatReporter.report("act_interstitialsuccess", interstitial.request, adName);

        if (interstitial.listener != null) {
            interstitial.listener.onAdLoaded(interstitial);
        } else {
            interstitial.show();
        }

        // Loading stops after the listener has been told or the ad shown.
        interstitial.stopLoading();
    }

    @Override
    public final void onAdFailedToLoad(Advertiser advertiser, MediationAdError adError) {
        String adName = (advertiser!=null) ? advertiser.getName() : "";

        StatReporter.report("act_interstitialfail", interstitial.request, adName);

        AdLog.debug(adName, " Interstitial Ad is failed ...");
        AdLog.error(adName, adError.getErrorMessage());

        int errorCode = adError.getErrorCode();

        // For example, with two loaders queued, a non-network failure from the first starts the
        // second, and the listener sees only the second's result.
        switch (errorCode) {
            case MediationAdError.ERROR_CODE_NETWORK_ERROR:
                interstitial.stopLoading();
                if (interstitial.listener != null) {
                    interstitial.listener.onAdError(interstitial, adError);
                }

                break;
            default:
                if (interstitial.startNextLoader()) {
                    // The next loader takes over, so this failure is not reported.
                    break;
                }

                interstitial.stopLoading();
                if (interstitial.listener != null) {
                    interstitial.listener.onAdError(interstitial, adError);
                }

                break;
        }
    }

    /**
     * Play is reported to the listener as an opening.
     */
    @Override
    public final void onAdPlayed() {
        onAdOpened();
    }

    @Override
    public final void onAdClicked() {
        if (interstitial.listener != null) {
            interstitial.listener.onAdClicked(interstitial);
        }
    }

    @Override
    public final void onAdClosed() {
        if (interstitial.listener != null) {
            interstitial.listener.onAdClosed(interstitial);
        }
    }
}
