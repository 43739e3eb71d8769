package com.ucweb.union.net;

import com.ucweb.union.base.app.AppLifecycle;
import com.ucweb.union.net.util.UserAgents;

/**
 * The network module: loads the user agent at startup.
 */
public final class NetworkModule implements AppLifecycle {

    @Override
    public void onStartup() {
        // Runs at startup, so the user agent is ready before any module's onReady.
        UserAgents.init();
    }

    @Override
    public void onReady() {
        // nothing to do
    }
}
