/*
 * Starts the bitmap downloads for a Facebook native ad and counts each one it starts in the
 * counter shared with the bitmap callbacks. The icon is always requested, and the cover only when
 * the mediation request asks for extra resources, so the counter reaches 1 or 2.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.util.BitmapLoadTask;

final class ImageLoadTask implements Runnable {
    final BitmapLoadTask iconLoader;
    final int[] pendingCount;
    final BitmapLoadTask coverLoader;

    final FacebookAdapter.NativeAdListener listener;

    ImageLoadTask(FacebookAdapter.NativeAdListener listener, BitmapLoadTask iconLoader, int[] pendingCount, BitmapLoadTask coverLoader){
        this.listener = listener;
        this.iconLoader = iconLoader;
        this.pendingCount = pendingCount;
        this.coverLoader = coverLoader;
    }

    @Override
    public void run() {
        AdLog.log(FacebookAdapter.TAG, "FacebookAdapter::requestIcon");
        this.iconLoader.execute(new String[]{this.listener.adapter.nativeAd.getAdIcon().getUrl()});
        this.pendingCount[0] = this.pendingCount[0] + 1;
        // Without extra resources, the info is reported with a cover URL but no cover image.
        if (this.listener.mRequest.getRequestExtraResource()) {
            AdLog.log(FacebookAdapter.TAG, "FacebookAdapter::requestCover");
            this.coverLoader.execute(new String[]{this.listener.adapter.nativeAd.getAdCoverImage().getUrl()});
            this.pendingCount[0] = this.pendingCount[0] + 1;
        }
    }
}
