/*
 * Loads a full-screen video ad through TTAdSdk, shows it on an Activity and logs each lifecycle
 * event to Firebase Analytics. A normal startLoadAd first goes through loadIfNeeded, which stops
 * on a block, shows an ad that is already loaded, or waits for a load in flight. Otherwise a new
 * request starts with isLoading set. The loaded ad is kept in fullScreenAd; on close it is cleared
 * and a preload fetches the next one, so the order is load, show, close, preload. isLoading stops
 * a second normal load while one is in flight.
 */
package com.mibenia.adcore.loader

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class FullScreenAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): BaseAdLoader(context, adLoadInfo, listener){

    private var fullScreenAd: TTFullScreenVideoAd? = null

    companion object Factory {
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): FullScreenAd? {
            try {
                // A construction failure yields null and a -1 error on the passed listener instead
                // of an exception.
                return FullScreenAd(context, adLoadInfo, listener)
            }  catch (e: Exception) {
                e.printStackTrace()
                listener.onAdError(-1, "ad loader initialization failure. maybe no sdk or no resource")
            }
            return null
        }
    }

    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = ${code}__$msg")
        logAdState(fullScreenAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        // The code and message are stored as strings, so null values are logged as the text null.
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_failed", bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(fullScreenAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_click", bundle)
        // Counted toward the per-day ClickLimit cap, in the same way as banner clicks.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(fullScreenAd, adLoadInfo)
    }

    override fun canShow(): Boolean {
        // Ignores the base result; the load is allowed and is_ad_can_show is logged.
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(fullScreenAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return true
    }

    override fun destroyAd() {
        // Only notifies; fullScreenAd stays set, so show can still use it.
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(fullScreenAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(fullScreenAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_loaded", bundle)
    }
    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(fullScreenAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {
        // isPreload skips the canShow, Play and preload checks and calls resetAdLoadInfo. The close
        // handler uses this to fetch the next ad.
        if (isPreload) {
            resetAdLoadInfo()
        } else if (loadIfNeeded()) {
            return
        }

        // Set before the request and cleared in both onError and onFullScreenVideoAdLoad, so
        // loadIfNeeded reports a load in flight until the SDK answers.
        isLoading = true

        val adm = TTAdSdk.getAdManager().createAdNative(context)
        adm.loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(adLoadInfo.unitId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build(),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    listener?.onAdError(code, msg)
                    isLoading = false
                }
                // Nothing waits for caching; the ad may be shown from the load callback below.
                override fun onFullScreenVideoCached() {}
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    fullScreenAd = ad
                    isLoading = false
                    // fullScreenAd is assigned before onAdLoaded, so a listener that calls show
                    // from that callback finds the ad.
                    listener?.onAdLoaded()
                    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            listener?.onAdShow()
                        }
                        override fun onAdVideoBarClick() {
                            listener?.onAdClick()
                        }
                        override fun onAdClose() {
                            listener?.onAdClose()
                            // Cleared before reloading so that show() cannot replay the closed ad.
                            // The preload then keeps one ready for next time.
                            fullScreenAd = null
                            startLoadAd(true)
                        }
                        override fun onVideoComplete() {}
                        override fun onSkippedVideo() {}
                    })
                    // A preload also ends here, so whether the next ad appears at once depends on
                    // isEnabled after resetAdLoadInfo.
                    if (adLoadInfo.isEnabled) {
                        show(adLoadInfo.container)
                    }
                }
            }
        )
    }

    fun show(container: ViewGroup?): Boolean {
        // Returns false, with no callback, when the ad is expired or none is loaded.
        if (isAdExpired) {
            return false
        }
        if (fullScreenAd == null) {
            return false
        }

        // The container is not read. The SDK needs an Activity, so any other Context raises error
        // -10000 instead.
        if (context is Activity) {
            fullScreenAd?.showFullScreenVideoAd(context as Activity)
            return true
        }
        listener?.onAdError(-10000, "context must be activity!")
        return false
    }

    /**
     * A result of true tells startLoadAd to stop. That happens when canShow or a non-Play install
     * blocks loading and error -1 is raised, when a loaded ad is shown, or when a load is already
     * running. A result of false means a new request is needed.
     */
    fun loadIfNeeded(): Boolean {
        if (listener?.canShow() == false || !GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return true
        } else {
            if (fullScreenAd != null) {
                Log.i(tag, "startLoadAd and have preload ad")
                // Shows the loaded ad instead of fetching another; the container is unused for
                // full-screen ads.
                show(null)
                return true
            }
            if (isLoading) {
                Log.i(tag, "startLoadAd but ad is load ing")
                return true
            }
            return false
        }
    }
}
