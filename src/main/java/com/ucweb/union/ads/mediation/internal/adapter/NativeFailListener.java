/*
 * Reports a failed native load to the native callback, whichever native format was requested.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;

final class NativeFailListener extends AdListener {
    final AdmobAdapter adapter;
    final NativeAdCallback callback;

    NativeFailListener(AdmobAdapter adapter, NativeAdCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Only the network-error and no-fill codes get their own errors; any other code is
        // reported as INTERNAL_ERROR.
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
}
