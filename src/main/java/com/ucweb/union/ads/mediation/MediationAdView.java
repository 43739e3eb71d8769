/*
 * Banner ad view: a RelativeLayout that wraps one fixed-size FrameLayout and implements
 * MediationAd. loadAd hides the view, stamps the request with a local id and hands it to a
 * MediationService together with a BannerLoaderTask callback. Loaders are queued in loaderQueue
 * and started one at a time by startNextLoader, and BannerAdListener receives their events. show
 * posts a BannerShowTask, and stopLoading shuts the loader manager down and empties the queue.
 */
package com.ucweb.union.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ucweb.union.ads.base.util.DeviceIdUtil;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.advertiser.AdCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.Advertiser;
import com.ucweb.union.ads.mediation.internal.loader.AdLoaderManager;
import com.ucweb.union.ads.mediation.internal.loader.BannerLoader;
import com.ucweb.union.ads.mediation.internal.service.AdServiceException;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.ads.mediation.internal.service.MediationService;
import com.ucweb.union.ads.mediation.internal.service.MediationServiceManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class MediationAdView extends RelativeLayout implements MediationAd {
    private static final String TAG = MediationAdView.class.getSimpleName();
    private Context context;
    Activity activity;
    FrameLayout frameLayout;
    ViewGroup container = null;
    MediationAdRequest request;
    MediationAdListener listener;
    ArrayList<AdConfig> adsList;
    BannerLoader loader;
    Advertiser advertiser;
    Queue<BannerLoader> loaderQueue = new LinkedList<BannerLoader>();
    /**
     * Both callbacks are built with this view, so they can reach its queue, listener and loader
     * fields.
     */
    AdCallback advertiserHandler = new BannerAdListener(this);
    MediationService service;
    private LoadCallback serviceListener = new BannerLoaderTask(this);

    /**
     * constructor for banner ad view.
     *
     * @param activity the Activity of the current context.
     */
    public MediationAdView(Activity activity) {
        // The parent gets the application context, so the inherited View.getContext, which
        // satisfies MediationAd, returns it rather than the activity; the inner frame is still
        // created with the activity.
        super(activity.getApplicationContext());
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        frameLayout = new FrameLayout(activity);
        frameLayout.setFocusable(false);
        MediationAdSize size = MediationAdSize.createAdSize(
                MediationAdSize.SMART_BANNER, activity);
        // The size comes from SMART_BANNER converted to pixels, and the frame keeps that fixed
        // size.
        int width = size.getWidthInPixels(this.activity.getApplicationContext());
        int height = size.getHeightInPixels(this.activity.getApplicationContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                width, height);
        // this is a core framework view, added to the parent, built-in
        this.addView(frameLayout, lp);
    }

    public MediationAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediationAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Take the next loader from the queue and start it.
     *
     * @return true if a loader was started.
     */
    final boolean startNextLoader() {
        boolean isStartNow;
        if (!loaderQueue.isEmpty()) {
            // poll removes the loader from the queue, but the loader field keeps it, so resume can
            // reload it after the queue is empty.
            loader = loaderQueue.poll();
            loader.load();
            isStartNow = true;
        } else {
            isStartNow = false;
        }
        return isStartNow;
    }

    /**
     * get current running activity of banner view.
     *
     * @return {@link Activity}
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    public synchronized void hide() {
        // INVISIBLE keeps the banner's layout space, unlike GONE.
        this.setVisibility(View.INVISIBLE);
    }

    public synchronized void loadAd(MediationAdRequest adRequest) {
        request = adRequest;
        // This mutates the caller's request object and replaces any earlier request id.
        request.setRequestId(DeviceIdUtil.getLocalUid());
        // Keep the banner hidden until an ad is shown.
        this.hide();
        try {
            service = MediationServiceManager.getService(this.request, serviceListener);
            service.init(request);
        } catch (AdServiceException e) {
            e.printStackTrace();
            // Init failures reach the app only if setAdListener was called before loadAd.
            if (listener != null) {
                listener.onAdError(this, MediationAdError.INTERNAL_ERROR);
            }
        }
    }

    public void resume() {
        // Resume reloading advertising.
        if (loader != null) {
            // This has no effect until startNextLoader has run at least once.
            loader.load();
        }
    }

    @Override
    public void setAdListener(MediationAdListener adListener) {
        listener = adListener;
    }

    public synchronized void show() {
        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, such as the main thread; the task runs later, not inside this call.
        new Handler().post(new BannerShowTask(this));
    }

    @Override
    public void stopLoading() {
        AdLoaderManager.getInstance().shutdown();
        // The loader field is not cleared, so resume can still restart the last loader.
        loaderQueue.clear();
    }
}
