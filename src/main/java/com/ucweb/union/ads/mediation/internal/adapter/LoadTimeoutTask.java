/*
 * Runs 20 seconds after a Facebook native load starts. It sends a no-fill error with a null ad
 * through the once-listener, which drops it if the SDK has already answered, and then clears the
 * adapter's static enabled flag either way.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.facebook.ads.AdError;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class LoadTimeoutTask implements Runnable {
    final FacebookAdapter.LoadOnceAdListener listener;

    final FacebookAdapter adapter;

    LoadTimeoutTask(FacebookAdapter adapter, FacebookAdapter.LoadOnceAdListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdLog.log(FacebookAdapter.TAG, "Timeout");
        listener.onError(null, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for Timeout "));
        FacebookAdapter.setEnabled(false);
    }
}
