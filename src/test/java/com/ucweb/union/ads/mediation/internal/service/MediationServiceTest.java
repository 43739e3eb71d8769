package com.ucweb.union.ads.mediation.internal.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.data.dao.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MediationServiceTest {
    private static final String PUB = "YOUR_AD_PLACEMENT_ID";

    /**
     * A fetch stores one row per served config, so the row count tells whether the tracker stub
     * was asked again.
     */
    @Test
    public void configsAreCachedPerPubUntilTheyExpire() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.fresh(app);
        AdsBootstrap.start(app);

        // The second load of the same pub must come from the cache: the row count staying at 3
        // shows no new fetch.
        assertEquals(3, load(PUB));
        assertEquals(3, rows(PUB));
        assertEquals(3, load(PUB));
        assertEquals(3, rows(PUB));
        assertEquals(2, load("fallthrough_pub"));
        // A served entry that is not an object is skipped.
        assertEquals(1, load("mixed_pub"));

        // An expiry one unit before now makes every cached row of the pub stale. The next load
        // then fetches again and adds 3 fresh rows beside the old ones, hence 6.
        ContentValues expired = new ContentValues();
        expired.put("expire", TimeUtils.getTime() - 1);
        db().update("unionmediationconfig", expired, "unionpub = ?", new String[]{PUB});
        assertEquals(3, load(PUB));
        assertEquals(6, rows(PUB));
    }

    /**
     * Inits a service for the pub as an ad load does; returns the number of configs it hands over.
     */
    private static int load(String pub) throws Exception {
        final MediationAdRequest request = MediationAdRequest.build(pub);
        // The callback may run off the test thread, so the count is atomic and the test waits for
        // it to reach one.
        final AtomicInteger calls = new AtomicInteger();
        final MediationService service = MediationServiceManager.getService(request, new LoadCallback() {
            @Override
            public void onConfigLoaded() {
                calls.incrementAndGet();
            }
        });
        service.init(request);
        TestSdk.await("configs of " + pub, new TestSdk.Condition() {
            @Override
            public boolean holds() {
                return calls.get() == 1;
            }
        });
        // Read only after the callback, once the service holds the configs.
        return service.getAdConfigs(request).size();
    }

    private static int rows(String pub) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db(), "unionmediationconfig", "unionpub = ?", new String[]{pub});
    }

    private static SQLiteDatabase db() {
        return ServiceLocator.get(Database.class).getWritableDatabase();
    }
}
