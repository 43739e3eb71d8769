/*
 * Impression listener set on Facebook banners. It only writes the ad's string form to the log
 * under the adapter tag and reports nothing to the mediation layer.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;
import com.ucweb.union.ads.mediation.internal.util.AdLog;

final class FacebookImpressionListener implements ImpressionListener {
    final FacebookAdapter adapter;

    FacebookImpressionListener(FacebookAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        AdLog.log(FacebookAdapter.TAG, ad.toString());
    }
}
