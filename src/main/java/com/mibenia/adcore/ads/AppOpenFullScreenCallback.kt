package com.mibenia.adcore.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards full-screen events of one app open ad to its manager's listener.
 */
internal class AppOpenFullScreenCallback(val manager: AppOpenAdManager): FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null
        manager.listener?.onAdClose()
    }

    /**
     * appOpenAd stays set here, so showAd can try again while the ad is still fresh.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        // Called when fullscreen content failed to show.
        manager.listener?.onAdError(adError?.code,adError?.message)
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
       manager.listener?.onAdShow()
    }

}
