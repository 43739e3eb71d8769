// Stand-in for the AdMob SDK's native ad base: the images and texts both native formats share, made from the unit id.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    final String adUnitId;
    final Image icon;
    private final List<Image> images;

    NativeAd(String adUnitId, Drawable icon, Drawable cover) {
        this.adUnitId = adUnitId;
        this.icon = new Image(icon);
        // Always exactly one image here; the SDK's list can hold several.
        this.images = Collections.singletonList(new Image(cover));
    }

    public List<Image> getImages() {
        return images;
    }

    public CharSequence getBody() {
        return adUnitId + " body";
    }

    public CharSequence getCallToAction() {
        return adUnitId + " action";
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
