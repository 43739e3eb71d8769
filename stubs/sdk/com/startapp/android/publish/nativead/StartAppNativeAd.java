// Stand-in for the StartApp SDK's StartAppNativeAd: loads nothing, so its list of native ads stays empty.
package com.startapp.android.publish.nativead;

import android.content.Context;

import java.util.ArrayList;

public class StartAppNativeAd {
    private final Context context;
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

    /** Runs before the activity is attached, so it only keeps the Context. */
    public StartAppNativeAd(Context context) {
        this.context = context;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
