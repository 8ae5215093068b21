package com.mibenia.adcore.listener

/**
 * canShow is asked before a load starts. Returning false stops the load with error -1.
 */
interface AdListener2 {
    fun canShow(): Boolean
    fun onAdClick()
    /**
     * code -1: loading is limited or the loader could not be created
     *
     * code -10000: the context is not an Activity
     */
    fun onAdError(code: Int?, msg: String?)
    fun onAdLoaded()
    fun onAdShow()
    fun onAdClose()
    fun onAdDestroy()
}
