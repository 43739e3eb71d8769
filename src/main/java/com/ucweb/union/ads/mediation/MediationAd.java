package com.ucweb.union.ads.mediation;

import android.app.Activity;
import android.content.Context;

/**
 * The interface of the advertising. Define the advertising of
 * the basic behavior.
 */
public interface MediationAd {
    /**
     * Get the {@link Activity} the advertising belongs to.
     */
    Activity getActivity();

    /**
     * Get the {@link Context} the advertising runs in.
     */
    Context getContext();

    /**
     * Hide the current advertising control from the view.
     */
    void hide();

    /**
     * Load the advertising asynchronously.
     */
    void loadAd(MediationAdRequest adRequest);

    /**
     * Set up the advertising callback.
     */
    void setAdListener(MediationAdListener listener);

    /**
     * Show advertising.
     */
    void show();

    /**
     * Stop the loading of advertising.
     */
    void stopLoading();
}
