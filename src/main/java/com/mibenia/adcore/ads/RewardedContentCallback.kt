package com.mibenia.adcore.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards full-screen events to the loader's listener. Unlike the interstitial, it neither clears
 * the cached ad nor preloads another.
 */
class RewardedContentCallback(val loader: RewardedAdLoader) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        loader.listener?.onAdClose()
    }

    override fun onAdFailedToShowFullScreenContent(adEror: AdError) {
        super.onAdFailedToShowFullScreenContent(adEror)
        loader.listener?.onAdError(adEror.code, adEror.message)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        loader.listener?.onAdShow()
    }
}
