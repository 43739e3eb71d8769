package com.ucweb.union.ads.mediation.internal.service;

/**
 * Told once on the main thread when the configs of a request are ready to be read.
 */
public interface LoadCallback {
    /**
     * Called even when loading failed, and the configs may then be empty.
     */
    void onConfigLoaded();
}
