/*
 * Receives the ad SDK's notice that a native app ad has loaded and makes sure the follow-up work
 * runs on the main thread. It holds the adapter, target view and callback, and
 * NativeAppAdLoadedTask reads them back through this listener.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.iinmobi.adsdk.domain.AdNativeAppAd;
import com.ucweb.union.ads.mediation.MediationNativeAdView;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.app.AppHolder;

final class NativeAppAdLoadedListener implements AdNativeAppAd.onAdNativeAppAdLoadedListener {
    final UnionAdapter adapter;
    final NativeAdCallback callback;
    /**
     * May be null; the task then registers no views but still reports the load.
     */
    final MediationNativeAdView view;

    NativeAppAdLoadedListener(UnionAdapter adapter, MediationNativeAdView view, NativeAdCallback callback) {
        this.adapter = adapter;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAdNativeAppAdLoaded(AdNativeAppAd nativeAppAd) {
        Runnable uiTask = new NativeAppAdLoadedTask(this, nativeAppAd);
        // Run right away on the main thread, otherwise hand it over to it
        if (AppHolder.isMainThread()) {
            uiTask.run();
        } else {
            BaseInitializer.post(uiTask);
        }
    }
}
