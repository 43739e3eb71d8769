/*
 * Stores the cover bitmap for a loaded Facebook native ad on the adapter's shared native info. It
 * then counts down the pending-image counter it shares with the icon callback and ImageLoadTask,
 * and whichever callback brings that counter to zero reports the finished native ad to the
 * mediation callback.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.util.BitmapLoadTask;

final class CoverLoadCallback implements BitmapLoadTask.OnBitmapLoadedListener {
    final FacebookAdapter.NativeAdListener listener;
    final int[] pendingCount;

    CoverLoadCallback(FacebookAdapter.NativeAdListener listener,  int[] pendingCount){
        this.listener = listener;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AdLog.log(FacebookAdapter.TAG, "FacebookAdapter::onAdLoaded___onCoverLoaded");
        if (bitmap != null) {
            // A null bitmap leaves the cover image unset but still counts down below, so a failed
            // cover download does not stop the report.
            this.listener.adapter.nativeInfo.setCoverImage(new BitmapDrawable(bitmap));
        }
        // The counter is a one-element array so all three objects change the same value; with icon
        // and cover both requested it goes 2 → 1 → 0.
        this.pendingCount[0] = this.pendingCount[0] - 1;
        if (this.pendingCount[0] == 0) {
            this.listener.listener.onNativeAdLoaded(this.listener.adapter, this.listener.adapter.nativeInfo);
        }
    }
}
