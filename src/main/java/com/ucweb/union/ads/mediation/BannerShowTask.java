/*
 * A Runnable that makes the ad view visible once an advertiser has loaded, then reports the ad as
 * played through the view's advertiserHandler.
 */
package com.ucweb.union.ads.mediation;

import android.view.View;

final class BannerShowTask implements Runnable {
    final MediationAdView adView;

    BannerShowTask(MediationAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        if (adView.isShown()) {
            return;
        }

        if (adView.advertiser != null) {
            adView.setVisibility(View.VISIBLE);
            adView.advertiserHandler.onAdPlayed();
        }
    }
}
