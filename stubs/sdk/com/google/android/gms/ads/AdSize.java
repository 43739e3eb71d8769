// Stand-in for the AdMob SDK's AdSize: the one banner size the code asks for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Unlike the SDK's AdSize, this one holds no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
