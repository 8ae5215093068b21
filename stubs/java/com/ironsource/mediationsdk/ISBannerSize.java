// Plain stand-in for the IronSource mediation SDK (an ad service no registry here serves):
// the size of a banner.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
