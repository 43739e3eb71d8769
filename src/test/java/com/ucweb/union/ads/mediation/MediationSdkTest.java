package com.ucweb.union.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.mediation.internal.logger.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {

    /**
     * The library job: start starts the GP tracker from the manifest's gp_tracker_key, whose config
     * names the slot whose link resolves to the stored referrer, and queues the startup stat, which
     * the stat thread's next pass sends to the tracker.
     */
    @Test
    public void startResolvesGpReferrerAndSendsStartupStat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.fresh(app);
        // Without the reset, events and a stale worker left by earlier tests could hold back or
        // crowd this test's startup stat.
        Stats.reset();
        StubServer.logs.clear();

        // Taken before start, so the expiry, counted from a later moment, still floors to 72 hours
        // and not 71.
        long start = System.currentTimeMillis();
        MediationSdk.start(app);

        final SharedPreferences prefs = app.getSharedPreferences("union_ads", Context.MODE_PRIVATE);
        // The referrer is stored while start runs on, so the test waits for it to appear.
        TestSdk.await("gp_referrer", new TestSdk.Condition() {
            @Override
            public boolean holds() {
                return prefs.contains("gp_referrer");
            }
        });
        assertTrue(prefs.getBoolean("pref#GP^Tracker&State", false));
        assertEquals("utm_source=stub&utm_medium=tracker&utm_campaign=gp_slot_1", prefs.getString("gp_referrer", null));
        // A referrer found at the end of the link lives for the tracker's 72 hours.
        assertEquals(72, (prefs.getLong("gp_referrer_expiry", 0) - start) / 3600000L);

        Stats.runPass();
        assertTrue(Stats.sentActions().contains("sdk_startup"));
    }
}
