/*
 * Loads a Google banner of the fixed standard banner size and places it in the container from
 * AdLoadInfo. startLoadAd destroys any previous AdView, builds a new one and passes SDK callbacks
 * on to the listener. When the ad loads it calls showAd if adLoadInfo.isEnabled is set. The
 * overridden callbacks log the ad state, and for load, show, click, failure and the can-show check
 * they also send a Firebase Analytics event whose fields come from fillBundle. Loading, showing
 * and destroyAd all work on the one adView field.
 */
package com.mibenia.adcore.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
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

internal class BannerAdManager(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) : BaseAdLoader(context, adLoadInfo,listener ){
    private var adView : AdView? = null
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
        firebaseAnalytics.logEvent("ad_google_banner_failed",bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_banner_click",bundle)
        // The click is recorded in ClickLimit after the Firebase event is sent.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(adView, adLoadInfo)
    }

    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        // Always returns true after logging the is_ad_can_show event.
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
        firebaseAnalytics.logEvent("ad_google_banner_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(adView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_banner_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {

        listener?.canShow()
        // Each call builds a new AdView and replaces the previous one, which is destroyed.
        adView?.destroy()
        adView = AdView(context)

        adView?.setAdUnitId(adLoadInfo.unitId?:"")
        // Unlike the adaptive banner, this size does not depend on the container or the screen, so
        // neither an Activity context nor a measured container is needed.
        adView?.setAdSize(AdSize.BANNER)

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
        // Loading is asynchronous, so the listener must be attached before this call to receive
        // the result.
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

        return true;

    }

    /**
     * Factory.create only calls the constructor.
     */
    companion object Factory {
        fun create(context: Context,adLoadInfo: AdLoadInfo,listener: AdListener2): BannerAdManager {
           return BannerAdManager(context,adLoadInfo,listener)
        }
    }
}
