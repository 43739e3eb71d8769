/*
 * Handles a loaded app-install native ad. It fills a new Info on the adapter with the first image,
 * icon, body, headline, call to action and star rating. It then builds an install ad view whose
 * asset slots point at the subviews of the mediation ad view given at construction. Finally it
 * reports the native data and then the load to the callback.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ucweb.union.ads.mediation.MediationNativeAd;
import com.ucweb.union.ads.mediation.MediationNativeAdView;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

import java.util.Iterator;

final class NativeInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdmobAdapter adapter;
    /**
     * Used to create the image views and the install ad view.
     */
    final Context context;
    /**
     * The loader ad's related view captured when the request was made; its subviews are bound to
     * the install ad view.
     */
    final MediationNativeAdView adView;
    final NativeAdCallback callback;

    NativeInstallListener(AdmobAdapter adapter, Context context,
                          MediationNativeAdView adView, NativeAdCallback callback) {
        this.adapter = adapter;
        this.context = context;
        this.adView = adView;
        this.callback = callback;

    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd install) {
        AdLog.debug(AdmobAdapter.TAG, " Native AppInstalled Ad is loaded ...");
        // A new Info per load, so fields from an earlier ad do not remain.
        adapter.nativeInfo = new MediationNativeAd.Info();
        adapter.nativeInfo.setNativeType(MediationNativeAd.NATIVE_IS_APP_AD);

        ImageView coverImage = new ImageView(context);
        // only the first image is used as cover
        Iterator<NativeAd.Image> images = install.getImages().iterator();
        if (images.hasNext()) {
            NativeAd.Image item = images.next();
            // A null first image leaves the cover unset.
            if (item != null) {
                adapter.nativeInfo.setCoverImage(item.getDrawable());
            }
        }
        // The icon goes into the info object, as the content ad's logo does.
        ImageView iconImage = new ImageView(context);
        // A missing icon leaves the icon unset.
        if (install.getIcon() != null) {
            iconImage.setImageDrawable(install.getIcon().getDrawable());
            adapter.nativeInfo.setIconImage(install.getIcon().getDrawable());
        }

        adapter.nativeInfo.setTextForBody(install.getBody().toString());
        // The headline fills the title slot, whereas content ads use the advertiser name.
        adapter.nativeInfo.setTextForTitle(install.getHeadline().toString());
        adapter.nativeInfo.setTitleForAction(install.getCallToAction().toString());
        // 广告评分
        adapter.nativeInfo.setRating(install.getStarRating());

        // Binds the install view's icon, image, body, call-to-action and headline slots to
        // adView's existing subviews.
        NativeAppInstallAdView installAdView = new NativeAppInstallAdView(context);
        installAdView.setIconView(adView.getIconView());
        installAdView.setImageView(adView.getCoverImageView());
        installAdView.setBodyView(adView.getDescriptionView());
        installAdView.setCallToActionView(adView.getCTATitleView());
        installAdView.setHeadlineView(adView.getTitleView());

        // As in the content listener, the native data is delivered before onAdLoaded.
        callback.onNativeAdLoaded(adapter, adapter.nativeInfo);
        callback.onAdLoaded(adapter);
    }
}
