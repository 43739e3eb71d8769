/*
 * Runs once the ad service has its configs: it rebuilds the ad view's loader queue with one
 * BannerLoader per config for the view's request, then starts the first one. Each loader gets an
 * adapter picked by the config's network name, the view's shared advertiserHandler as its
 * callback, and the request. A config whose network SDK class cannot be loaded is reported, logged
 * and left out, while the rest still go ahead. Later failures reported to that callback move along
 * the same queue.
 */
package com.ucweb.union.ads.mediation;

import android.util.Log;

import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.adapter.AdmobAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.FacebookAdapter;
import com.ucweb.union.ads.mediation.internal.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.loader.BannerLoader;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;

final class BannerLoaderTask implements LoadCallback {
    final MediationAdView adView;

    BannerLoaderTask(MediationAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onConfigLoaded() {
        // Obtain config list.
        adView.adsList = adView.service.getAdConfigs(adView.request);
        // Cleared first so loaders left from an earlier config load are not started again.
        adView.loaderQueue.clear();

        // With a null list nothing is queued or started, and no listener is told.
        if (adView.adsList != null) {
            for (AdConfig config : adView.adsList) {
                BannerLoader bannerLoader = new BannerLoader(adView);

                try {
                    bannerLoader.config = config;
                    if (bannerLoader.config != null) {
                        // Only use a network whose SDK classes are present.
                        try {
                            // Class.forName throws ClassNotFoundException when the class is not on
                            // the app's classpath, which is how a missing SDK is found before an
                            // adapter is built.
                            if ("facebook".equals(bannerLoader.config.getNetworkName())) {
                                Class.forName("com.facebook.ads.Ad");
                                bannerLoader.adapter = new FacebookAdapter();
                            } else if ("union".equals(bannerLoader.config.getNetworkName())) {
                                Class.forName("com.iinmobi.adsdk.AdSdk");
                                bannerLoader.adapter = new UnionAdapter();
                            } else if ("admob".equals(bannerLoader.config.getNetworkName())) {
                                Class.forName("com.google.android.gms.ads.AdView");
                                bannerLoader.adapter = new AdmobAdapter();
                            }
                        } catch (ClassNotFoundException classNotFoundException) {
                            StatReporter.report("error_crash_verify_error", adView.request,
                                    bannerLoader.config.getNetworkName() + " dependencies class doesn't found.");
                            Log.e("Mediation Sdk",
                                    bannerLoader.config.getNetworkName() + " dependencies class doesn't found, Mediation Sdk can't request from "
                                    + bannerLoader.config.getNetworkName() + ".");
                            // The throw lands in the outer catch and skips the offer, so only this
                            // config is dropped and the loop goes on.
                            throw new MediationAdException(bannerLoader.config.getNetworkName() + " dependencies \""
                                    + classNotFoundException.getLocalizedMessage() + "\" class doesn't found.");
                        }
                    }
                    // The cast throws ClassCastException, uncaught here, if advertiserHandler is
                    // not a banner callback.
                    bannerLoader.callback = (AdvertiserBannerCallback) adView.advertiserHandler;
                    bannerLoader.request = adView.request;

                    adView.loaderQueue.offer(bannerLoader);
                } catch (MediationAdException mediationAdException) {
                    mediationAdException.printStackTrace();
                }
            }

            StatReporter.report("act_bannerloaderrequest", adView.request, "");

            // Start with the first queued loader.
            adView.startNextLoader();
        }
    }
}
