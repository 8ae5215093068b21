/*
 * Forwards a rewarded ad's full-screen events (dismissed, failed to show, shown) to the owning
 * loader's listener, which may be null, without changing the loader's stored ad.
 */
package com.mibenia.adcore.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedContentCallback(val loader: RewardedAdLoader) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        loader.listener?.onAdClose()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        loader.listener?.onAdError(adError.code, adError.message)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        loader.listener?.onAdShow()
    }
}
