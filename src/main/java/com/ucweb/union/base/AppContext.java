package com.ucweb.union.base;

import android.content.Context;

/**
 * The application context of the SDK, set once by AdsBootstrap.
 */
public final class AppContext {

    /**
     * Null until set, so readers like MediationServiceManager check it before use.
     */
    public static Context context;

    private AppContext() {
    }
}
