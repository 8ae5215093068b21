// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// what a banner or native ad load reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
