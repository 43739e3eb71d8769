package com.ucweb.union.ads.mediation.internal.service;

import com.ucweb.union.ads.mediation.internal.AdConfig;

/**
 * Builds configs from stored rows.
 */
public final class AdConfigFactory {
    public static AdConfig create(String advertiser, String adinfo, int state, int mode, int refreshInterval) {
        // Arguments pass through unchanged; only state 1 marks the config as enabled.
        return new AdConfig(advertiser, adinfo, state, mode, refreshInterval);
    }
}
