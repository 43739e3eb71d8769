package com.ucweb.union.ads.mediation.internal.loader;

import com.ucweb.union.ads.mediation.MediationAd;

/**
 * A runnable load job that also exposes the ad it serves.
 */
public interface AdLoader2 extends Runnable {
    MediationAd getAd();
}
