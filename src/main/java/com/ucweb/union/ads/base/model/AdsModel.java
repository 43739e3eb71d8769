package com.ucweb.union.ads.base.model;

import com.ucweb.union.data.PreferencesHolder;

/**
 * The library's preferences (file "union_ads"); one instance, through ServiceLocator.
 */
public class AdsModel extends PreferencesHolder {

    protected AdsModel() {
        // Every AdsModel reads and writes the same "union_ads" preferences file.
        super("union_ads");
    }
}
