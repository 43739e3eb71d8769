/*
 * Adds the native success event, which hands over the source and its filled
 * MediationNativeAd.Info.
 */
package com.ucweb.union.ads.mediation.internal.advertiser;

import com.ucweb.union.ads.mediation.MediationNativeAd;

public interface NativeAdCallback extends AdCallback {
    void onNativeAdLoaded(Advertiser advertiser, MediationNativeAd.Info info);
}
