/*
 * A banner source loads for an activity with its config and request, and reports through the
 * banner callback.
 */
package com.ucweb.union.ads.mediation.internal.advertiser;

import android.app.Activity;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;

public interface BannerAdvertiser extends Advertiser {
    void loadAd(AdvertiserBannerCallback advertiserBannerCallback, Activity activity, AdConfig adConfig, MediationAdRequest mediationAdRequest);
}
