/*
 * Click handler set on the call-to-action view for native format 2; a tap calls the adapter's
 * show(), which sends the native click broadcast.
 */
package com.ucweb.union.ads.mediation.internal.adapter;

import android.view.View;

final class CtaClickListener implements View.OnClickListener {
    final FacebookAdapter adapter;

    CtaClickListener(FacebookAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.show();
    }
}
