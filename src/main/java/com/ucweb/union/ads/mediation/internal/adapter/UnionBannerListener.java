/*
 * Turns AdSdk banner events into the mediation banner callback. A load event is forwarded only
 * once per UnionAdapter banner load, guarded by the adapter's bannerLoaded flag, and calls show()
 * on the banner view first. Failures map status 2 to a network error and anything else to an
 * internal error, and clicks are logged and forwarded.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.os.Message;

import com.iinmobi.adsdk.AdListener;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class UnionBannerListener extends AdListener {
    final UnionAdapter adapter;
    final AdvertiserBannerCallback listener;

    UnionBannerListener(UnionAdapter adapter, AdvertiserBannerCallback listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    // Only status 2 is reported as a network error; every other status is internal.
    @Override
    public void onAdFailedToLoad(int errorCode) {

        MediationAdError error;
        switch (errorCode) {
            case 2:
                error = MediationAdError.NETWORK_ERROR;
                break;
            default:
                error = MediationAdError.INTERNAL_ERROR;

        }
        this.listener.onAdFailedToLoad(this.adapter, error);
    }


    @Override
    public void onAdLoaded() {
        // Later load events are ignored until the adapter clears the flag on its next banner
        // loadAd.
        if(!this.adapter.bannerLoaded){
            this.adapter.bannerLoaded = true;
            adapter.bannerView.show();
            AdLog.log(UnionAdapter.TAG, " Banner is Loaded ...");
            this.listener.onAdLoaded(this.adapter);
        }

    }

    @Override
    public void onAdClicked(Message message) {
        AdLog.log(UnionAdapter.TAG, " Banner is Clicked ...");
        this.listener.onAdClicked();
    }
}
