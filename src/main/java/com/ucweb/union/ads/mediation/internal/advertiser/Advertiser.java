package com.ucweb.union.ads.mediation.internal.advertiser;

import android.view.ViewGroup;

/**
 * An ad network adapter.
 */
public interface Advertiser {
    /**
     * Used as the network name in stat reports and log messages.
     */
    String getName();

    /**
     * The loaded banner's view; null for a network that has loaded no banner.
     */
    ViewGroup getBannerView();
}
