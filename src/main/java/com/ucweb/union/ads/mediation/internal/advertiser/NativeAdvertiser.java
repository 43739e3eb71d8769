/*
 * A native ad source that loads for a context with a size, and can be shown and destroyed.
 */
package com.ucweb.union.ads.mediation.internal.advertiser;

import android.content.Context;

import com.ucweb.union.ads.mediation.MediationAdException;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdSize;
import com.ucweb.union.ads.mediation.internal.AdConfig;

public interface NativeAdvertiser extends Advertiser {
    void destroy();

    /**
     * NativeLoader turns a thrown MediationAdException into an INTERNAL_ERROR on the same
     * callback.
     */
    void loadAd(NativeAdCallback nativeAdCallback, Context context, AdConfig adConfig, MediationAdSize mediationAdSize, MediationAdRequest mediationAdRequest) throws MediationAdException;

    void show();
}
