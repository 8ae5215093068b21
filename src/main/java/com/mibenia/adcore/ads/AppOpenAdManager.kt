/*
 * Loads and shows a Google app open ad full screen on the foreground activity tracked by
 * BackgroundAdManager. startLoadAd loads only when the listener allows it and the app came from
 * the Play Store; otherwise it reports error -1. On load it stamps loadTime, stores the ad and
 * attaches AppOpenFullScreenCallback, and it shows the ad if adLoadInfo.isEnabled is set. showAd
 * shows only an ad that exists and was loaded less than four hours ago. The full-screen callback
 * clears appOpenAd on dismissal. The overridden callbacks log the ad state and send Firebase
 * Analytics events.
 */
package com.mibenia.adcore.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.background.BackgroundAdManager
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker
import java.util.Date

internal class AppOpenAdManager(context: Context, adLoadInfo: AdLoadInfo,listener: AdListener2) : BaseAdLoader(context, adLoadInfo,listener) {

    /**
     * Time at which the current ad was loaded.
     */
    private var loadTime: Long = 0
    /**
     * Holds the load callback built in startLoadAd; destroyAd sets it to null.
     */
    private var loadCallback: AppOpenAdLoadCallback? = null

    /**
     * Internal so that AppOpenFullScreenCallback can clear it when the ad is dismissed.
     */
    internal var appOpenAd: AppOpenAd? = null
    /** True if the ad was loaded less than 4 hours ago.  */
    private fun wasLoadTimeFresh(): Boolean {
        // Milliseconds since loadTime. Four hours is 14,400,000 ms, so an ad loaded 3 h 59 min ago
        // (14,340,000 ms) is still fresh, and one loaded exactly 4 h ago is not.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * 4 // 4 hours
    }

    /** True if an ad is loaded and still fresh.  */
    private fun isAdAvailable(): Boolean {
        // loadTime starts at 0, but appOpenAd stays null until the first load, so no ad counts as
        // available before then.
        return appOpenAd != null && wasLoadTimeFresh()
    }


   override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
       Log.i(tag,"onAdLoadError = ${code}__$msg")
       logAdState(appOpenAd,adLoadInfo)
       val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
       val bundle = Bundle()
       fillBundle(bundle)
       // A null code or msg becomes the text null.
       bundle.putString("error_code","$code")
       bundle.putString("error_msg","$msg")
       firebaseAnalytics.logEvent("ad_google_appopenad_faild",bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
       Log.i(tag,"onAdClick")
        logAdState(appOpenAd,adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_appopenad_click",bundle)
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
       Log.i(tag,"onAdDestroy")
        logAdState(appOpenAd,adLoadInfo)
    }

    override fun canShow(): Boolean {
        super.canShow()
       Log.i(tag,"onAdStartLoad")
        logAdState(appOpenAd,adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show",bundle)
        // Always returns true after logging the is_ad_can_show event.
        return true;

    }

    override fun destroyAd() {
        loadCallback = null
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
       Log.i(tag,"onAdClose")
        logAdState(appOpenAd,adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
       Log.i(tag,"onAdLoaded")
        logAdState(appOpenAd,adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_appopenad_loaded",bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
       Log.i(tag,"onAdShow")
        logAdState(appOpenAd,adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_google_appopenad_show",bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {
        // Both this check and the Play Store check must pass. If either fails, control falls
        // through to the error report with code -1.
        if(listener==null || listener!!.canShow()){
            val applicationContext: Context = context.applicationContext
            if(GooglePlayChecker.isFromPlayStore(applicationContext)){
                loadCallback = object : AppOpenAdLoadCallback() {


                    /** Called when an app open ad has loaded.  */
                    override fun onAdLoaded(ad: AppOpenAd) {
                        // loadTime is set before the ad is stored, so the freshness window starts
                        // at the moment of load.
                        loadTime = Date().time
                        appOpenAd = ad
                        // The full-screen callback routes show, dismiss and show-failure events
                        // back through this manager's listener.
                        ad.fullScreenContentCallback = AppOpenFullScreenCallback(this@AppOpenAdManager)
                        listener?.onAdLoaded()
                        if(adLoadInfo.isEnabled){
                            showAd(adLoadInfo.container)
                        }

                    }

                    /** Called when an app open ad has failed to load.  */
                    override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                        listener?.onAdError(loadAdError?.code,loadAdError?.message)
                    }
                }

                // The ad is requested in portrait orientation, and a null unit id is passed as an
                // empty string.
                AppOpenAd.load(
                    context,
                    adLoadInfo.unitId?:"",
                    AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
                )
                // Returning here skips the error report below.
                return
            }

        }
        listener?.onAdError(-1,"startLoadAd but is limit")
    }

    /**
     * Shows the loaded app open ad on the foreground activity.
     */
    fun showAd(container : ViewGroup?): Boolean {
        // No ad is shown while the loader reports expiry or while no activity is in the
        // foreground.
        if(isAdExpired || BackgroundAdManager.foregroundActivity==null){
            return false
        }
        // Only show an ad that is loaded and still fresh.
        if (!isAdAvailable()) {
            return false
        }

          // Returns true once the show is requested; the outcome arrives later through
          // AppOpenFullScreenCallback.
          BackgroundAdManager.foregroundActivity?.let {
              appOpenAd?.show(it)
          }
          return true

    }

    companion object Factory {
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): AppOpenAdManager {
            return AppOpenAdManager(context,adLoadInfo,listener)
        }
    }
}
