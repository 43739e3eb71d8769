/*
 * Events that every ad source reports; load results name the Advertiser they came from, and
 * failures carry a MediationAdError.
 */
package com.ucweb.union.ads.mediation.internal.advertiser;

import com.ucweb.union.ads.mediation.MediationAdError;

public interface AdCallback {
    void onAdClicked();

    void onAdFailedToLoad(Advertiser adapter, MediationAdError mediationAdError);

    void onAdLoaded(Advertiser adapter);

    void onAdPlayed();
}
