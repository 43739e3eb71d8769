// Stand-in for the Audience Network SDK's AdSettings: test devices only matter to the real network, so none is kept.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
