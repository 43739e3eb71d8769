package com.ucweb.union.ads.mediation;

import android.content.Context;

import com.ucweb.union.ads.base.app.AdsBootstrap;
import com.ucweb.union.ads.mediation.internal.StartupHook;

/**
 * Entry point of the mediation SDK: call start once, before any ad is loaded.
 */
public final class MediationSdk {

    /**
     * Starts the SDK modules with the mediation startup hook.
     */
    public static void start(Context context) {
        // Hands the mediation StartupHook to the shared bootstrap, which starts the modules.
        AdsBootstrap.start(context, new StartupHook());
    }
}
