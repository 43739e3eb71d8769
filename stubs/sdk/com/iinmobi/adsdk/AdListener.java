// Stand-in for the Union (iinmobi) ad SDK's AdListener: the ad events, each a no-op until overridden.
package com.iinmobi.adsdk;

import android.os.Message;

public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked(Message message) {
    }

    public void onAdPlay(Message message) {
    }

    public void onAdClosed() {
    }
}
