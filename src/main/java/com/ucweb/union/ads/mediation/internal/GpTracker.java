package com.ucweb.union.ads.mediation.internal;

import android.content.pm.ApplicationInfo;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdRequestException;
import com.ucweb.union.ads.mediation.internal.service.AdServiceException;
import com.ucweb.union.ads.mediation.internal.service.LoadCallback;
import com.ucweb.union.ads.mediation.internal.service.MediationService;
import com.ucweb.union.ads.mediation.internal.service.MediationServiceManager;
import com.ucweb.union.base.app.AppHolder;
import com.ucweb.union.base.util.PackageUtil;

public final class GpTracker {
    MediationService tracker;     // current tracker service
    int state;                    // tracker state: 1 reset, 2 start, 3 stop, 0 nothing pending
    boolean busy;                 // tracker start flag

    // tracker ad request callback
    private final LoadCallback callback = new TrackerCallback(this);

    /**
     * Returns 1 only when the service was obtained and initialised; callers stop their step loop
     * on 1 and wait for the load callback. On any failure it queues state 3 so the loop runs a
     * stop step next and clears busy.
     */
    final int startTracker() {
        int result = 0;    // 1 once the tracker service is started

        // load tracker ad params
        MediationAdRequest request = loadRequest("gp_tracker_key");
        if (request == null) {
            state = 3;
        } else {
            try {
                tracker = MediationServiceManager.getService(request, callback);
                tracker.init(request);
                result = 1;
            } catch (AdServiceException exception) {
                state = 3;
            }
        }

        return result;
    }

    /**
     * Reads a request spec from the manifest meta-data under key and builds it. Returns null when
     * the application info, its meta-data or the key is absent, or when the value fails to parse;
     * no exception escapes.
     */
    private static MediationAdRequest loadRequest(String key) {
        // get value from manifest meta data
        String data = null;
        try {
            final ApplicationInfo info = PackageUtil.getApplicationInfo(AppHolder.getContext());
            if (info != null) {
                data = info.metaData.getString(key);
            }
        } catch (Exception error) {
            // missing meta data: no request
        }

        // parse value
        if (data != null) {
            try {
                return MediationAdRequest.build(data);
            } catch (MediationAdRequestException exception) {
                // invalid meta data: no request
            }
        }
        return null;
    }
}
