// Stand-in for the StartApp SDK's entry point: there is no ad service to sign in to, so init keeps nothing.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
