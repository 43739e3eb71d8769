/*
 * Turns a loaded native content ad into a new MediationNativeAd.Info on the adapter. It copies the
 * first image, the logo and the body, advertiser and call-to-action text, then reports the native
 * data and then the load to the callback.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.ucweb.union.ads.mediation.MediationNativeAd;
import com.ucweb.union.ads.mediation.internal.advertiser.NativeAdCallback;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

import java.util.Iterator;

final class NativeContentListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdmobAdapter adapter;
    final NativeAdCallback callback;

    NativeContentListener(AdmobAdapter adapter, NativeAdCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd content) {
        AdLog.debug(AdmobAdapter.TAG, " Native Content Ad is loaded ...");
        // A new Info is made for each load, so values from an earlier ad do not carry over.
        adapter.nativeInfo = new MediationNativeAd.Info();
        adapter.nativeInfo.setNativeType(MediationNativeAd.NATIVE_IS_CONTENT_AD);
        // only the first image is used as cover
        Iterator<NativeAd.Image> images = content.getImages().iterator();
        if (images.hasNext()) {
            NativeAd.Image item = images.next();
            // A null first image leaves the cover unset.
            if (item != null) {
                adapter.nativeInfo.setCoverImage(item.getDrawable());
            }
        }

        // A missing logo leaves the icon unset.
        if (content.getLogo() != null) {
            adapter.nativeInfo.setIconImage(content.getLogo().getDrawable());
        }

        adapter.nativeInfo.setTextForBody(content.getBody().toString());
        // For content ads the advertiser name fills the title slot.
        adapter.nativeInfo.setTextForTitle(content.getAdvertiser().toString());
        adapter.nativeInfo.setTitleForAction(content.getCallToAction().toString());

        // The native data is delivered before onAdLoaded fires.
        callback.onNativeAdLoaded(adapter, adapter.nativeInfo);
        callback.onAdLoaded(adapter);
    }
}
