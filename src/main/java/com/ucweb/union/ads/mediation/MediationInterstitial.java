/*
 * Interstitial ad with no view of its own. loadAd stamps the request with a local id and starts a
 * MediationService that reports back through an InterstitialLoaderTask. startNextLoader takes
 * loaders from loaderQueue one at a time, and their events go to InterstitialAdListener. show asks
 * the current loader's adapter to display the ad, and hide does nothing.
 */
package com.ucweb.union.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.ucweb.union.ads.base.util.DeviceIdUtil;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdCallback;
import com.ucweb.union.ads.mediation.internal.loader.AdLoaderManager;
import com.ucweb.union.ads.mediation.internal.loader.InterstitialLoader;
import com.ucweb.union.ads.mediation.internal.service.AdServiceException;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.ads.mediation.internal.service.MediationService;
import com.ucweb.union.ads.mediation.internal.service.MediationServiceManager;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class MediationInterstitial implements MediationAd {
    static final String TAG = MediationInterstitial.class.getSimpleName();

    private Context context;

    Activity activity;

    MediationAdListener listener;

    MediationAdRequest request;

    ArrayList<AdConfig> adsList;

    InterstitialLoader loader;

    Queue<InterstitialLoader> loaderQueue = new LinkedList<>();

    MediationService service;

    /**
     * Built with this object, so the callbacks can reach its listener, queue and current loader.
     */
    AdCallback advertiserListener = new InterstitialAdListener(this);

    private LoadCallback serviceListener = new InterstitialLoaderTask(this);


    /**
     * Constructor.
     *
     * @param activity the running android view layer.
     */
    public MediationInterstitial(Activity activity) {
        this.activity = activity;
        // Only the application context is kept for getContext, while the activity itself is kept
        // separately for getActivity.
        context = this.activity.getApplicationContext();
    }

    /**
     * Take the next loader from the queue and start it.
     *
     * @return true if a loader was started.
     */
    final boolean startNextLoader() {
        boolean isStartNow;
        if (!loaderQueue.isEmpty()) {
            // The polled loader stays in the loader field after the queue empties, and show later
            // reads it from there.
            loader = loaderQueue.poll();
            loader.load();
            isStartNow = true;
        } else {
            // Returning false tells the caller that the queue was empty and nothing was started.
            AdLog.debug(TAG, "No Loader in List");
            isStartNow = false;
        }
        return isStartNow;
    }

    /**
     * get current running activity of interstitial.
     *
     * @return {@link Activity}
     */
    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Nothing to do now. run as a interface.
     */
    public void hide() {
    }

    public synchronized void loadAd(MediationAdRequest adRequest) {
        request = adRequest;
        // This replaces any request id on the caller's object; init failures are reported only to
        // a listener that was set beforehand.
        request.setRequestId(DeviceIdUtil.getLocalUid());
        try {
            service = MediationServiceManager.getService(this.request, serviceListener);
            service.init(request);
        } catch (AdServiceException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdError(this, MediationAdError.INTERNAL_ERROR);
            }
        }
    }

    public void setAdListener(MediationAdListener adListener) {
        listener = adListener;
    }

    /**
     * Show the interstitial ads.
     */
    public void show() {
        // This silently does nothing if no loader has started or its adapter is not set yet, so
        // calling show before a load completes is a no-op.
        if (loader != null && loader.adapter != null)
            loader.adapter.showInterstitial();

    }

    public void stopLoading() {
        // try to collect all of the unit.
        AdLoaderManager.getInstance().shutdown();
        // The queue is emptied here, whereas MediationNativeAd.stopLoading refills its queue
        // instead.
        loaderQueue.clear();
    }
}
