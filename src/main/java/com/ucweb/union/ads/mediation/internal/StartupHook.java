/*
 * Hooks app lifecycle events. On startup it queues one stat entry for the SDK startup. On ready it
 * posts a StartTask for its own GpTracker through BaseInitializer, so tracker setup does not run
 * inside the lifecycle callback.
 */
package com.ucweb.union.ads.mediation.internal;

import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.app.AppLifecycle;
import com.ucweb.union.ads.mediation.internal.logger.StatReporter;

public final class StartupHook implements AppLifecycle {
    private final GpTracker gpTracker = new GpTracker();  // Gp 打点

    // APP 启动打点
    @Override
    public final void onStartup() {
        StatReporter.StatEntry entry = new StatReporter.StatEntry();
        entry.type = 1;
        entry.logKey = "ws5tC4dhMRKlXsq4umudRa";
        entry.action = "sdk_startup";
        StatReporter.getInstance().enqueue(entry);
    }

    // 初始化 Google Play Tracker
    @Override
    public final void onReady() {
        BaseInitializer.post(new StartTask(this.gpTracker));
    }
}
