// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// a native ad; no NativeAd is ever handed out, since every native load ends with NO_FILL.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
