/*
 * Turns a loaded native app ad into adapter state and reports it. On the main thread it stores the
 * ad in the adapter and builds a new MediationNativeAd.Info from the ad's images, texts, rating
 * and id. It then ties the caller's view parts to the ad for interaction, and only after that
 * calls onNativeAdLoaded.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.iinmobi.adsdk.domain.AdNativeAppAd;
import com.iinmobi.adsdk.domain.NativeAd;
import com.ucweb.union.ads.mediation.MediationNativeAd;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class NativeAppAdLoadedTask implements Runnable {
    final NativeAppAdLoadedListener listener;
    final AdNativeAppAd nativeAppAd;

    NativeAppAdLoadedTask(NativeAppAdLoadedListener listener, AdNativeAppAd nativeAppAd) {
        this.listener = listener;
        this.nativeAppAd = nativeAppAd;
    }

    @Override
    public final void run() {
        AdLog.log("UnionAdapter", "UnionAdapter::onAdNativeAppAdLoaded");
        this.listener.adapter.nativeAd = this.nativeAppAd;
        AdLog.log("UnionAdapter", " Native AdNativeApp Ad is loaded ...");
        // A fresh Info replaces any earlier one, so nothing from a previous ad carries over.
        this.listener.adapter.nativeInfo = new MediationNativeAd.Info();
        this.listener.adapter.nativeInfo.setNativeType(MediationNativeAd.NATIVE_IS_APP_AD);
        NativeAd.Image appIcon = this.nativeAppAd.getAppIcon();
        // Without an icon, both the icon drawable and its URL stay unset. The banner below follows
        // the same rule for the cover image.
        if (appIcon != null) {
            this.listener.adapter.nativeInfo.setIconImage(appIcon.getDrawable());
            this.listener.adapter.nativeInfo.setIconImageUrl(this.nativeAppAd.getAppIcon().getUrl());
        }
        NativeAd.Image appBanner = this.nativeAppAd.getAppBanner();
        if (appBanner != null) {
            this.listener.adapter.nativeInfo.setCoverImage(appBanner.getDrawable());
            this.listener.adapter.nativeInfo.setCoverImageUrl(this.nativeAppAd.getAppBanner().getUrl());
        }
        this.listener.adapter.nativeInfo.setTextForTitle(this.nativeAppAd.getAppTitle());
        this.listener.adapter.nativeInfo.setTextForBody(this.nativeAppAd.getAdBody());
        this.listener.adapter.nativeInfo.setTitleForAction(this.nativeAppAd.getAppCallToAction());
        this.listener.adapter.nativeInfo.setRating(this.nativeAppAd.getRating());
        this.listener.adapter.nativeInfo.setNativeId(this.nativeAppAd.getNativeId());
        // Each of the five child views is registered with the ad in a separate call.
        if (this.listener.view != null) {
            this.nativeAppAd.registerViewForInteraction(this.listener.view.getTitleView());
            this.nativeAppAd.registerViewForInteraction(this.listener.view.getIconView());
            this.nativeAppAd.registerViewForInteraction(this.listener.view.getCTATitleView());
            this.nativeAppAd.registerViewForInteraction(this.listener.view.getCoverImageView());
            this.nativeAppAd.registerViewForInteraction(this.listener.view.getDescriptionView());
        }
        // Called last, so the receiver gets an adapter whose nativeAd and fully filled nativeInfo
        // are already set.
        this.listener.callback.onNativeAdLoaded(this.listener.adapter, this.listener.adapter.nativeInfo);
    }
}
