// Stand-in for the Union (iinmobi) ad SDK's entry point: nothing to start; makes the interstitials.
package com.iinmobi.adsdk;

import android.app.Activity;
import android.content.Context;

import com.iinmobi.adsdk.view.PictureAdDialog;

public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }

    public void activityStart(Activity activity) {
    }

    /** The interstitial starts loading at once and reports to the listener on the main looper. */
    public PictureAdDialog createInterstitialAd(String placementId, AdListener listener) {
        return new PictureAdDialog(placementId, listener);
    }
}
