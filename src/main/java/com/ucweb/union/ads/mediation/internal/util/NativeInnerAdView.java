package com.ucweb.union.ads.mediation.internal.util;

import android.content.Context;

import com.ucweb.union.ads.mediation.MediationNativeAdView;

/**
 * Stands in for the app's native ad view when it set none; it has no part views.
 */
public class NativeInnerAdView extends MediationNativeAdView {
    /**
     * Adds nothing to the base view; only the context is passed on.
     */
    public NativeInnerAdView(Context context) {
        super(context);
    }
}
