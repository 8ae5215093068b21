// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// what a full-screen ad load reports: the ad, or the error it failed with.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
