package au.gp.internal.referrer.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import au.gp.internal.model.ReferrerInfo;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;
import com.ucweb.union.base.lang.ResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The Play Store link at the end of gp_slot_1's redirects gives its referrer (see MediationSdkTest);
 * these are the links that give none.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerResolverTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the process-wide core so modules from earlier tests do not survive into this
        // start.
        TestSdk.fresh(app);
        AdsBootstrap.start(app);
    }

    /**
     * gp_slot_far redirects 20 times; the resolver gives up after more than 15.
     */
    @Test
    public void redirectLimitEndsWithoutReferrer() throws Exception {
        // Taken before resolving, so expiry minus start is never less than the resolver's own
        // delay.
        long start = System.currentTimeMillis();
        ReferrerInfo info = resolve("gp_slot_far");
        assertEquals("", info.referrer);
        // The chain stops at the first redirect past 15, so 16 are counted, not the 20 the slot
        // offers.
        assertEquals(16, info.redirectCount);
        // Whole days by integer division. An expiry 100 days after a resolve that took under a day
        // gives exactly 100.
        assertEquals(100, (info.expiry - start) / (24 * 3600000L));
    }

    /**
     * An unknown slot answers 404: an error, retried after an hour.
     */
    @Test
    public void failedLinkGivesNoReferrerForAnHour() throws Exception {
        long start = System.currentTimeMillis();
        ReferrerInfo info = resolve("no_such_slot");
        assertEquals("", info.referrer);
        // An expiry one hour after the resolve, measured from a start under a minute earlier,
        // gives 60 whole minutes.
        assertEquals(60, (info.expiry - start) / 60000L);
    }

    /**
     * Resolves the slot's tracker link and waits up to ten seconds for the listener. The
     * AtomicReference carries the result from whichever thread calls back.
     */
    private static ReferrerInfo resolve(String slot) throws Exception {
        ReferrerInfo info = new ReferrerInfo();
        info.url = "http://tracker.example/index.php?service=TrackService&slot=" + slot;
        final AtomicReference<ReferrerInfo> result = new AtomicReference<ReferrerInfo>();
        new ReferrerResolver(info, new ResultListener<ReferrerInfo>() {
            @Override
            public void onResult(ReferrerInfo resolved) {
                result.set(resolved);
            }
        }).run();
        TestSdk.await("referrer of " + slot, new TestSdk.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
        return result.get();
    }
}
