/*
 * Turns the service's configs for the interstitial's request into InterstitialLoaders, rebuilds
 * the loader queue with them and starts the first. Each loader is given an adapter picked by
 * network name, the interstitial's shared advertiserListener as callback, and the request. The SDK
 * check wraps the null-config test, and one network needs an extra support-library class as well
 * as its own SDK class. A config whose classes are missing is reported, logged and skipped without
 * stopping the loop. Later failures passed to the callback advance the same queue.
 */
package com.ucweb.union.ads.mediation;

import android.util.Log;

import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.adapter.AdmobAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.FacebookAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.loader.InterstitialLoader;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;

final class InterstitialLoaderTask implements LoadCallback {
    final MediationInterstitial interstitial;

    InterstitialLoaderTask(MediationInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onConfigLoaded() {
        // Obtain config list.
        interstitial.adsList = interstitial.service.getAdConfigs(interstitial.request);
        // Cleared first so loaders from an earlier config load are not started again.
        interstitial.loaderQueue.clear();

        // A null list queues and starts nothing, and the listener hears nothing.
        if (interstitial.adsList != null) {
            for (AdConfig config : interstitial.adsList) {
                InterstitialLoader interstitialLoader = new InterstitialLoader(interstitial);

                try {
                    interstitialLoader.config = config;
                    // Only use a network whose SDK classes are present.
                    try {
                        if (interstitialLoader.config != null) {
                            if ("facebook".equals(interstitialLoader.config.getNetworkName())) {
                                // This branch also requires the support library's
                                // LocalBroadcastManager; if it is missing, the config is dropped
                                // just as for a missing SDK class.
                                Class.forName("android.support.v4.content.LocalBroadcastManager");
                                Class.forName("com.facebook.ads.Ad");
                                interstitialLoader.adapter = new FacebookAdapter();
                            } else if ("union".equals(interstitialLoader.config.getNetworkName())) {
                                Class.forName("com.iinmobi.adsdk.AdSdk");
                                interstitialLoader.adapter = new UnionAdapter();
                            } else if ("admob".equals(interstitialLoader.config.getNetworkName())) {
                                Class.forName("com.google.android.gms.ads.AdView");
                                interstitialLoader.adapter = new AdmobAdapter();
                            }
                        }
                    } catch (ClassNotFoundException classNotFoundException) {
                        StatReporter.report("error_crash_verify_error", interstitial.request,
                                interstitialLoader.config.getNetworkName() + " dependencies class doesn't found.");
                        Log.e("Mediation Sdk",
                                interstitialLoader.config.getNetworkName() + " dependencies class doesn't found, Mediation Sdk can't request from "
                                + interstitialLoader.config.getNetworkName() + ".");
                        // The throw is caught by the outer catch, so the offer below is skipped
                        // for this config only.
                        throw new MediationAdException(interstitialLoader.config.getNetworkName() + " dependencies \""
                                + classNotFoundException.getLocalizedMessage() + "\" class doesn't found.");
                    }
                    // The cast throws ClassCastException, not caught here, if advertiserListener
                    // is not an interstitial callback.
                    interstitialLoader.callback = (AdvertiserInterstitialCallback) interstitial.advertiserListener;
                    interstitialLoader.request = interstitial.request;

                    interstitial.loaderQueue.offer(interstitialLoader);
                } catch (MediationAdException mediationAdException) {
                    mediationAdException.printStackTrace();
                }
            }

            // Reported once per config load, even if every config was dropped.
            StatReporter.report("act_interstitialloaderrequest", interstitial.request, "");

            // Start with the first queued loader.
            interstitial.startNextLoader();
        }
    }
}
