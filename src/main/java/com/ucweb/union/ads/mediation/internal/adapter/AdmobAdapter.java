/*
 * Adapts the Google Mobile Ads SDK to the mediation banner, interstitial and native interfaces.
 * Each loadAd builds an AdRequest, targets the config's placement id and attaches a listener class
 * that forwards results to the mediation callback. When the request has a test id, the emulator
 * and that device are added as test devices. The banner and interstitial objects are kept in
 * fields for getBannerView and showInterstitial. Native loading needs loader to be set first and
 * fills nativeInfo through its listeners.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ucweb.union.ads.mediation.MediationAdException;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdSize;
import com.ucweb.union.ads.mediation.MediationNativeAd;
import com.ucweb.union.ads.mediation.MediationNativeAdView;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.BannerAdvertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.InterstitialAdvertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdvertiser;
import com.ucweb.union.ads.mediation.internal.loader.MediationAdLoader;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

/**
 * <code> implements basic Ads requirements
 * </code>
 */
public class AdmobAdapter implements
    BannerAdvertiser,
    InterstitialAdvertiser,
    NativeAdvertiser {
    /**
     * Log tag shared by the listener classes in this package.
     */
    static final String TAG = AdmobAdapter.class.getSimpleName();
    /**
     * Must be set before a native load; its current ad supplies the view whose subviews the
     * install ad listener binds.
     */
    public MediationAdLoader loader;

    private AdView bannerView;
    private InterstitialAd interstitialAd;
    private AdLoader nativeLoader;

    /**
     * Replaced by the content or install listener each time a native ad loads, then handed to the
     * native callback.
     */
    MediationNativeAd.Info nativeInfo;

    /**
     * Stays null until the first interstitial load, in which case showInterstitial shows the ad
     * without reporting it as played.
     */
    private AdvertiserInterstitialCallback interstitialCallback;

    @Override
    public final String getName() {
        return "admob";
    }

    @Override
    public final void loadAd(
        final AdvertiserBannerCallback callback,
        Activity context, AdConfig config,
        MediationAdRequest request) {

        // Built on the application context, not the activity; each call replaces the previous
        // banner view.
        bannerView = new AdView(context.getApplicationContext());
        AdRequest.Builder adBuilder = new AdRequest.Builder();

        // An empty test id means a normal request. The id must not be null, because equals is
        // called on it.
        if (!request.getTestDeviceId().equals("")) {
            AdLog.debug(TAG, "Test Device ID:" + request.getTestDeviceId());
            adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                     .addTestDevice(request.getTestDeviceId());
        }
        final AdRequest adRequest = adBuilder.build();

        // admob广告id
        AdLog.info("adConfig id:" + config.getPlacementId());

        // SMART_BANNER sizes the banner to the screen width.
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId(config.getPlacementId());
        bannerView.loadAd(adRequest);

        BannerListener bannerListener = new BannerListener(this, callback);
        bannerView.setAdListener(bannerListener);
        // Load the ad again with the listener set.
        bannerView.loadAd(adRequest);
    }

    @Override
    public final void loadAd(
        final AdvertiserInterstitialCallback callback,
        Activity context, AdConfig config,
        MediationAdRequest request) {

        // 使用 application context 创建
        interstitialAd = new InterstitialAd(context.getApplicationContext());

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        if (!request.getTestDeviceId().equals("")) {
            AdLog.debug(TAG, "Test Device ID:" + request.getTestDeviceId());
            adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                     .addTestDevice(request.getTestDeviceId());
        }
        final AdRequest adRequest = adBuilder.build();

        // 配置广告 ID
        interstitialAd.setAdUnitId(config.getPlacementId());

        // Kept so showInterstitial can report onAdPlayed before showing.
        interstitialCallback = callback;

        // 配置回调
        InterstitialListener interstitialListener = new InterstitialListener(this, callback);
        // Load results, clicks and closes reach the callback through InterstitialListener.
        interstitialAd.setAdListener(interstitialListener);

        // 发起广告请求
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public final void loadAd(
        final NativeAdCallback callback, Context context, AdConfig config,
        MediationAdSize adSize, MediationAdRequest request)
        throws MediationAdException {

        // Without a loader the method throws MediationAdException and starts no request.
        if (loader != null) {
            // The loader's current ad must be a MediationNativeAd; its related view supplies the
            // subviews for an app-install ad.
            MediationNativeAdView adView = ((MediationNativeAd) loader.getAd()).getRelateView();

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            if (!request.getTestDeviceId().equals("")) {
                AdLog.debug(TAG, "Test Device ID:" + request.getTestDeviceId());
                adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                         .addTestDevice(request.getTestDeviceId());
            }

            AdRequest adRequest = adBuilder.build();
            AdLoader.Builder nativeLoaderBuilder = new AdLoader.Builder(context, config.getPlacementId());
            // Both the app-install and content formats are accepted; whichever arrives goes to its
            // own listener, and failures go to NativeFailListener.
            nativeLoaderBuilder.forAppInstallAd(new NativeInstallListener(this, context, adView, callback));
            nativeLoaderBuilder.forContentAd(new NativeContentListener(this, callback));
            nativeLoaderBuilder.withAdListener(new NativeFailListener(this, callback));

            // Replaces any earlier native loader held by this adapter.
            nativeLoader = nativeLoaderBuilder.build();
            nativeLoader.loadAd(adRequest);
        } else {
            throw new MediationAdException("admob Loader is undefined, you should constructed with a loader " +
                TAG + ".withLoader"
            );
        }
    }

    /**
     * Releases nothing; the banner, interstitial and native loader stay in their fields.
     */
    @Override
    public final void destroy() {
    }

    @Override
    public final ViewGroup getBannerView() {
        // Null until a banner load has run.
        return bannerView;
    }

    @Override
    public final void show() {}

    @Override
    public final void showInterstitial() {
        // Only an interstitial that has finished loading is shown; otherwise the call does nothing
        // and no played event is sent.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (interstitialCallback != null) {
                interstitialCallback.onAdPlayed();
            }
            interstitialAd.show();
        }
    }

}
