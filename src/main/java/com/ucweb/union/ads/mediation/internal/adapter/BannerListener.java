/*
 * Forwards one banner AdView's events to the mediation banner callback. Load success and failure
 * carry the owning adapter; closes and opens are passed on.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class BannerListener extends AdListener {
    final AdmobAdapter adapter;
    final AdvertiserBannerCallback callback;

    BannerListener(AdmobAdapter adapter, AdvertiserBannerCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdLog.trace(AdmobAdapter.TAG, " Banner is closed ...");
        callback.onAdClosed();   // 用户操作
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The network-error and no-fill codes map to their own mediation errors; any other code,
        // such as an invalid request, is reported as INTERNAL_ERROR.
        MediationAdError error = MediationAdError.INTERNAL_ERROR;
        switch (errorCode) {
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            error = MediationAdError.NETWORK_ERROR;
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            error = MediationAdError.NO_FILL;
            break;
        default:
            break;
        }
        callback.onAdFailedToLoad(adapter, error);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        AdLog.debug(AdmobAdapter.TAG, " Banner is loaded ...");
        // The adapter is passed so the callback receives the advertiser whose banner loaded.
        callback.onAdLoaded(adapter);
    }

    @Override
    public final void onAdOpened() {
        // For banners, the SDK's opened event is forwarded as the click.
        AdLog.trace(AdmobAdapter.TAG, " Banner is clicked(opened) ...");
        super.onAdOpened();
        callback.onAdClicked();
    }
}
