package com.mibenia.adcore.listener

/**
 * Load, show, error and close notices only, with no gating callback.
 */
interface AdEventListener {
    fun onAdLoaded()
    fun onAdShow()
    fun onAdError()
    fun onAdClose()
}
