/*
 * Loads a Google anchored adaptive banner whose width follows the measured width of the container
 * in AdLoadInfo, then places it in that container. startLoadAd builds a fresh AdView, sizes it
 * with createAdaptiveSize and passes SDK callbacks on to the listener. When the ad loads it calls
 * showAd if adLoadInfo.isEnabled is set. The overridden callbacks log the ad state, and for load,
 * show, click, failure and the can-show check they also send a Firebase Analytics event whose
 * fields come from fillBundle. Loading, showing and destroyAd all work on the one adView field.
 */
package com.mibenia.adcore.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2

class AdaptiveBannerAdManager(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) : BaseAdLoader(context, adLoadInfo,listener ){
    private var adView : AdView? = null
    /**
     * Converts the container's measured width from pixels to dp and asks the SDK for an anchored
     * adaptive size for the current orientation. The context must be an Activity or the cast
     * throws, and adLoadInfo.container must be non-null or the !! throws. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392 dp. A container that has not been
     * measured yet has width 0, so the request is then made for 0 dp.
     */
    private fun createAdaptiveSize(): AdSize {
        val display: Display = (context as Activity).windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        val  container = adLoadInfo.container!!
        val adWidthPixels: Float = container.measuredWidth.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context , adWidth)
    }
    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = ${code}__$msg")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        // A null code or msg is written as the text null by the string template.
        bundle.putString("error_code","$code")
        bundle.putString("error_msg","$msg")
        firebaseAnalytics.logEvent("ad_google_auto_banner_failed",bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_auto_banner_click",bundle)
        // The click is recorded in ClickLimit after the Firebase event is sent.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(adView, adLoadInfo)
    }

    /**
     * Always returns true after logging the is_ad_can_show event.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return true;
    }

    override fun destroyAd() {
        adView?.destroy()
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(adView, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_auto_banner_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_auto_banner_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {

        listener?.canShow()
        // Each call builds a new AdView and replaces the previous one, which is destroyed.
        adView?.destroy()
        adView = AdView(context)

        // A null unit id is passed as an empty string.
        adView?.setAdUnitId(adLoadInfo.unitId?:"")
        adView?.setAdSize(createAdaptiveSize())

        adView?.setAdListener(object : AdListener(){
            override fun onAdLoaded() {
                super.onAdLoaded()
                listener?.onAdLoaded()
                // The banner is placed at once only when isEnabled is set; otherwise a caller must
                // call showAd later.
                if(adLoadInfo.isEnabled){
                    showAd(adLoadInfo.container)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                listener?.onAdError(loadAdError.code,loadAdError.message)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClose()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClick()
            }


        })
        // Loading is asynchronous and results arrive through the listener set above, so that
        // listener must be attached before this call.
        adView?.loadAd(AdRequest.Builder().build())

    }

     /**
      * Returns false if the loader reports the ad expired or no AdView has been built yet.
      * Otherwise it replaces the container's children with the banner and reports onAdShow. A null
      * container adds nothing but still reports the show and returns true.
      */
     fun showAd(container : ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        if(adView==null){
            return false
        }
        adView?.let {
            container?.removeAllViews()
            container?.addView(it)
            listener?.onAdShow()
        }

        return true
    }


    /**
     * Factory.create only calls the constructor.
     */
    companion object Factory {
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): AdaptiveBannerAdManager {
            return AdaptiveBannerAdManager(context,adLoadInfo,listener)
        }
    }
}
