package com.ucweb.union.net.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class UserAgentsTest {

    @Test
    public void startTakesTheWebViewUserAgent() throws Exception {
        String agent = "Mozilla/5.0 (Linux; Android 15; test device) Mobile Safari/537.36";
        // Set before start, which is where the agent is taken from the WebView settings.
        ShadowWebSettings.setDefaultUserAgent(agent);
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.fresh(app);

        AdsBootstrap.start(app);

        assertEquals(agent, UserAgents.getUserAgent());
    }
}
