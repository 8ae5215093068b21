// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// what an interstitial reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
