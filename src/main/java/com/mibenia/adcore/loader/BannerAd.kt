/*
 * Loads a single banner express ad through TTAdSdk, renders it into a container and logs each
 * lifecycle event to Firebase Analytics. startLoadAd first asks the listener's canShow and checks
 * for a Play install. A loaded ad is kept in expressAd and shown at once when
 * adLoadInfo.isEnabled. show attaches the interaction listener before render, so a successful
 * render fills the container and raises onAdShow. Each click raises onAdClick, which also feeds
 * ClickLimit.
 */
package com.mibenia.adcore.loader

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class BannerAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): BaseAdLoader(context, adLoadInfo, listener){

    private var expressAd: TTNativeExpressAd? = null

    companion object Factory {
        /**
         * Returns null instead of throwing when construction fails, after reporting code -1 to the
         * listener passed in, so callers must handle a null loader.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): BannerAd? {
            try {
                return BannerAd(context, adLoadInfo, listener)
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
        logAdState(expressAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        // The code and message are stored as strings, so a null value is logged as the text null.
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        firebaseAnalytics.logEvent("ad_tt_banner_failed", bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(expressAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_banner_click", bundle)
        // Each click raises the stored per-day count, so ClickLimit.isLimited can start returning
        // true after maxClicks clicks.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(expressAd, adLoadInfo)
    }

    override fun canShow(): Boolean {
        // The base result is discarded; this override always allows the load and only logs
        // is_ad_can_show.
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(expressAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return true
    }

    override fun destroyAd() {
        // Only notifies the listener; expressAd stays set.
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(expressAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(expressAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_banner_loaded", bundle)
    }
    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(expressAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_tt_banner_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {
        // A null listener counts as allowed. The app must also have been installed from Play.
        // isPreload is not read here.
        if (listener?.canShow() != false && GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            val adm = TTAdSdk.getAdManager().createAdNative(context)
            val adSlot = AdSlot.Builder()
                .setCodeId(adLoadInfo.unitId) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080f, 50f)
                .build()
            adm.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, msg: String?) {
                    listener?.onAdError(code, msg)
                }
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    // A null or empty list ends the load silently, with neither onAdLoaded nor
                    // onAdError.
                    if (ads != null && !ads.isEmpty()) {
                        // Only the first ad is kept, and setAdCount(1) asks for just one.
                        expressAd = ads[0]
                        listener?.onAdLoaded()
                        if (adLoadInfo.isEnabled) {
                            show(adLoadInfo.container)
                        }
                    }
                }
            })
        } else {
            listener?.onAdError(-1, "startLoadAd but is limit")
        }
    }

    fun show(container: ViewGroup?): Boolean {
        // An expired ad returns false without rendering or any callback.
        if (isAdExpired) {
            return false
        }

        expressAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                listener?.onAdClick()
            }
            // The SDK's own show callback is ignored; onAdShow is raised only once the view has
            // been placed in the container.
            override fun onAdShow(view: View?, type: Int) {}
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                if (view != null) {
                    // Earlier views are cleared, so a reload replaces the previous banner instead
                    // of stacking a second one.
                    container?.removeAllViews()
                    container?.addView(view)
                    listener?.onAdShow()
                }
            }
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                listener?.onAdError(code, msg)
            }
        })
        // A result of true only means the ad was not expired. The render result and onAdShow
        // arrive later by callback.
        expressAd?.render()
        return true
    }
}
