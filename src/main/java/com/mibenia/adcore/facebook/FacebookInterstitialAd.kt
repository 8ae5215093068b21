/*
 * Loads and shows a Facebook full-screen interstitial and reports each lifecycle step to Firebase
 * Analytics. startLoadAd either settles on what tryShowPreloaded finds or starts a request;
 * isLoading marks that request as in flight until load or error. The SDK listener forwards events
 * to the held listener. On load the ad is shown at once if adLoadInfo.isEnabled. On dismissal, a
 * preload with timeout and auto-show cleared fetches the next ad. showInterstitial is the only
 * place that displays the ad and reports onAdShow.
 */
package com.mibenia.adcore.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class FacebookInterstitialAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) : BaseAdLoader(context, adLoadInfo, listener) {

    private var interstitialAd: InterstitialAd? = null

    companion object {

        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): FacebookInterstitialAd {
            return FacebookInterstitialAd(context, adLoadInfo, listener)
        }
    }

    /**
     * Through super, this class's onAdDestroy runs first, so the listener is null by the time the
     * failure event is sent.
     */
    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = ${code}__$msg")

        logAdState(interstitialAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        firebaseAnalytics.logEvent("ad_facebook_interstitial_failed", bundle)

    }

    /**
     * A click is also recorded in ClickLimit after its event is sent.
     */
    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(interstitialAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_interstitial_click", bundle)
        //计数
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(interstitialAd, adLoadInfo)
    }

    /**
     * super.canShow starts a fresh attempt and arms the loading timer; the method always returns
     * true.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(interstitialAd, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return true
    }

    /**
     * The reference is cleared here, so a later tryShowPreloaded finds no ad object and falls
     * through to the isLoading check.
     */
    override fun destroyAd() {
        interstitialAd?.destroy()
        interstitialAd = null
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
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_interstitial_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(interstitialAd, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_interstitial_show", bundle)

    }


    /**
     * isPreload=false first tries a preloaded ad or an in-flight load. isPreload=true skips that
     * and clears timeout and isEnabled, so the reload neither auto-shows nor times out.
     */
    override fun startLoadAd(isPreload: Boolean) {
        if (!isPreload) {
            if (tryShowPreloaded()) return
        } else {
            resetAdLoadInfo()
        }
        // Set before the request, so an overlapping non-preload call is answered by
        // tryShowPreloaded instead of starting a second request.
        isLoading = true
        // Replaces any earlier reference; on the preload path nothing checks whether an ad object
        // is still held.
        interstitialAd = InterstitialAd(context, adLoadInfo.unitId)
        val adListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                // Interstitial ad dismissed callback
                listener?.onAdClose()
                // Cleared before reloading, so tryShowPreloaded can never offer the dismissed ad
                // again.
                interstitialAd = null
                //载入下一个
                startLoadAd(true)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Ad error callback
                listener?.onAdError(adError?.errorCode, adError?.errorMessage)
                interstitialAd = null
                // Cleared so the next non-preload startLoadAd starts a new request.
                isLoading = false

            }

            override fun onAdLoaded(ad: Ad?) {
                // Interstitial ad is loaded and ready to be displayed
                listener?.onAdLoaded()
                // Cleared before any show attempt, so even if showInterstitial returns false the
                // loaded ad stays available to the next tryShowPreloaded.
                isLoading = false
                // Show the ad
                if (adLoadInfo.isEnabled) {
                    // A preload has isEnabled false here, so its ad waits for a later non-preload
                    // startLoadAd.
                    showInterstitial(adLoadInfo.container)
                }
            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
                listener?.onAdClick()
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
                Log.i(tag, "onLoggingImpression: ${ad?.hashCode()}")
            }
        }
        interstitialAd?.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()
        )
    }

    /**
     * Needs an unexpired loader and an ad object that the SDK reports as loaded and not
     * invalidated. The container argument is not used, because the interstitial shows full screen.
     * Returns true after show() and the onAdShow report.
     */
    fun showInterstitial(adContainer: ViewGroup?): Boolean {
        if (isAdExpired) return false
        if (interstitialAd != null && interstitialAd!!.isAdLoaded){
            if (interstitialAd!!.isAdInvalidated){
                return false
            }
            interstitialAd?.show()
            listener?.onAdShow()
            return true
        } else {
            return false
        }
    }

    /**
     * Returns true when the caller must not start a load: an ad object that is not invalidated
     * exists, a load is in flight, or the gate refused and error -1 was sent. Returns false only
     * when nothing valid is loaded or loading.
     */
    fun tryShowPreloaded(): Boolean {
        //是否可点
        if (listener == null || listener!!.canShow()) {
            //是否来自商店
            if (GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
                // An invalidated (expired) ad is left to the branch below, so a new one loads.
                if (interstitialAd != null && !interstitialAd!!.isAdInvalidated) {
                    Log.i(tag, "startLoadAd and have preload ad")
                    // The result of showInterstitial is ignored, so true is returned even when the
                    // ad is still loading or the loader has expired.
                    showInterstitial(null)
                    return true
                } else {
                    // An invalidated ad with a load in flight also ends here and returns true.
                    if (isLoading) {
                        Log.i(tag, "startLoadAd but ad is load ing")
                        return true
                    } else {
                        return false
                    }
                }
            } else {
                //不允许展示则下发报错
                listener?.onAdError(-1, "startLoadAd but is limit")
                return true
            }
        } else {
            //不允许展示则下发报错
            listener?.onAdError(-1, "startLoadAd but is limit")
            return true
        }
    }

}
