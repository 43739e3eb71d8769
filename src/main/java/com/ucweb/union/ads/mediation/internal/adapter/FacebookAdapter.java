/*
 * Connects the Facebook ads SDK to the mediation layer for banner, interstitial and native ads. A
 * banner or interstitial load builds an SDK object, attaches a listener class that turns SDK
 * events and error codes into mediation callbacks, and starts loading. A native load passes SDK
 * results through LoadOnceAdListener into NativeAdListener, which fills a MediationNativeAd.Info,
 * starts image downloads through ImageLoadTask and the bitmap callbacks, and wires click views. A
 * LoadTimeoutTask posted 20 seconds after the load injects a no-fill and clears the static enabled
 * flag. The loader field must be set before a native load, and show() and destroy() act on the
 * latest native ad.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.ucweb.union.ads.mediation.MediationAdError;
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
import com.ucweb.union.ads.mediation.internal.util.BitmapLoadTask;
import com.ucweb.union.ads.mediation.internal.util.NativeInnerAdView;
import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.app.AppHolder;
import com.ucweb.union.base.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mediation adapter for the Facebook ad network.
 */
public final class FacebookAdapter implements BannerAdvertiser, InterstitialAdvertiser, NativeAdvertiser {
    /**
     * Log tag shared with the listener and callback classes in this package.
     */
    static final String TAG = "FacebookAdapter"; // NON-NLS

    /**
     * Static, so one switch is shared by every adapter instance: LoadTimeoutTask clears it and an
     * allowed native load sets it again. While it is cleared, native loads fail with no fill
     * unless the Facebook app is installed.
     */
    private static boolean enabled = true;

    /**
     * Both accessors synchronize on the class, so a write from the timeout task and a read in
     * loadAd see the same value.
     */
    static synchronized void setEnabled(boolean enabled) {
        FacebookAdapter.enabled = enabled;
    }

