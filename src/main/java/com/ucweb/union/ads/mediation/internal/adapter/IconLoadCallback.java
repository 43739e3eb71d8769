/*
 * Stores the icon bitmap for a Facebook native ad on the adapter's native info and counts down the
 * shared pending-image counter. When the counter reaches zero, either because only the icon was
 * requested or because the cover finished first, it reports the native ad as loaded.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.util.BitmapLoadTask;

final class IconLoadCallback implements BitmapLoadTask.OnBitmapLoadedListener {
    final FacebookAdapter.NativeAdListener listener;
    final int[] pendingCount;

    IconLoadCallback(FacebookAdapter.NativeAdListener listener, int[] pendingCount){
        this.listener = listener;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AdLog.log(FacebookAdapter.TAG, "FacebookAdapter::onAdLoaded___onIconLoaded");
        // A null bitmap still counts down, so a failed icon download does not block the report.
        if (bitmap != null) {
            this.listener.adapter.nativeInfo.setIconImage(new BitmapDrawable(bitmap));
        }
        this.pendingCount[0] = this.pendingCount[0] - 1;
        if (this.pendingCount[0] == 0) {
            this.listener.listener.onNativeAdLoaded(this.listener.adapter, this.listener.adapter.nativeInfo);
        }
    }
}
