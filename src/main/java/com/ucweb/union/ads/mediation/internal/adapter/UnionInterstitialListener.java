/*
 * Relays the ad SDK's interstitial events to an AdvertiserInterstitialCallback. The loaded,
 * played, clicked and closed events each log, run the SDK's own handler through super, then notify
 * the callback. A load failure goes straight to the adapter instead.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.os.Message;

import com.iinmobi.adsdk.AdListener;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class UnionInterstitialListener extends AdListener {
    final UnionAdapter adapter;
    final AdvertiserInterstitialCallback callback;

    UnionInterstitialListener(UnionAdapter adapter, AdvertiserInterstitialCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded() {
        AdLog.log("UnionAdapter", " Interstitial Ad is loaded ...");
        super.onAdLoaded();
        // The adapter is passed so the receiver knows which source finished loading.
        callback.onAdLoaded(adapter);
    }

    @Override
    public final void onAdPlay(Message msg) {
        AdLog.log("UnionAdapter", " Interstitial Ad is played ...");
        super.onAdPlay(msg);
        callback.onAdPlayed();
    }

    @Override
    public final void onAdClicked(Message msg) {
        AdLog.log("UnionAdapter", " Interstitial Ad is clicked ...");
        super.onAdClicked(msg);
        callback.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        AdLog.log("UnionAdapter", " Interstitial Ad is dismissed ...");
        super.onAdClosed();
        callback.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // There is no log or super call here; the raw error code is handed to the adapter, which
        // reports it on this callback.
        adapter.notifyAdFailedToLoad(callback, errorCode);
    }
}
