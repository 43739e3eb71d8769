/*
 * Runs one banner request for an ad. The caller fills the public adapter, callback, config and
 * request fields; load or run then checks them, records a request stat and asks the adapter to
 * load into the ad's activity.
 */
package com.ucweb.union.ads.mediation.internal.loader;

import android.app.Activity;

import com.ucweb.union.ads.mediation.MediationAd;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdSize;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.BannerAdvertiser;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

public class BannerLoader implements MediationAdLoader {
    private static final String TAG;
    private Activity activity;
    public BannerAdvertiser adapter;
    public AdConfig config;
    public AdvertiserBannerCallback callback;
    private MediationAd mediationAd;
    public MediationAdRequest request;

    static {
        TAG = BannerLoader.class.getSimpleName();
    }

    public BannerLoader(MediationAd ad) {
        this.mediationAd = ad;
        // The activity is read once here, so later changes on the ad are not seen by this loader.
        this.activity = this.mediationAd.getActivity();
    }

    public final void load() {
        AdLog.log(TAG, " Load Ad from Adapter ...");
        // Adapter, activity and callback are required; config and request are passed on without
        // checks.
        if (this.adapter == null || this.activity == null || this.callback == null) {
            // With no callback the failure is dropped silently; otherwise it is reported even if
            // the adapter is null.
            if (this.callback != null) {
                this.callback.onAdFailedToLoad(this.adapter, MediationAdError.INTERNAL_ERROR);
            }
            return;
        }
        StatReporter.report("act_bannerrequest", this.request, this.adapter.getName());
        MediationAdSize size = MediationAdSize.SMART_BANNER;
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
