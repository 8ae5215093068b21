package com.mibenia.adcore.listener

/**
 * Load, show, click and close notices only, with no error or gating callback.
 */
interface AdEventListener {
    fun onAdLoaded()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
}
