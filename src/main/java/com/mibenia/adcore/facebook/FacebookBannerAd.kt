/*
 * Loads a Facebook banner (an AdView of BANNER_HEIGHT_50) and reports each lifecycle step to
 * Firebase Analytics. startLoadAd first consults the held listener's canShow and the Play Store
 * check. It then builds the view with an SDK listener that forwards error, load and click to the
 * held listener. On load, if adLoadInfo.isEnabled, showBanner puts the view into
 * adLoadInfo.container. Each override runs the base behaviour first, then logs and sends one
 * Firebase event filled by fillBundle.
 */
package com.mibenia.adcore.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class FacebookBannerAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) : BaseAdLoader(context, adLoadInfo, listener) {

    private var bannerView: AdView? = null

    companion object {

        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): FacebookBannerAd {
            return FacebookBannerAd(context, adLoadInfo, listener)
        }
    }

    /**
     * super.onAdError dispatches to this class's onAdDestroy, so that log line comes first and the
     * listener is already null when the failure event is sent.
     */
    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = ${code}__$msg")

        logAdState(bannerView, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        firebaseAnalytics.logEvent("ad_facebook_banner_failed", bundle)

    }

    /**
     * Unlike the other callbacks, a click is also recorded in ClickLimit after its event is sent.
     */
    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(bannerView, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_click", bundle)
        //计数
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(bannerView, adLoadInfo)
    }

    /**
     * super.canShow resets the timeout state and arms the loading timer before the event is sent;
     * the event name is the same one the interstitial loader uses.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(bannerView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return true
    }

    /**
     * Destroys the SDK view and passes destruction on to the held listener; bannerView still
     * refers to the destroyed view afterwards.
     */
    override fun destroyAd() {
        bannerView?.destroy()
        listener?.onAdDestroy()
    }


    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(bannerView, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(bannerView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(bannerView, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle();
        fillBundle(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_show", bundle)

    }


    /**
     * A null listener skips the canShow gate and loads anyway. Both refusal branches send the same
     * error -1 to the listener. Each accepted call builds a new AdView and replaces the earlier
     * reference.
     */
    override fun startLoadAd(isPreload: Boolean) {
        //是否可点
        if (listener == null || listener!!.canShow()) {
            //是否来自商店
            if (GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
                bannerView = AdView(context, adLoadInfo.unitId, AdSize.BANNER_HEIGHT_50);
                // SDK callbacks go to the held listener, not straight to this class's overrides.
                // onLoggingImpression is ignored, so within this class onAdShow is only reported
                // from showBanner.
                val bannerListener = object : AdListener {
                    override fun onError(ad: Ad?, adError: AdError?) {
                        listener?.onAdError(adError?.errorCode, adError?.errorMessage)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        listener?.onAdLoaded()
                        // With isEnabled false the banner is only loaded, and the caller shows it
                        // later through showBanner.
                        if (adLoadInfo.isEnabled) {
                            showBanner(adLoadInfo.container)
                        }
                    }

                    override fun onAdClicked(ad: Ad?) {
                        listener?.onAdClick()
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                    }
                }
                bannerView?.loadAd(bannerView!!.buildLoadAdConfig().withAdListener(bannerListener).build())
            } else {
                //不允许展示则下发报错
                listener?.onAdError(-1, "startLoadAd but is limit")
            }
        } else {
            //不允许展示则下发报错
            listener?.onAdError(-1, "startLoadAd but is limit")
        }
    }

    /**
     * Returns false when the loader has expired (timed out or no listener), no view was built, or
     * the SDK has invalidated the ad. On success the container's children are replaced by the
     * banner and the listener gets onAdShow. A null container still reports onAdShow, though
     * nothing is added.
     */
    fun showBanner(adContainer: ViewGroup?): Boolean {
        if (isAdExpired) return false
        if (bannerView != null) {
            if (bannerView!!.isAdInvalidated){
                return false
            }
            adContainer?.removeAllViews()
            adContainer?.addView(bannerView)
            listener?.onAdShow()
            return true
        } else {
            return false
        }
    }

}
