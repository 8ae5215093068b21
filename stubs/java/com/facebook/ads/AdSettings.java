// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// the SDK settings; there are no test ads to mark devices for.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
