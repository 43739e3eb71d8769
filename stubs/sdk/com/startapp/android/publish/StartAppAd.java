// Stand-in for the StartApp SDK's StartAppAd: a plain interstitial with nothing to load or show.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd extends Ad {
    private final Context context;

    /** Runs before the activity is attached, so it only keeps the Context. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void showSlider(Activity activity) {
    }

    public void loadAd() {
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean showAd() {
        return false;
    }
}
