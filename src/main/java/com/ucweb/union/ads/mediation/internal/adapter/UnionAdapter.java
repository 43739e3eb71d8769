/*
 * Connects the AdSdk library to the mediation layer for banner, interstitial and native ads. Each
 * load starts the SDK, creates or reuses the SDK object for the placement, and attaches a listener
 * class that turns SDK events into mediation callbacks. notifyAdFailedToLoad maps an SDK status to
 * a mediation error for any callback. The banner view is created once and reused. The native
 * AdLoader is built on the first native load and reused afterwards. show() and destroy() forward
 * click and impression to whatever native ad is held in nativeAd.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iinmobi.adsdk.AdLoader;
import com.iinmobi.adsdk.AdRequest;
import com.iinmobi.adsdk.AdSdk;
import com.iinmobi.adsdk.AdSize;
import com.iinmobi.adsdk.domain.AdNativeAppAd;
import com.iinmobi.adsdk.view.AdView;
import com.iinmobi.adsdk.view.PictureAdDialog;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.MediationAdException;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdSize;
import com.ucweb.union.ads.mediation.MediationNativeAd;
import com.ucweb.union.ads.mediation.MediationNativeAdView;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.BannerAdvertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.InterstitialAdvertiser;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdvertiser;
import com.ucweb.union.ads.mediation.internal.loader.MediationAdLoader;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

public final class UnionAdapter implements BannerAdvertiser,InterstitialAdvertiser, NativeAdvertiser {
    static final String TAG = "UnionAdapter";

    /**
     * Created on the first banner load and reused by later ones, each of which attaches a new
     * listener. It is package-private so UnionBannerListener can show it.
     */
    AdView bannerView;
    private PictureAdDialog interstitialDialog;


    @Override
    public String getName() {
        return "union";
    }


    @Override
    public void loadAd(final AdvertiserBannerCallback listener, Activity controller , AdConfig config, MediationAdRequest request) {
        // A banner error is printed and reported to the callback as an internal error.
        try{
            // The SDK is started with the activity on every banner load.
            AdSdk.getInstance().start(controller);
            AdSdk.getInstance().activityStart(controller);

            // Cleared before loading so that UnionBannerListener reports only the first load event
            // of this request.
            bannerLoaded = false;


            // The smart size is computed on every load but only matters when the view is first
            // created; a reused view keeps the size it was built with.
            AdSize adSize = AdSize.createAdSize(AdSize.SMART_BANNER, controller);
            AdLog.debug("NewSize width:"+adSize.getWidth());
            AdLog.debug("NewSize height:"+adSize.getHeight());
            
            if(this.bannerView == null){
                this.bannerView = AdView.createAdView(controller.getApplicationContext(),config.getPlacementId(), adSize);
            }

            // The listener is replaced on each load, so events reach the newest callback.
            this.bannerView.setAdListener(new UnionBannerListener(this, listener));

            //居中对齐广告位

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdSize.BANNER.getWidthInPixels(controller), AdSize.BANNER.getHeightInPixels(controller));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Wraps the banner in a centred container that is sized for a standard banner, not for
            // the smart size. A reused banner keeps the parent it already has.
            RelativeLayout container = new RelativeLayout(controller);
            if (this.bannerView.getParent() == null)
                container.addView(this.bannerView, layoutParams);

            this.bannerView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
            listener.onAdFailedToLoad(this, MediationAdError.INTERNAL_ERROR);
        }

    }

    /**
     * Set by UnionBannerListener on the first load event after each banner loadAd; it stops
     * repeated load reports.
     */
    boolean bannerLoaded = false;

    // As for banners, only status 2 is reported as a network error; every other status is internal.
    void notifyAdFailedToLoad(AdCallback callback, int errorCode) {
        callback.onAdFailedToLoad(this, errorCode == 2 ? MediationAdError.NETWORK_ERROR : MediationAdError.INTERNAL_ERROR);
    }



    @Override
    public void loadAd(final AdvertiserInterstitialCallback listener, Activity controller, AdConfig config, MediationAdRequest request) {


        AdRequest positionRequest = new AdRequest();
        positionRequest.setPub(config.getPlacementId());

        // Start Union

        AdSdk.getInstance().start(controller.getApplicationContext());
        // The SDK is started with the application context on this path but with the activity on
        // the banner path; activityStart still gets the activity.
        AdSdk.getInstance().activityStart(controller);

        //interstitial dialog
        //插频广告
        // Each load creates a new dialog, which starts loading; showInterstitial shows the latest one.
        UnionInterstitialListener interstitialListener = new UnionInterstitialListener(this, listener);
        // The placement is passed directly here.
        interstitialDialog = AdSdk.getInstance().createInterstitialAd(config.getPlacementId(), interstitialListener);
    }

    @Override
    public ViewGroup getBannerView() {
        return bannerView;
    }

    @Override
    public void showInterstitial() {
        // Null until an interstitial load has run.
        if (interstitialDialog != null) {
            interstitialDialog.show();
        }
    }

    @Override
    public void destroy(){
        // Reports the impression of the loaded native ad; nothing before one has loaded.
        if (nativeAd != null)
            nativeAd.handleImpression();
    }


    @Override
    public void show(){
        // Format 2 forwards the click to the native ad when one is held; other formats do nothing.
        switch (adFormat) {
            case 2:
                if (nativeAd != null)
                    nativeAd.handleClick();
                break;
            default:
        }
    }

    MediationNativeAd.Info nativeInfo;
    AdNativeAppAd nativeAd;
    /**
     * Must be set before a native load or loadAd throws; its current ad supplies the view given to
     * the native ad listener.
     */
    public MediationAdLoader loader;
    /**
     * Taken from the config on every native load, even when the loader check that follows throws.
     */
    private int adFormat;
    /**
     * Built on the first native load and reused. Later loads only call loadAd on it, so its
     * listeners keep the callback, view and size of that first load.
     */
    private AdLoader adLoader;



    @Override
    public void loadAd(NativeAdCallback callback, Context context, AdConfig config, MediationAdSize adSize, MediationAdRequest request) throws MediationAdException {
        AdLog.log(TAG, "UnionAdapter::requestNative");

        this.adFormat = config.getAdFormat();
        if(this.loader == null){
            throw new MediationAdException("union Loader is undefined, you should constructed with a loader UnionAdapter.withLoader");
        }

        // Read on every load but used only when the AdLoader is first built.
        MediationNativeAdView adView = ((MediationNativeAd) this.loader.getAd()).getRelateView();

        if(this.adLoader == null){

            AdSdk.getInstance().start(context);

            AdSize displaySize = null;
            // A null mediation size passes a null display size to the builder.
            if(adSize != null){
                displaySize = new AdSize(adSize.getWidth(), adSize.getHeight());
            }

            AdLoader.Builder builder = new AdLoader.Builder(context, config.getPlacementId(),displaySize);

            this.adLoader = builder.forNativeAppAd(new NativeAppAdLoadedListener(this, adView, callback))
                    .withAdListener(new NativeAdListenerImpl(this, callback))
                    .build();
        }


        // Every call starts a new load on the same AdLoader.
        this.adLoader.loadAd();

    }


}