    private static synchronized boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return "facebook";
    }


    /**
     * Replaced on each banner load and returned by getBannerView; it is null until the first
     * banner load.
     */
    private AdView bannerView;
    private InterstitialAd interstitialAd;

    @Override
    public void loadAd(final AdvertiserBannerCallback listener, Activity controller , AdConfig config, MediationAdRequest request) {
        AdLog.log(TAG," Request a Banner form Facebook Ad SDK...");

        // The banner size is always 320x50, whatever the mediation request holds.
        this.bannerView = new AdView(controller, config.getPlacementId(), AdSize.BANNER_320_50);
        // With auto refresh off, the banner changes its ad only when loadAd is called again.
        this.bannerView.disableAutoRefresh();
        this.bannerView.setAdListener(new FacebookBannerListener(this, listener));
        this.bannerView.setImpressionListener(new FacebookImpressionListener(this));
        this.bannerView.loadAd();
    }

    @Override
    public void loadAd(final AdvertiserInterstitialCallback listener, Activity controller, AdConfig config, MediationAdRequest request) {
        // Each call replaces the previous interstitial; showInterstitial only shows the most recent one.
        this.interstitialAd = new InterstitialAd(controller, config.getPlacementId());
        this.interstitialAd.setAdListener(new FacebookInterstitialListener(this, listener));
        this.interstitialAd.loadAd();
    }

    @Override
    public ViewGroup getBannerView() {
        return bannerView;
    }

    @Override
    public void showInterstitial() {
        // showInterstitial does nothing until the ad has loaded, so calling it early is harmless.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Built anew in NativeAdListener.onAdLoaded and completed by the bitmap callbacks before it is
     * reported. It is package-private so those callbacks can reach it.
     */
    MediationNativeAd.Info nativeInfo;
    /**
     * Latest native ad. A load result for any other NativeAd object is reported as an internal
     * error.
     */
    NativeAd nativeAd;

    /**
     * Must be set before a native load or loadAd throws; its current ad supplies the view that
     * clicks are wired on.
     */
    public MediationAdLoader loader;


    @Override
    public void loadAd(NativeAdCallback callback, Context context, AdConfig config, MediationAdSize adSize, MediationAdRequest request) throws MediationAdException {
        AdLog.log(TAG, "FacebookAdapter::requestNative");


        // adFormat is saved before the loader check, so it changes even when this load then
        // throws.
        adFormat = config.getAdFormat();

        // Built with the application context from AppContext; the context argument is used only
        // for the fallback native view.
        this.nativeAd = new NativeAd(AppContext.context,config.getPlacementId());

        if(this.loader == null){
            throw new MediationAdException("facebook Loader is undefined, you should constructed with a loader FacebookAdapter.withLoader");
        }

        // An empty test device id means none; any other id is registered with the SDK before
        // loading.
        if(!request.getTestDeviceId().equals("")){
            AdLog.log(TAG, "Test Device ID:" + request.getTestDeviceId());
            AdSettings.addTestDevice(request.getTestDeviceId());
        }

        // When the Facebook app package is installed, native loads go ahead even after a timeout
        // has disabled the adapter.
        boolean installed = PackageUtil.isPackageInstalled("com.facebook.katana");
        AdLog.log(TAG, "facebook is installed:"+installed);

        // Without the Facebook app, only load while no earlier request has timed out
        if(!isEnabled() && !installed){
            callback.onAdFailedToLoad(this, MediationAdError.NO_FILL);
        }else {

            // This line is reached only when the flag is already set or the app is installed, so a
            // cleared flag is set again only by a load made with the Facebook app present.
            setEnabled(true);

            // The once-wrapper lets the SDK result and the timeout race: whichever of onAdLoaded
            // or onError arrives first is forwarded, and later ones are dropped.
            LoadOnceAdListener onceListener = new LoadOnceAdListener(
                    new NativeAdListener(
                            callback, context, request
                    )
            );

            this.nativeAd.setAdListener(onceListener);
            AdLog.log(TAG, "Native Ad {" + this + "}[" + this.nativeAd + "]("+config.getPlacementId()+") start load");

            this.nativeAd.loadAd();

            // Timeout of 20000 ms. If the SDK has already answered, the wrapper drops the injected
            // no-fill, but the task still clears the enabled flag.
            BaseInitializer.postDelayed(new LoadTimeoutTask(this, onceListener), 20000);
        }
    }

    /**
     * Format code from the ad config. Only code 2 changes what show() and destroy() do and how
     * native clicks are wired.
     */
    private int adFormat;
    @Override
    public void show(){
        switch (adFormat) {
            case 2:
                // For format 2, a click is reported as a local broadcast whose action ends with
                // the current native ad id, so it names only that ad.
                Intent eventIntent = new Intent(String.format("com.facebook.ads.native.click:%s", this.nativeAd.getId()));
                LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(eventIntent);
                break;
            default:

        }
    }


    @Override
    public void destroy(){
        switch (adFormat) {
            case 2:
                // For format 2, destroy() sends the matching impression broadcast for the current
                // native ad; it releases nothing.
                Intent eventIntent = new Intent(String.format("com.facebook.ads.native.impression:%s", this.nativeAd.getId()));
                LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(eventIntent);
                break;
            default:

        }
    }


    /**
     * Receives the forwarded SDK events for one native load and keeps the mediation callback, the
     * view context and the request. Its package-private fields let the image callbacks and
     * ImageLoadTask reach the callback, the request and the adapter.
     */
    final class NativeAdListener implements AdListener {


        final NativeAdCallback listener;
        private final Context mContext;
        final MediationAdRequest mRequest;

        final FacebookAdapter adapter;

        NativeAdListener(NativeAdCallback listener, Context context, MediationAdRequest request) {
            this.listener = listener;
            this.mContext = context;
            this.mRequest = request;
            this.adapter = FacebookAdapter.this;
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLog.log(TAG,"Facebook Adapter Native Ad is clicked ...");
            this.listener.onAdClicked();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdLog.log(TAG, "FacebookAdapter::onAdLoaded");
            AdLog.log(TAG,"Facebook Adapter Native Ad is loaded ...");
            // The listener stays on the ad object of its own load, so after a newer load replaces
            // nativeAd, an older ad's result fails here with an internal error.
            if (ad != FacebookAdapter.this.nativeAd) {
                AdLog.log(TAG,"Facebook Adapter Native Ad is failed ...");
                this.listener.onAdFailedToLoad(FacebookAdapter.this, MediationAdError.INTERNAL_ERROR);
                AdLog.log(TAG, "FacebookAdapter::onAdLoaded___return");
                return;
            }
            // A new Info for each load, so fields from an earlier native ad do not carry over.
            FacebookAdapter.this.nativeInfo = new MediationNativeAd.Info();
            // Clicks are wired on the loader's related view; when the loader has none, a fresh
            // NativeInnerAdView built from the context is used.
            MediationNativeAdView adView = ((MediationNativeAd) FacebookAdapter.this.loader.getAd()).getRelateView();
            if (adView == null) {
                adView = new NativeInnerAdView(this.mContext);
            }
            // Shared pending-image counter. ImageLoadTask adds one for each download it starts,
            // and each bitmap callback subtracts one and reports the ad at zero.
            final int[] pendingCount = new int[] { 0 };
            FacebookAdapter.this.nativeInfo.setTextForBody(FacebookAdapter.this.nativeAd.getAdBody());
            FacebookAdapter.this.nativeInfo.setTextForTitle(FacebookAdapter.this.nativeAd.getAdTitle());
            FacebookAdapter.this.nativeInfo.setTitleForAction(FacebookAdapter.this.nativeAd.getAdCallToAction());
            FacebookAdapter.this.nativeInfo.setNativeId(FacebookAdapter.this.nativeAd.getId());
            NativeAd.Rating starRating = FacebookAdapter.this.nativeAd.getAdStarRating();
            if (starRating != null) {
                FacebookAdapter.this.nativeInfo.setRating(starRating.getValue());
            }
            // The URLs are stored even if the bitmaps later fail to download.
            FacebookAdapter.this.nativeInfo.setIconImageUrl(FacebookAdapter.this.nativeAd.getAdIcon().getUrl());
            FacebookAdapter.this.nativeInfo.setCoverImageUrl(FacebookAdapter.this.nativeAd.getAdCoverImage().getUrl());
            BitmapLoadTask iconTask = new BitmapLoadTask(new IconLoadCallback(this, pendingCount));
            BitmapLoadTask coverTask = new BitmapLoadTask(new CoverLoadCallback(this, pendingCount));
            Runnable imageLoadTask = new ImageLoadTask(this, iconTask, pendingCount, coverTask);
            // The image task runs inline when this is already the main thread; otherwise it is
            // handed to BaseInitializer.post.
            if (AppHolder.isMainThread()) {
                imageLoadTask.run();
            } else {
                BaseInitializer.post(imageLoadTask);
            }
            // Format 2 wires only the call-to-action view and routes taps through show(). Every
            // other format registers whichever of the icon, title, cover, CTA and description
            // views exist with the SDK.
            switch (FacebookAdapter.this.adFormat) {
                case 2:
                    View ctaTitle = adView.getCTATitleView();
                    if (ctaTitle != null) {
                        ctaTitle.setOnClickListener(new CtaClickListener(FacebookAdapter.this));
                        break;
                    }
                    break;
                default:
                    List<View> clickableViews = new ArrayList<>();
                    if (adView.getIconView() != null) {
                        clickableViews.add(adView.getIconView());
                    }
                    if (adView.getTitleView() != null) {
                        clickableViews.add(adView.getTitleView());
                    }
                    if (adView.getCoverImageView() != null) {
                        clickableViews.add(adView.getCoverImageView());
                    }
                    if (adView.getCTATitleView() != null) {
                        clickableViews.add(adView.getCTATitleView());
                    }
                    if (adView.getDescriptionView() != null) {
                        clickableViews.add(adView.getDescriptionView());
                    }
                    // When none of these views exists, nothing is registered.
                    if (clickableViews.size() > 0) {
                        FacebookAdapter.this.nativeAd.registerViewForInteraction(adView, clickableViews);
                        return;
                    }
                    return;
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            AdLog.log(TAG, "FacebookAdapter::onError");
            // Also receives the timeout's injected no-fill, whose ad is null; lookup reads only
            // the error code.
            this.listener.onAdFailedToLoad(FacebookAdapter.this, lookup(ad, error));
        }

        /**
         * Network, no-fill and server codes map to their mediation counterparts; cache, internal,
         * load-too-frequently and any unlisted code become INTERNAL_ERROR.
         */
        private MediationAdError lookup(Ad ad, AdError error) {
            MediationAdError rtn;
            switch (error.getErrorCode()) {
                case AdError.CACHE_ERROR_CODE:
                    rtn = MediationAdError.INTERNAL_ERROR;
                    break;
                case AdError.INTERNAL_ERROR_CODE:
                    rtn = MediationAdError.INTERNAL_ERROR;
                    break;
                case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                    rtn = MediationAdError.INTERNAL_ERROR;
                    break;
                case AdError.NETWORK_ERROR_CODE:
                    rtn = MediationAdError.NETWORK_ERROR;
                    break;
                case AdError.NO_FILL_ERROR_CODE:
                    rtn = MediationAdError.NO_FILL;
                    break;
                case AdError.SERVER_ERROR_CODE:
                    rtn = MediationAdError.SERVER_ERROR;
                    break;
                default:
                    rtn = MediationAdError.INTERNAL_ERROR;

            }
            return rtn;
        }
    }




    /**
     * Passes at most one load or error to the delegate for each native load, while clicks always
     * pass through. Both result methods are synchronized on this wrapper, so the SDK callback and
     * the timeout task cannot both get past the flag.
     */
    final class LoadOnceAdListener implements AdListener {
        private final AdListener delegate;
        /**
         * Set after the first load or error is forwarded; once it is true, later results,
         * including the timeout's, are ignored.
         */
        private boolean notified = false;

        public LoadOnceAdListener(AdListener delegate){
            this.delegate = delegate;
        }

        @Override
        public void onAdClicked(Ad ad) {
            this.delegate.onAdClicked(ad);
        }

        @Override
        public synchronized void onAdLoaded(Ad ad) {

            if(!notified){
                this.delegate.onAdLoaded(ad);

                notified = true;
            }
        }

        @Override
        public synchronized void onError(Ad ad, AdError adError) {

            if(!notified){
                this.delegate.onError(ad, adError);

                notified = true;
            }
        }
    }
}
