/*
 * Handles the tracker service's config-loaded notification. When exactly one ad config comes back,
 * it saves the config's enabled flag in the ads preferences and, if the config is enabled and has
 * a placement id, calls the tracker SDK's start method by reflection. In every case it then drops
 * the service and posts a ResumeTask, which clears the busy flag.
 */
package com.ucweb.union.ads.mediation.internal;

import com.ucweb.union.ads.base.model.AdsModel;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.base.util.ReflectUtil;
import com.ucweb.union.base.util.StringUtils;

import java.util.ArrayList;

final class TrackerCallback implements LoadCallback {
    final GpTracker owner;
    TrackerCallback(GpTracker owner) {this.owner = owner;}

    @Override
    public final void onConfigLoaded() {
        // 获取返回的 ad
        final ArrayList<AdConfig> ads = this.owner.tracker.getAdConfigs(this.owner.tracker.request);
        // Zero configs or several configs skip both the preference write and the SDK start, but
        // still run the cleanup below.
        if (ads.size() == 1) {
            // 获取 ad 配置
            final AdConfig config = ads.get(0);
            final boolean enabled = config.isEnabled();
            // Any non-zero ad format is passed to the SDK as true.
            final boolean isGoogleService = config.getAdFormat() != 0;

            // 记录本次状态
            ServiceLocator.get(AdsModel.class)
                          .getPreferences().edit()
                          .putBoolean("pref#GP^Tracker&State", enabled)
                          .commit();

            // 恢复 tracker
            if (enabled && !StringUtils.isEmpty(config.getPlacementId()))
                ReflectUtil.invokeStatic("au.gp.GPTrackerSdk", "internalStart", new Class[]{String.class, Boolean.TYPE}, config.getPlacementId(), isGoogleService);
        }

        // dispose tracker service
        this.owner.tracker = null;

        // post the finishing step
        BaseInitializer.post(new ResumeTask(this));
    }
}
