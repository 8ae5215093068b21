/*
 * Drives IronSource interstitials through the static IronSource API, whose listener is registered
 * when the loader is built. startLoadAd either resets and loads at once for a preload, or first
 * lets startLoad refuse, show a ready ad, or skip while a load runs. isLoading is set before each
 * request and cleared by the ready and failure callbacks. On ready the ad is shown at once if
 * adLoadInfo.isEnabled, and after a close the next ad is preloaded. The overrides log and send
 * Firebase events, and a click also records into ClickLimit.
 */
package com.mibenia.adcore.ironsource

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

/**
 * 插屏改器
 */
@Suppress("MemberVisibilityCanBePrivate")
class IronSourceInterstitial(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdListener2
) : BaseAdLoader(context, adLoadInfo, listener) {

    // 在属性初始化中通过 this@ 访问基类的 listener / adLoadInfo，而不是构造参数
    private val interstitialListener: InterstitialListener = object : InterstitialListener {
        // Clears isLoading so startLoad takes new requests, and shows the ad right away when
        // enabled, so one startLoadAd call can end in a show.
        override fun onInterstitialAdReady() {
            isLoading = false
            this@IronSourceInterstitial.listener?.onAdLoaded()
            if (this@IronSourceInterstitial.adLoadInfo.isEnabled) showAd(this@IronSourceInterstitial.adLoadInfo.container)
            //得到广告
        }

        // Clearing isLoading lets the next startLoad reach loadInterstitial instead of returning
        // true as if a load were still running; a null error gives null code and message.
        override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
            isLoading = false
            this@IronSourceInterstitial.listener?.onAdError(error?.errorCode, error?.errorMessage)
        }

        override fun onInterstitialAdOpened() {}
        override fun onInterstitialAdClosed() {
            this@IronSourceInterstitial.listener?.onAdClose()
            // After a close, the next ad is preloaded. Passing isPreload = true skips the canShow
            // and Play Store checks in startLoad.
            startLoadAd(true)
        }

        override fun onInterstitialAdShowSucceeded() {
            this@IronSourceInterstitial.listener?.onAdShow()
        }

        // Show failures go to the listener through onAdError, the same path as load failures.
        override fun onInterstitialAdShowFailed(error: IronSourceError?) {
            this@IronSourceInterstitial.listener?.onAdError(error?.errorCode, error?.errorMessage)
        }

        override fun onInterstitialAdClicked() {
            this@IronSourceInterstitial.listener?.onAdClick()
        }
    }

    init {
        // This depends on interstitialListener being declared above it, because property
        // initialisers and init blocks run in declaration order.
        IronSource.setInterstitialListener(interstitialListener)
    }


    companion object InterstitialFactory {
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdListener2
        ): IronSourceInterstitial {
            return IronSourceInterstitial(context, adLoadInfo, listener)
        }
    }

    /**
     * 广告加载失败时回调
     */
    override fun onAdError(errorCode: Int?, errorMsg: String?) {
        super.onAdError(errorCode, errorMsg)
        Log.i(tag, "onAdLoadError = $errorCode" + "__" + errorMsg)
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        // Concatenation writes a null code or message as the text "null".
        params.putString("error_code", "" + errorCode)
        params.putString("error_msg", "" + errorMsg)
        firebaseAnalytics.logEvent("ad_iron_source_interstitial_failed", params)
    }

    /**
     *点击事件回调
     */
    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_interstitial_click", params)
        // Each interstitial click is also recorded in ClickLimit.
        ClickLimit.recordClick()
    }

    /**
     * 广告被销毁时回调
     */
    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(null, adLoadInfo)
    }

    /**
     * 检验广告是否符合展示条件，如不符合 return false
     */
    override fun canShow(): Boolean {
        // The base result is discarded; the method always returns true after sending
        // is_ad_can_show.
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("is_ad_can_show", params)
        return true
    }

    /**
     * Unlike the banner, no views are removed; only the listener is notified.
     */
    override fun destroyAd() {
        listener?.onAdDestroy()
    }

    /**
     * 广告关闭时回调
     */
    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(null, adLoadInfo)
    }

    /**
     * 当加载成功时回调
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_interstitial_loaded", params)
    }


    /**
     * 广告要展示时回调
     */
    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_interstitial_show", params)
    }

    /**
     * With isPreload, the load info is reset and a load starts unconditionally. Otherwise startLoad
     * decides, and a true result means the request was already handled.
     */
    override fun startLoadAd(isPreload: Boolean) {
        if (isPreload) {
            resetAdLoadInfo()
        } else {
            if (startLoad()) return
        }
        // Set before the request, so a startLoad made during the load returns true; the ready and
        // failure callbacks clear it.
        isLoading = true
        IronSource.loadInterstitial()
    }

    /**
     * container is not read. Returns false when the ad is marked expired or nothing is ready, and
     * true once showInterstitial is called with unitId.
     */
    fun showAd(container: ViewGroup?): Boolean {
        if (isAdExpired) return false
        return if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(adLoadInfo.unitId)
            true
        } else {
            false
        }
    }

    /**
     * True means handled: refused with onAdError(-1), a ready ad shown, or a load already running.
     * Example: two non-preload calls with no ad ready; the first returns false and loads, the
     * second sees isLoading and returns true, so only one loadInterstitial is made.
     */
    fun startLoad(): Boolean {
        if (listener?.canShow() == false || !GooglePlayChecker
                .isFromPlayStore(context.applicationContext)
        ) {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return true
        }
        if (IronSource.isInterstitialReady()) {
            Log.i(tag, "startLoadAd and have preload ad")
            // A ready ad is shown at once rather than loading another.
            showAd(null)
            return true
        } else if (isLoading) {
            Log.i(tag, "startLoadAd but ad is load ing")
            return true
        }
        return false
    }

}
