package au.gp;

import au.gp.internal.model.ReferrerInfo;
import au.gp.internal.referrer.task.ReferrerResolver;
import au.gp.internal.statistic.GpTrackerStatistic;

import com.ucweb.union.ads.base.model.AdsModel;
import com.ucweb.union.base.lang.ResultListener;
import com.ucweb.union.base.pattern.ServiceLocator;

// Google Play tracker: resolves the install referrer of a slot's tracking link.
public final class GPTrackerSdk {

    /**
     * Base of the tracking link; the slot id and the statistic's text are appended as further
     * query parameters.
     */
    private static final String TRACK_URL = "http://tracker.example/index.php?service=TrackService";

    // Started by the mediation library (by reflection) when the tracker is enabled for the slot.
    public static void internalStart(String slotId, boolean isGoogleService) {
        ReferrerInfo model = new ReferrerInfo();
        model.url = TRACK_URL + "&slot=" + slotId + "&content=" + new GpTrackerStatistic(slotId).toString();

        // The found referrer and its expiry go into the library preferences under "gp_referrer"
        // and "gp_referrer_expiry".
        ReferrerResolver resolver = new ReferrerResolver(model, new ResultListener<ReferrerInfo>() {
            @Override
            public void onResult(ReferrerInfo result) {
                ServiceLocator.get(AdsModel.class).getPreferences().edit()
                        .putString("gp_referrer", result.referrer)
                        .putLong("gp_referrer_expiry", result.expiry)
                        .commit();
            }
        });
        // Resolving follows the link's redirects over the network, so it runs on its own named
        // thread and not the caller's.
        new Thread(resolver, "GPTracker").start();
    }
}
