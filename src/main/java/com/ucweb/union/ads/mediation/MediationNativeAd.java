/*
 * Native ad whose data is exposed as an Info object for an app-built MediationNativeAdView. loadAd
 * either reloads the current loader when the publisher key is unchanged, or initializes a
 * MediationService that calls back into a NativeLoaderTask. Loaders are kept twice: loaderList
 * holds the configured set, and loaderQueue is a working copy that restartLoaderQueue and
 * stopLoading rebuild from it. startNextLoader polls the queue and keeps the running loader in the
 * loader field. Loader events go to NativeAdListener, and getRefreshInterval and
 * getAdvertiserProvider read the running loader's AdConfig.
 */
package com.ucweb.union.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ucweb.union.ads.base.util.DeviceIdUtil;
import com.ucweb.union.ads.mediation.internal.advertiser.AdCallback;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.loader.AdLoaderManager;
import com.ucweb.union.ads.mediation.internal.loader.NativeLoader;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;
import com.ucweb.union.ads.mediation.internal.service.AdServiceException;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.ads.mediation.internal.service.MediationService;
import com.ucweb.union.ads.mediation.internal.service.MediationServiceManager;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Native style advertising, with a format similar to the surrounding content.
 * The ad data is exposed through {@link Info} and can be bound to a
 * {@link MediationNativeAdView}.
 */
public class MediationNativeAd implements MediationAd {
    /**
     * Info.setNativeType accepts any int, and nothing in this class checks the value against these
     * two constants.
     */
    public static final int NATIVE_IS_CONTENT_AD = 1;
    public static final int NATIVE_IS_APP_AD = 2;

    static final String TAG = MediationNativeAd.class.getSimpleName();
    private NativeLoader loader;
    MediationAdListener listener;
    MediationAdRequest request;
    Info nativeAdInfo = null;
    MediationAdSize adSize;
    /**
     * The configured loaders. The reference is final, and the queue below is rebuilt from it as a
     * copy, so polling never removes entries from this list.
     */
    final Queue<NativeLoader> loaderList = new LinkedList<>();
    Queue<NativeLoader> loaderQueue = new LinkedList<>();
    /**
     * Built with this ad so the callbacks can reach its fields.
     */
    final AdCallback advertiserListener = new NativeAdListener(this);
    Context context;
    MediationService service;
    private MediationNativeAdView relateView;
    private LoadCallback serviceListener = new NativeLoaderTask(this);

    public MediationNativeAd(Context context) {
        this.context = context;
    }

    /**
     * @return true if any loader is configured.
     */
    final boolean hasLoaders() {
        // True once at least one loader is in loaderList.
        return loaderList != null && loaderList.size() > 0;
    }

    /**
     * Refill the loader queue from the configured loaders, report the request
     * and start the first loader.
     */
    final void restartLoaderQueue() {
        AdLog.debug(TAG, " Preparing init loop loader list.");
        // The queue is replaced by a fresh copy in loaderList's order, so every restart begins
        // with the first configured loader. For example, list [A, B] gives queue [A, B] even if an
        // earlier run had already polled A.
        loaderQueue.clear();
        if (loaderList != null) {
            loaderQueue = new LinkedList<>(loaderList);
        }
        // The request event is reported before the first loader starts, once per restart rather
        // than once per loader.
        StatReporter.report("act_nativeloaderrequest", request, "");
        startNextLoader();
    }

    public Activity getActivity() {
        // Returns null when the ad was constructed with a non-Activity context, such as the
        // application context.
        return (context instanceof Activity) ? (Activity) context : null;
    }

    public String getAdvertiserProvider() {
        return loader.config.getNetworkName();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public Info getNativeAdInfo() {
        return this.nativeAdInfo;
    }

    /**
     * Returns 0 when no loader has started or the loader has no config; otherwise it returns the
     * running loader's configured interval.
     */
    public int getRefreshInterval() {
        if (loader != null) {
            AdConfig config = loader.config;
            if (config != null)
                return config.getRefreshInterval();
        }
        return 0;
    }

    public MediationNativeAdView getRelateView() {
        return relateView;
    }

    public void hide() {
    }

    /**
     * If the publisher key is the same and a loader has already started, the current loader
     * reloads under a fresh request id and the service is not initialized again; the stored
     * request is kept rather than replaced by adRequest. For example, loading twice with key k
     * reuses the loader, while switching to key m goes through the service.
     */
    public void loadAd(MediationAdRequest adRequest) {
        // 请求相同的广告.
        if (loader != null && request.getPub().equals(adRequest.getPub())) {
            request.setRequestId(DeviceIdUtil.getLocalUid());
            loader.load();
        } else {
            // With a new key, or with no loader yet, adRequest replaces the stored request and the
            // service is set up from scratch; failures reach only a listener that was set
            // beforehand.
            request = adRequest;
            request.setRequestId(DeviceIdUtil.getLocalUid());
            try {
                service = MediationServiceManager.getService(request, serviceListener);
                service.init(request);
            } catch (AdServiceException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdError(this, MediationAdError.INTERNAL_ERROR);
                }
            }
        }
    }

