/*
 * Loads a Google rewarded ad and shows it over the current foreground activity, reporting
 * lifecycle steps to Logcat and Firebase Analytics. Every start, preload or not, checks only the
 * listener and the Play Store gate and then requests a new ad; there is no interceptor and no
 * isLoading tracking. A loaded ad is kept in rewardedAd with a RewardedContentCallback that
 * forwards full-screen events to the listener. The ad is shown at once when adLoadInfo.isEnabled
 * is set.
 */
package com.mibenia.adcore.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.background.BackgroundAdManager
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class RewardedAdLoader(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Set on each successful load and not cleared by this class or by its content callback.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Logs and records the failure; a null code or message is sent to analytics as the text
     * "null".
     */
    override fun onAdError(errorCode: Int?, msg: String?) {
        super.onAdError(errorCode, msg)
        Log.i(tag, "onAdLoadError = $errorCode" + "__" + "$msg")
        logAdState(rewardedAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "ad_google_rewarded_faild",
                Bundle().apply {
                    fillBundle(this)
                    putString("error_code", "$errorCode")
                    putString("error_msg", "$msg")
                })
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(rewardedAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_rewarded_click", Bundle().apply { fillBundle(this) })
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(rewardedAd, adLoadInfo)
    }

    /**
     * Always answers true after logging; the base result is discarded.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(rewardedAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("is_ad_can_show", Bundle().apply { fillBundle(this) })
        return true
    }

    /**
     * Only notifies the listener; rewardedAd is kept.
     */
    override fun destroyAd() {
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(rewardedAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(rewardedAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_rewarded_loaded", Bundle().apply { fillBundle(this) })
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(rewardedAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_rewarded_show", Bundle().apply { fillBundle(this) })
    }

    override fun startLoadAd(isPreload: Boolean) {
        // A null listener counts as allowed; if the listener or the Play Store check fails, error
        // -1 is reported and no request is sent.
        if (listener?.canShow() != false && GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                context,
                adLoadInfo.unitId ?: "",
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        listener?.onAdError(adError.code, adError.message)
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        super.onAdLoaded(ad)
                        rewardedAd = ad
                        // Full-screen events go to a separate callback object that reaches the
                        // listener through this loader.
                        ad.fullScreenContentCallback = RewardedContentCallback(this@RewardedAdLoader)
                        listener?.onAdLoaded()
                        // Shown at once when enabled; otherwise it waits for an explicit showAd
                        // call.
                        if (adLoadInfo.isEnabled) {
                            showAd(adLoadInfo.container)
                        }
                    }
                })
        } else {
            listener?.onAdError(-1, "startLoadAd but is limit")
        }
    }

    fun showAd(group: ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        if (rewardedAd == null) {
            return false
        }
        // With no foreground activity the show is skipped, but true is still returned.
        BackgroundAdManager.foregroundActivity?.let {
            // The reward lambda is empty, so no earned reward is reported from here.
            rewardedAd?.show(it) {}
        }
        return true
    }

    companion object {
        /**
         * Plain factory that only calls the constructor.
         */
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdListener2
        ): RewardedAdLoader {
            return RewardedAdLoader(context, adLoadInfo, listener)
        }
    }

}
