/*
 * Relays a network's banner events to the MediationAdView's listener. On the first successful load
 * it takes the advertiser's banner view as the ad view's container and adds it, centred, to the
 * frame layout. A network error ends loading at once. Any other failure tries the next queued
 * loader and passes the error on only when none starts. Each relay is skipped when no listener is
 * set.
 */
package com.ucweb.union.ads.mediation;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ucweb.union.ads.mediation.internal.advertiser.Advertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class BannerAdListener implements AdvertiserBannerCallback {
    final MediationAdView adView;

    BannerAdListener(MediationAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onAdOpened() {
        if (adView.listener != null) {
            adView.listener.onAdOpened(adView);
        }
    }

    @Override
    public final void onAdLoaded(Advertiser advertiser) {
        // The container is set only once, so a later successful load keeps the mounted view and
        // only re-notifies and stops loading.
        if (adView.container == null) {
            // A null advertiser gives an empty name, so the stat still has a value.
            String adName = (advertiser != null) ? advertiser.getName() : "";

            StatReporter.report("act_bannersuccess", adView.request, adName);

            adView.advertiser = advertiser;
            adView.container = advertiser.getBannerView();

            // WRAP_CONTENT with CENTER_IN_PARENT keeps the banner at its own size in the middle of
            // the frame.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Android throws IllegalStateException when adding a view that still has a parent, so
            // the view is detached first.
            if (adView.container.getParent() != null) {
                ((ViewGroup) adView.container.getParent()).removeView(adView.container);
            }

            adView.frameLayout.addView(adView.container, params);
        }

        // With no listener the banner is shown straight away; with one, showing is left to the
        // caller.
        if (adView.listener != null) {
            adView.listener.onAdLoaded(adView);
        } else {
            adView.show();
        }

        adView.stopLoading();
    }

    @Override
    public final void onAdFailedToLoad(Advertiser advertiser, MediationAdError adError) {
        String adName = (advertiser != null) ? advertiser.getName() : "";

        StatReporter.report("act_bannerfail", adView.request, adName);

        AdLog.debug(adName, " Banner is failed ...");
        AdLog.error(adName, adError.getErrorMessage());

        int errorCode = adError.getErrorCode();

        switch (errorCode) {
            case MediationAdError.ERROR_CODE_NETWORK_ERROR:
                adView.stopLoading();
                if (adView.listener != null) {
                    adView.listener.onAdError(adView, adError);
                }

                break;
            default:

                if (adView.startNextLoader()) {
                    // The next loader takes over, so this failure is not reported.
                    break;
                }

                adView.stopLoading();
                if (adView.listener != null) {
                    adView.listener.onAdError(adView, adError);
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
        if (adView.listener != null) {
            adView.listener.onAdClicked(adView);
        }
    }

    @Override
    public final void onAdClosed() {
        if (adView.listener != null) {
            adView.listener.onAdClosed(adView);
        }
    }
}
