/*
 * Relays the ad SDK's click and load-failure events for a native ad to its NativeAdCallback.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.os.Message;

import com.iinmobi.adsdk.AdListener;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class NativeAdListenerImpl extends AdListener {
    final UnionAdapter adapter;
    final NativeAdCallback callback;

    NativeAdListenerImpl(UnionAdapter adapter, NativeAdCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdClicked(Message msg) {
        AdLog.log("UnionAdapter", "UnionAdapter::onAdClicked");
        // The Message from the SDK is not read, so the click is passed on with no details.
        this.callback.onAdClicked();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdLog.log("UnionAdapter", "UnionAdapter::onAdFailedToLoad");
        // The raw SDK error code goes to the adapter, which reports the failure on this same
        // callback.
        this.adapter.notifyAdFailedToLoad(this.callback, errorCode);
    }
}
