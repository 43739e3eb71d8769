package com.ucweb.union.ads.mediation.internal.service;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.base.AppContext;

/**
 * Hands out config services, each bound to the callback of one load.
 */
public final class MediationServiceManager {
    /**
     * Throws rather than returning null when the SDK has not started.
     */
    public static MediationService getService(MediationAdRequest request, LoadCallback callback) throws AdServiceException {
        // The configs live in the SDK's database, which needs the context that MediationSdk.start keeps.
        if (AppContext.context == null) {
            throw new AdServiceException("MediationSdk.start has not been called.");
        }
        // A new service per call, so no two loads share a callback.
        return new MediationService(callback);
    }
}
