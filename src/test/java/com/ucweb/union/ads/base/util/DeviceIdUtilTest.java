package com.ucweb.union.ads.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilTest {

    /**
     * The first call stores the device id and its time in the library's preferences; later calls
     * build on that stored id.
     */
    @Test
    public void localUidIsKeptAcrossCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.fresh(app);
        AdsBootstrap.start(app);
        // The library's own preferences file, read directly to see what getLocalUid stored.
        SharedPreferences prefs = app.getSharedPreferences("union_ads", Context.MODE_PRIVATE);

        String first = DeviceIdUtil.getLocalUid();
        // Read between the two calls, so the second call must leave the stored value unchanged.
        String stored = prefs.getString("local_uid", "");
        DeviceIdUtil.getLocalUid();

        // The stored value must begin with the prepared device's id. The returned uid is checked
        // only for its shape: 32 lowercase hex characters.
        assertTrue(stored, stored.startsWith("358240051111110"));
        assertEquals(stored, prefs.getString("local_uid", ""));
        assertTrue(first, first.matches("[0-9a-f]{32}"));
    }
}
