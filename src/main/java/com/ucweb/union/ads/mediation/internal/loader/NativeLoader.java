/*
 * Runs one native ad request. The caller sets the advertiser, callback, config, size and request
 * fields; load then checks the required ones, records a stat and asks the advertiser to load.
 * Failures reach the callback as INTERNAL_ERROR when a callback exists.
 */
package com.ucweb.union.ads.mediation.internal.loader;

import android.content.Context;
import android.util.Log;

import com.ucweb.union.ads.mediation.MediationAd;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.MediationAdException;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdSize;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdvertiser;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

/**
 * Loads native data; uses the ad's context rather than an activity, and needs config set or the
 * log line throws.
 */
public class NativeLoader implements MediationAdLoader {
    private static final String TAG;
    public AdConfig config;
    public NativeAdCallback callback;
    private Context context;
    private MediationAd mediationAd;
    public NativeAdvertiser nativeAdvertiser;
    public MediationAdRequest request;
    public MediationAdSize size;

    static {
        TAG = NativeLoader.class.getSimpleName();
    }

    public NativeLoader(MediationAd ad) {
        this.mediationAd = ad;
        // The context is read once at construction; a null context makes every load fail.
        this.context = this.mediationAd.getContext();
    }

    public final void load() {
        // Advertiser, context and callback are required; size and request are passed on unchecked.
        if (this.nativeAdvertiser == null || this.context == null || this.callback == null) {
            if (this.callback != null) {
                AdLog.log(TAG, "Request native data is failed.");
                this.callback.onAdFailedToLoad(this.nativeAdvertiser, MediationAdError.INTERNAL_ERROR);
            } else {
                // With no callback there is nowhere to report, so only the Android log records the
                // failure.
                Log.i(TAG, "Request native data has occurs an error.");
            }
            return;
        }
        // The stat is recorded before the try block, so a request counts even when loadAd then
        // throws.
        StatReporter.report("act_nativerequest", this.request, this.nativeAdvertiser.getName());
        try {
            AdLog.log(TAG, ">>>> loading....... " + this.config.getNetworkName() + " native data from Adapter ...");
            this.nativeAdvertiser.loadAd(this.callback, this.context, this.config, this.size, this.request);
        } catch (MediationAdException e) {
            Log.i(TAG, e.getMessage());
            this.callback.onAdFailedToLoad(this.nativeAdvertiser, MediationAdError.INTERNAL_ERROR);
        }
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
