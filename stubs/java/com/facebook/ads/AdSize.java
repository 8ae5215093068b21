// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// the size of a banner.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