    public void performClick() {
        if (loader != null) {
            if (loader.nativeAdvertiser != null) {
                loader.nativeAdvertiser.show();
            }
        }
    }

    @Override
    public void setAdListener(MediationAdListener adListener) {
        listener = adListener;
    }

    public void setAdSize(MediationAdSize adSize) {
        this.adSize = adSize;
    }

    public void setRelateView(MediationNativeAdView relateView) {
        this.relateView = relateView;
    }

    public void show() {
        if (loader != null) {
            if (loader.nativeAdvertiser != null) {
                loader.nativeAdvertiser.destroy();
            }
        }
    }

    public void stopLoading() {
        Log.i(TAG, "Native adverting request is completed.");
        AdLoaderManager.getInstance().shutdown();
        // Unlike the banner and interstitial classes, the queue is refilled from loaderList
        // instead of cleared, so the next startNextLoader begins again from the first configured
        // loader; the loader field is kept.
        if (loaderList != null) {
            loaderQueue = new LinkedList<>(loaderList);
        }
    }

    /**
     * Try to run next loader from the loader list.
     *
     * @return boolean with true / false.
     */
    final boolean startNextLoader() {
        // There are three outcomes. A queued loader is polled, kept in the loader field and
        // started, which returns true. An empty queue returns false and logs an extra message
        // while the loader field is still null.
        boolean isStartNow = false;
        if (loaderQueue == null) {
            AdLog.debug(TAG, " no loader in list.");
        } else if (loaderQueue.size() > 0) {
            loader = loaderQueue.poll();
            AdLog.info(TAG, loader.config.getNetworkName()
                    + " loads native ad data asap.");
            loader.load();
            isStartNow = true;
        } else {
            AdLog.info(TAG, "in this time no longer available loader in the list.");
            if (loader == null) {
                Log.i(
                        TAG,
                        "Sorry, You publisher hasn't configuration" +
                                " for this you request mediation native advertiser provider.");
            }
        }
        return isStartNow;
    }

    /**
     * Plain holder for one ad's content. Width and height start at 0, and both images are
     * ImageResource objects created up front, so the image getters never hit a null holder even
     * before any setter runs; each drawable stays null until it is set.
     */
    public static class Info {
        private ImageResource coverImage = new ImageResource();
        private ImageResource iconImage = new ImageResource();
        private double rating;
        private String nativeId;
        private String textForBody;
        private String textForTitle;
        private String titleForAction;
        private int nativeType;
        private int adWidth = 0;
        private int adHeight = 0;

        public int getAdHeight(){
            return this.adHeight;
        }

        public int getAdWidth(){
            return this.adWidth;
        }

        public Drawable getCoverImage() {
            return coverImage.getImageDrawable();
        }

        public String getCoverImageUrl() {
            return coverImage.getUrl();
        }

        public Drawable getIconImage() {
            return iconImage.getImageDrawable();
        }

        public String getIconImageUrl() {
            return iconImage.getUrl();
        }

        public String getNativeId() {
            return nativeId;
        }

        public int getNativeType() {
            return nativeType;
        }

        public double getRating() {
            return rating;
        }

        public String getTextForBody() {
            return textForBody;
        }

        public String getTextForTitle() {
            return textForTitle;
        }

        public String getTitleForAction() {
            return titleForAction;
        }

        public void setAdHeight(int adHeight){
            this.adHeight = adHeight;
        }

        public void setAdWidth(int adWidth){
            this.adWidth = adWidth;
        }

        /**
         * The image setters write into the existing ImageResource rather than replacing it, so a
         * URL and a drawable can be set independently on the same image.
         */
        public void setCoverImage(Drawable coverImage) {
            this.coverImage.setImageDrawable(coverImage);
        }

        public void setCoverImageUrl(String coverUrl) {
            this.coverImage.setUrl(coverUrl);
        }

        public void setIconImage(Drawable iconImage) {
            this.iconImage.setImageDrawable(iconImage);
        }

        public void setIconImageUrl(String iconUrl) {
            this.iconImage.setUrl(iconUrl);
        }

        public void setNativeId(String id) {
            nativeId = id;
        }

        public void setNativeType(int type) {
            nativeType = type;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public void setTextForBody(String textDescribe) {
            textForBody = textDescribe;
        }

        public void setTextForTitle(String textTitle) {
            textForTitle = textTitle;
        }

        public void setTitleForAction(String textAction) {
            titleForAction = textAction;
        }
    }

    /**
     * Pairs a drawable with its URL. The URL starts empty and the drawable starts null, so either
     * may be present without the other.
     */
    public static class ImageResource {

        private Drawable imageDrawable;

        private String url = "";

        public ImageResource() {
        }

        public Drawable getImageDrawable() {
            return imageDrawable;
        }

        public String getUrl() {
            return url;
        }

        public void setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
