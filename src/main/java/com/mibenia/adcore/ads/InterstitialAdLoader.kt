/*
 * Loads and shows a Google full-screen interstitial ad and reports each lifecycle step to Logcat
 * and Firebase Analytics. A non-preload start first goes through startLoadInterceptor. That check
 * either shows an ad already held, waits on a request in flight, reports a limit error, or lets a
 * new request go out. A loaded ad is kept in interstitialAd, wired to full-screen callbacks, and
 * shown at once when adLoadInfo.isEnabled is set. isLoading is shared by the interceptor and every
 * SDK callback, and dismissing a shown ad clears it and preloads the next one.
 */
package com.mibenia.adcore.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.background.BackgroundAdManager
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class InterstitialAdLoader(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Held from a successful load until the ad is dismissed or fails to show; while it is
     * non-null, the next allowed non-preload start shows it instead of requesting another.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Logs code and message joined by "__", so code 3 with "No fill" gives "onAdLoadError = 3__No
     * fill"; a null code or message is sent to analytics as the text "null".
     */
    override fun onAdError(errorCode: Int?, msg: String?) {
        super.onAdError(errorCode, msg)
        Log.i(tag, "onAdLoadError = $errorCode" + "__" + "$msg")
        logAdState(interstitialAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "ad_google_interstitial_failed",
                Bundle().apply {
                    fillBundle(this)
                    putString("error_code", "$errorCode")
                    putString("error_msg", "$msg")
                })
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(interstitialAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "ad_google_interstitial_click",
                Bundle().apply { fillBundle(this) })
        // Each click is recorded in ClickLimit after its analytics event is logged.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(interstitialAd, adLoadInfo)
    }

    /**
     * Logs a check event; the base result is discarded and this loader always answers true.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(interstitialAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("is_ad_can_show", Bundle().apply { fillBundle(this) })
        return true
    }

    /**
     * Only notifies the listener; the held interstitialAd is not released here.
     */
    override fun destroyAd() {
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(interstitialAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(interstitialAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_interstitial_loaded", Bundle().apply { fillBundle(this) })
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(interstitialAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_interstitial_show", Bundle().apply { fillBundle(this) })
    }

    /**
     * Preloads skip the interceptor, so they always issue a request, and they call resetAdLoadInfo
     * first.
     */
    override fun startLoadAd(isPreload: Boolean) {
        if (!isPreload) {
            if (startLoadInterceptor()) {
                return
            }
        } else {
            resetAdLoadInfo()
        }
        // Set before the request so that a non-preload start arriving meanwhile is held back by
        // the interceptor until a callback clears the flag.
        isLoading = true
        // Define a request.
        val adRequest = AdRequest.Builder().build()
        // A null unitId is passed to the SDK as an empty string.
        // Load an ad.
        InterstitialAd.load(
            context,
            adLoadInfo.unitId ?: "",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    interstitialAd = ad
                    // Callbacks are attached before the listener hears of the load, so an
                    // immediate show below already reports through them.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            listener?.onAdClose()
                            interstitialAd = null
                            isLoading = false
                            // Dismissal ends with a preload, which bypasses the interceptor; a
                            // failed show below clears the ad without reloading.
                            startLoadAd(true)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            listener?.onAdError(adError.code, adError.message)
                            interstitialAd = null
                            isLoading = false
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            listener?.onAdShow()
                            isLoading = false
                        }
                    }
                    listener?.onAdLoaded()
                    // With isEnabled the ad is shown as soon as it loads; otherwise it waits for
                    // the next non-preload start.
                    if (adLoadInfo.isEnabled) {
                        showAd(adLoadInfo.container)
                    }
                    isLoading = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // A load failure leaves interstitialAd as it was and only clears the loading
                    // flag.
                    listener?.onAdError(adError.code, adError.message)
                    isLoading = false
                }
            })
    }

    /**
     * @return 是否拦截了插页的显示
     */
    fun startLoadInterceptor(): Boolean {
        // A null listener counts as allowed; the listener and the Play Store install check must
        // both pass, otherwise error -1 is reported and the start is stopped.
        if (listener?.canShow() != false && GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            if (interstitialAd != null) {
                Log.i(tag, "startLoadAd and have preload ad")
                showAd(null)
                return true
            } else if (isLoading) {
                Log.i(tag, "startLoadAd but ad is load ing")
                return true
            }
        } else {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return true
        }

        // Allowed, no ad held and nothing loading, so the caller goes on to request a new ad.
        return false
    }

    /**
     * The group argument is not used; the ad is shown over BackgroundAdManager.foregroundActivity.
     * Returns false when expired or when no foreground activity exists, and true otherwise, even
     * when no ad is held.
     */
    fun showAd(group: ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        if (BackgroundAdManager.foregroundActivity != null) {
            BackgroundAdManager.foregroundActivity?.let {
                interstitialAd?.show(it)
            }
        } else {
            return false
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
        ): InterstitialAdLoader {
            return InterstitialAdLoader(context, adLoadInfo, listener)
        }
    }

}
