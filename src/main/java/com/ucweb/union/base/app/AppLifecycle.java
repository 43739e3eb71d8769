package com.ucweb.union.base.app;

/**
 * A module of the SDK: every module gets onStartup(), then, once all have started, onReady().
 */
public interface AppLifecycle {

    void onStartup();

    /**
     * Called only after onStartup has run on every module.
     */
    void onReady();
}
