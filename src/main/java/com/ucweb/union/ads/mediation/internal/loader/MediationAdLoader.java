/*
 * A loader that can be run on an executor and names the ad it serves.
 */
package com.ucweb.union.ads.mediation.internal.loader;

import com.ucweb.union.ads.mediation.MediationAd;

public interface MediationAdLoader extends Runnable {
    MediationAd getAd();
}
