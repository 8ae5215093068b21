// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// the show events of a full-screen ad (never sent here, since no ad loads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
