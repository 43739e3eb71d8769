/*
 * Builds the native ad's loader list from the service's configs for its request. It then restarts
 * the loader queue, or reports REMOTE_CLOSED to the listener when nothing was queued. Each loader
 * gets an adapter picked by the config's network name and linked both ways to the loader, plus the
 * shared advertiserListener as callback, the request and the native ad's size. A config whose SDK
 * class is missing is reported, logged and skipped. Configs not marked enabled are built but never
 * queued.
 */
package com.ucweb.union.ads.mediation;

import android.util.Log;

import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.adapter.AdmobAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.FacebookAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.loader.NativeLoader;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;

import java.util.ArrayList;

final class NativeLoaderTask implements LoadCallback {
    final MediationNativeAd nativeAd;

    NativeLoaderTask(MediationNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onConfigLoaded() {
        // Obtain config list.
        ArrayList<AdConfig> adsList = nativeAd.service.getAdConfigs(nativeAd.request);
        // Cleared first so loaders from an earlier config load do not linger.
        nativeAd.loaderList.clear();

        for (AdConfig config : adsList) {
            NativeLoader nativeLoader = new NativeLoader(nativeAd);

            try {
                nativeLoader.config = config;
                if (nativeLoader.config != null) {
                    // Only use a network whose SDK classes are present.
                    try {
                        // Class.forName throws ClassNotFoundException when the SDK class is
                        // absent, which routes to the catch below before any adapter exists.
                        if ("facebook".equals(nativeLoader.config.getNetworkName())) {
                            Class.forName("com.facebook.ads.Ad");
                            FacebookAdapter facebookAdapter = new FacebookAdapter();
                            // The adapter keeps its loader and the loader keeps the adapter as
                            // nativeAdvertiser; both links are set before the loader can be
                            // queued.
                            facebookAdapter.loader = nativeLoader;
                            nativeLoader.nativeAdvertiser = facebookAdapter;
                        } else if ("union".equals(nativeLoader.config.getNetworkName())) {
                            Class.forName("com.iinmobi.adsdk.AdSdk");
                            UnionAdapter unionAdapter = new UnionAdapter();
                            unionAdapter.loader = nativeLoader;
                            nativeLoader.nativeAdvertiser = unionAdapter;
                        } else if ("admob".equals(nativeLoader.config.getNetworkName())) {
                            Class.forName("com.google.android.gms.ads.AdView");
                            AdmobAdapter admobAdapter = new AdmobAdapter();
                            admobAdapter.loader = nativeLoader;
                            nativeLoader.nativeAdvertiser = admobAdapter;
                        }
                    } catch (ClassNotFoundException classNotFoundException) {
                        StatReporter.report("error_crash_verify_error", nativeLoader.request,
                                nativeLoader.config.getNetworkName() + " dependencies class doesn't found.");
                        Log.e("Mediation Sdk",
                                nativeLoader.config.getNetworkName() + " dependencies class doesn't found, Mediation Sdk can't request from "
                                + nativeLoader.config.getNetworkName() + ".");
                        // The throw is caught by the outer catch, so this config is dropped and
                        // the loop continues.
                        throw new MediationAdException(nativeLoader.config.getNetworkName() + " dependencies \""
                                + classNotFoundException.getLocalizedMessage() + "\" class doesn't found.");
                    }
                }
                nativeLoader.callback = (NativeAdCallback) nativeAd.advertiserListener;
                nativeLoader.request = nativeAd.request;
                nativeLoader.size = nativeAd.adSize;

                // A disabled config still goes through the SDK check, so a missing class is
                // reported even though the loader would not be queued.
                if (config.isEnabled()) {
                    nativeAd.loaderList.offer(nativeLoader);
                }
            } catch (MediationAdException mediationAdException) {
                mediationAdException.printStackTrace();
            }
        }

        // For example, if there are two configs, one disabled and one whose SDK class is missing,
        // the list stays empty, so the listener gets REMOTE_CLOSED instead of silence.
        if (nativeAd.hasLoaders()) {
            nativeAd.restartLoaderQueue();
        } else {
            AdLog.error(MediationNativeAd.TAG, "No configuration for this native request.");

            if (nativeAd.listener != null) {
                nativeAd.listener.onAdError(nativeAd, MediationAdError.REMOTE_CLOSED);
            }
        }
    }
}
