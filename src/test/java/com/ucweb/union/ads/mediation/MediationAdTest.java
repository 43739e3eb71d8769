package com.ucweb.union.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserBannerCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.AdvertiserInterstitialCallback;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.loader.BannerLoader;
import com.ucweb.union.ads.mediation.internal.loader.InterstitialLoader;
import com.ucweb.union.ads.mediation.internal.loader.NativeLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ads load through the network stand-ins from the configs the tracker stub serves for their pub:
 * YOUR_AD_PLACEMENT_ID lists facebook first, fallthrough_pub a facebook placement that cannot fill,
 * then admob.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdTest {
    private Activity activity;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The core is reset after the activity is built, and the SDK then starts with that
        // activity.
        TestSdk.fresh(activity.getApplication());
        AdsBootstrap.start(activity);
    }

    @Test
    public void interstitialLoadsFromFirstNetworkAndShows() throws Exception {
        MediationInterstitial ad = new MediationInterstitial(activity);
        ad.setAdListener(events);
        ad.loadAd(MediationAdRequest.build("YOUR_AD_PLACEMENT_ID"));

        // Waits, idling the main looper, until at least one event is recorded.
        events.await(1);
        assertEquals("facebook", ad.loader.adapter.getName());
        // show() delivers opened and closed before it returns, so no wait is needed.
        ad.show();
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events.list);
    }

    @Test
    public void failingNetworkFallsThroughToNextLoader() throws Exception {
        MediationInterstitial ad = new MediationInterstitial(activity);
        ad.setAdListener(events);
        ad.loadAd(MediationAdRequest.build("fallthrough_pub"));

        events.await(1);
        // The facebook placement's failure is not passed to the app; only admob's load is heard.
        assertEquals(Arrays.asList("loaded"), events.list);
        assertEquals("admob", ad.loader.adapter.getName());
    }

    @Test
    public void bannerLoadsIntoItsFrameAndShows() throws Exception {
        MediationAdView ad = new MediationAdView(activity);
        ad.setAdListener(events);
        ad.loadAd(MediationAdRequest.build("YOUR_AD_PLACEMENT_ID"));

        events.await(1);
        assertEquals(Arrays.asList("loaded"), events.list);
        // The loaded container is the frame's first child, and the view stays invisible until
        // show().
        assertSame(ad.container, ad.frameLayout.getChildAt(0));
        assertEquals(View.INVISIBLE, ad.getVisibility());
        ad.show();
        // The visibility change is posted work, so idle before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(Arrays.asList("loaded", "opened"), events.list);
    }

    /**
     * The failing facebook loader hands over to admob, whose native adapter binds the relate view.
     */
    @Test
    public void nativeAdFallsThroughToAdmob() throws Exception {
        MediationNativeAd ad = new MediationNativeAd(activity);
        ad.setRelateView(new MediationNativeAdView(activity) {
        });
        ad.setAdListener(events);
        ad.loadAd(MediationAdRequest.build("fallthrough_pub"));

        events.await(1);
        assertEquals(Arrays.asList("loaded"), events.list);
        assertEquals("admob", ad.getAdvertiserProvider());
        MediationNativeAd.Info info = ad.getNativeAdInfo();
        assertEquals("admob_unit_2 title", info.getTextForTitle());
        assertNotNull(info.getCoverImage());
        assertNotNull(info.getIconImage());
    }

    /**
     * A native adapter that throws while starting (a union adapter given no loader) ends the load
     * in an error for the app.
     */
    @Test
    public void nativeAdapterThatThrowsEndsInAnError() throws Exception {
        MediationNativeAd nativeAd = new MediationNativeAd(activity);
        nativeAd.setAdListener(events);
        NativeLoader loader = new NativeLoader(nativeAd);
        // Wired by hand: a union adapter with no loader of its own, a union config, and the ad's
        // own callback, so the error reaches events.
        loader.nativeAdvertiser = new UnionAdapter();
        loader.config = new AdConfig("union", "union_placement_1", 1, 0, 0);
        loader.callback = (NativeAdCallback) nativeAd.advertiserListener;
        loader.load();
        // The error arrives before load() returns, so no wait is needed.
        assertEquals(Arrays.asList("error 1002"), events.list);
    }

    /**
     * The union adapter loads its reused banner and a new interstitial each time it is asked.
     */
    @Test
    public void unionAdapterLoadsBannerAndInterstitialAgain() throws Exception {
        UnionAdapter union = new UnionAdapter();
        AdConfig config = new AdConfig("union", "union_placement_1", 1, 0, 0);
        MediationAdView banner = new MediationAdView(activity);
        banner.setAdListener(events);
        MediationInterstitial interstitial = new MediationInterstitial(activity);
        interstitial.setAdListener(events);
        for (int i = 1; i <= 2; i++) {
            // The same adapter is used in both rounds. Each round adds one banner and one
            // interstitial event, hence the wait for 2 * i.
            union.loadAd((AdvertiserBannerCallback) banner.advertiserHandler, activity, config, null);
            union.loadAd((AdvertiserInterstitialCallback) interstitial.advertiserListener, activity, config, null);
            events.await(2 * i);
        }
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded"), events.list);
        // The banner view is one instance across both rounds, and it sits as the frame's first
        // child.
        assertSame(union.getBannerView(), banner.frameLayout.getChildAt(0));
    }

    /**
     * A network error (1000) ends the load: the queued loader is not started and the app hears
     * the network error.
     */
    @Test
    public void networkErrorStopsInterstitialAndBannerLoads() throws Exception {
        MediationInterstitial interstitial = new MediationInterstitial(activity);
        interstitial.setAdListener(events);
        interstitial.request = MediationAdRequest.build("fallthrough_pub");
        // The request is set and a loader queued, as a load in progress leaves them. NETWORK_ERROR
        // must end the load instead of starting the queued loader.
        interstitial.loaderQueue.offer(new InterstitialLoader(interstitial));
        ((AdvertiserInterstitialCallback) interstitial.advertiserListener).onAdFailedToLoad(null, MediationAdError.NETWORK_ERROR);

        MediationAdView banner = new MediationAdView(activity);
        banner.setAdListener(events);
        banner.request = MediationAdRequest.build("fallthrough_pub");
        banner.loaderQueue.offer(new BannerLoader(banner));
        ((AdvertiserBannerCallback) banner.advertiserHandler).onAdFailedToLoad(null, MediationAdError.NETWORK_ERROR);

        // Both errors arrive synchronously and in order.
        assertEquals(Arrays.asList("error 1000", "error 1000"), events.list);
        // Neither the current loader nor the queued one may remain.
        assertNull(interstitial.loader);
        assertTrue(interstitial.loaderQueue.isEmpty());
        assertNull(banner.loader);
        assertTrue(banner.loaderQueue.isEmpty());
    }

    /**
     * The app's listener: records what it hears.
     */
    static final class Events implements MediationAdListener {
        final List<String> list = new ArrayList<String>();

        /**
         * Waits for at least count events. Whole-list checks afterwards still catch any extra
         * event.
         */
        void await(final int count) throws Exception {
            TestSdk.await(count + " ad events", new TestSdk.Condition() {
                @Override
                public boolean holds() {
                    return list.size() >= count;
                }
            });
        }

        @Override
        public void onAdClicked(MediationAd ad) {
            list.add("clicked");
        }

        @Override
        public void onAdClosed(MediationAd ad) {
            list.add("closed");
        }

        @Override
        public void onAdError(MediationAd ad, MediationAdError error) {
            list.add("error " + error.getErrorCode());
        }

        @Override
        public void onAdLoaded(MediationAd ad) {
            list.add("loaded");
        }

        @Override
        public void onAdOpened(MediationAd ad) {
            list.add("opened");
        }
    }
}
