// Stand-in for the Audience Network SDK's AdSize: the one banner size the code asks for.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
