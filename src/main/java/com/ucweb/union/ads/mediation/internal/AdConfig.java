package com.ucweb.union.ads.mediation.internal;

/**
 * One stored ad config row of a pub: the network, its placement id, the enabled state, the ad
 * format and the refresh interval.
 */
public final class AdConfig {
    /**
     * All fields are final and set once by the constructor.
     */
    private final String advertiser;
    private final String adinfo;
    private final int state;
    private final int mode;
    private final int refreshInterval;

    public AdConfig(String advertiser, String adinfo, int state, int mode, int refreshInterval) {
        this.advertiser = advertiser;
        this.adinfo = adinfo;
        this.state = state;
        this.mode = mode;
        this.refreshInterval = refreshInterval;
    }

    /**
     * "facebook", "union", "admob" or "gptracker".
     */
    public String getNetworkName() {
        return advertiser;
    }

    /**
     * The network's placement, unit or slot id.
     */
    public String getPlacementId() {
        return adinfo;
    }

    public boolean isEnabled() {
        // Only state 1 counts as enabled; any other value, 0 included, disables the network.
        return state == 1;
    }

    public int getAdFormat() {
        return mode;
    }

    /**
     * Returned as stored; its unit is not fixed here.
     */
    public int getRefreshInterval() {
        return refreshInterval;
    }
}
