/*
 * Loads a Google native ad and renders it into a view group by inflating a layout that holds a
 * TemplateView. Non-preload starts first pass startLoadInterceptor, which shows a held ad or
 * reports a limit error. A loaded ad stays in nativeAd until destroyAd releases it, so later
 * allowed starts redisplay it. The ad is rendered at once when adLoadInfo.isEnabled is set, and
 * clicks and load failures arrive through the AdLoader's AdListener.
 */
package com.mibenia.adcore.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.R
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker
import com.mibenia.adcore.view.TemplateStyle
import com.mibenia.adcore.view.TemplateView

class NativeAdLoader(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Set by the forNativeAd callback and cleared only by destroyAd; while set, every allowed
     * non-preload start redisplays it.
     */
    private var nativeAd: NativeAd? = null

    private fun inflateAd(nativeAd: NativeAd, layoutResId: Int, container: ViewGroup?) {
        val styles = TemplateStyle.StyleBuilder().build()
        val inflater = LayoutInflater.from(context)
        // Old views are removed first so one ad is shown at a time. attachToRoot is true, so with a
        // non-null container the returned view is the container itself, and the lookup finds the
        // template just inflated.
        container?.removeAllViews()
        // With a null container the template is still inflated and styled, but it is not attached
        // to any parent.
        val view: View = inflater.inflate(layoutResId, container, true)
        val template = view.findViewById<TemplateView>(R.id.native_banner_ad_container)
        template.setStyles(styles)
        template.setNativeAd(nativeAd)
    }

    fun startLoadInterceptor(): Boolean {
        // A null listener counts as allowed. There is no in-flight check here, so a start while a
        // request is pending issues another.
        if (listener?.canShow() != false && GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            if (nativeAd != null) {
                Log.i(tag, "startLoadAd and have preload ad")
                // The held ad is rendered into adLoadInfo.container, not into a group chosen by
                // the caller.
                showAd(adLoadInfo.container)
                return true
            }
        } else {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return true
        }

        return false
    }

    /**
     * Same logging as the interstitial loader under the native event name; a null code or message
     * becomes the text "null".
     */
    override fun onAdError(errorCode: Int?, msg: String?) {
        super.onAdError(errorCode, msg)
        Log.i(tag, "onAdLoadError = $errorCode" + "__" + "$msg")
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "ad_google_native_failed",
                Bundle().apply {
                    fillBundle(this)
                    putString("error_code", "$errorCode")
                    putString("error_msg", "$msg")
                })
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_native_click", Bundle().apply { fillBundle(this) })
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(nativeAd, adLoadInfo)
    }

    /**
     * Always answers true after logging; the base result is discarded.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("is_ad_can_show", Bundle().apply { fillBundle(this) })
        return true
    }

    override fun destroyAd() {
        // The SDK ad is destroyed and dropped before the listener is told, so no later start shows it.
        nativeAd?.destroy()
        nativeAd = null
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(nativeAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_native_loaded", Bundle().apply { fillBundle(this) })
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_google_native_show", Bundle().apply { fillBundle(this) })
    }

    /**
     * Preloads skip the interceptor and, unlike the interstitial loader, do not reset adLoadInfo.
     */
    override fun startLoadAd(isPreload: Boolean) {
        if (!isPreload) {
            if (startLoadInterceptor()) {
                return
            }
        }
        isLoading = true
        val builder = AdLoader.Builder(context, adLoadInfo.unitId ?: "")
            .forNativeAd {
                nativeAd = it
                listener?.onAdLoaded()
                if (adLoadInfo.isEnabled) {
                    showAd(adLoadInfo.container)
                }
                isLoading = false
            }
            .withAdListener(
                object : AdListener() {
                    // Click reports come through this AdListener, not through the NativeAd.
                    override fun onAdClicked() {
                        super.onAdClicked()
                        listener?.onAdClick()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        listener?.onAdError(adError.code, adError.message)
                        isLoading = false
                    }
                })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setRequestCustomMuteThisAd(true)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
        builder.build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Returns true only when an ad is held and not expired; onAdShow is reported here right after
     * inflating rather than by an SDK callback.
     */
    fun showAd(group: ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        nativeAd?.let {
            // adLoadInfo.height carries the layout resource id, as every loadAd caller passes it.
            inflateAd(it, adLoadInfo.height, group)
            listener?.onAdShow()
            return true
        } ?: return false
    }

    /**
     * Named companion Factory; create only calls the constructor.
     */
    companion object Factory {
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdListener2
        ): NativeAdLoader {
            return NativeAdLoader(context, adLoadInfo, listener)
        }
    }
}
