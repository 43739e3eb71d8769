/*
 * Runs one interstitial request for an ad. After the caller sets the public adapter, callback,
 * config and request, load checks them, records a request stat and has the adapter load into the
 * ad's activity.
 */
package com.ucweb.union.ads.mediation.internal.loader;

import android.app.Activity;

import com.ucweb.union.ads.mediation.MediationAd;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.InterstitialAdvertiser;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

public class InterstitialLoader implements MediationAdLoader {
    private static final String TAG;
    private Activity activity;
    public AdConfig config;
    public AdvertiserInterstitialCallback callback;
    private MediationAd mediationAd;
    public MediationAdRequest request;
    public InterstitialAdvertiser adapter;

    static {
        TAG = InterstitialLoader.class.getSimpleName();
    }

    public InterstitialLoader(MediationAd ad) {
        this.mediationAd = ad;
        this.activity = this.mediationAd.getActivity();
    }

    public final void load() {
        AdLog.log(TAG, " Load Ad from Adapter ...");
        // Config and request are not checked; only adapter, activity and callback must be present.
        if (this.adapter == null || this.activity == null || this.callback == null) {
            // A missing callback means the failure is simply dropped; a missing adapter is
            // reported as null with INTERNAL_ERROR.
            if (this.callback != null) {
                this.callback.onAdFailedToLoad(this.adapter, MediationAdError.INTERNAL_ERROR);
            }
            return;
        }
        // The stat is recorded before loadAd, so every request that passes the checks is counted
        // whatever its outcome.
        StatReporter.report("act_interstitialrequest", this.request, this.adapter.getName());
        this.adapter.loadAd(this.callback, this.activity, this.config, this.request);
    }

    @Override
    public final MediationAd getAd() {
        return this.mediationAd;
    }

    @Override
    public void run() {
        load();
    }
}
