// Stand-in for the Union (iinmobi) ad SDK's native ad base: its images are links for the app to fetch, with no drawable yet.
package com.iinmobi.adsdk.domain;

import android.graphics.drawable.Drawable;

public class NativeAd {
    NativeAd() {
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public Drawable getDrawable() {
            return null;
        }

        public String getUrl() {
            return url;
        }
    }
}
