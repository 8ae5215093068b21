/*
 * Loads a Facebook Audience Network native banner ad for one AdLoadInfo unit and inflates it into
 * a caller-supplied group. startLoadAd runs the same listener canShow and GooglePlayChecker checks
 * as the full native loader, creates a NativeBannerAd and forwards the SDK's load, error and click
 * callbacks to the listener. On load it shows the ad at once when adLoadInfo.isEnabled is set.
 * showAd checks the ad's state and calls renderBannerAd, which fills the text fields and registers
 * the title and call-to-action for clicks. The lifecycle overrides log with logAdState and send
 * Firebase Analytics events named for the native banner.
 */
package com.mibenia.adcore.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.R
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class FacebookNativeBannerAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Null until the first startLoadAd call, and each later call replaces it. showAd, destroyAd
     * and every logAdState call read it.
     */
    private var nativeBannerAd: NativeBannerAd? = null

    companion object {
        /**
         * Only forwards to the constructor.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): FacebookNativeBannerAd {
            return FacebookNativeBannerAd(context, adLoadInfo, listener)
        }
    }

    /**
     * There is no template fallback here. When group is null, the layout is still inflated, filled
     * and registered but never attached.
     */
    private fun renderBannerAd(nativeAd: NativeBannerAd, layoutId: Int, group: ViewGroup?) {

        // Releases any earlier registration before the new view is registered at the end.
        nativeAd.unregisterView()

        val inflater = LayoutInflater.from(context)
        // Add the Ad view into the ad container.
        val adView = inflater.inflate(layoutId, null, false)
        var nativeAdLayout: NativeAdLayout? = null
        if (adView != null) {
            // The layout should hold a NativeAdLayout with id native_banner_ad_container. If that
            // view is missing, findViewById returns null and AdOptionsView receives null.
            nativeAdLayout = adView.findViewById(R.id.native_banner_ad_container)
        }
        if (group != null) {
            group.addView(adView)
        }

        // Add the AdOptionsView
        val adChoicesContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        // Clearing first leaves exactly one options view, at index 0.
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val titleView = adView.findViewById<TextView>(R.id.native_ad_title)
        val socialContextView = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)

        val adIconView = adView.findViewById<MediaView>(R.id.native_icon_view)
        val adCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        adCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        adCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        titleView.text = nativeAd.advertiserName
        socialContextView.text = nativeAd.adSocialContext
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Only the title and the call-to-action are clickable. The icon view goes to the SDK as
        // the icon, not in this list.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(titleView)
        clickableViews.add(adCallToAction)

        // Banner ads register with an icon view and no media view. Unlike the full native ad, an
        // exception thrown here is not caught and propagates out of showAd.
        nativeAd.registerViewForInteraction(adView, adIconView, clickableViews)
    }

    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = $code" + "__" + msg)
        logAdState(nativeBannerAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        // The string templates write a null code or message as the text "null".
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        analytics.logEvent("ad_facebook_native_banner_failed", bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(nativeBannerAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_banner_click", bundle)

        // Each click forwarded by the SDK is recorded with ClickLimit after the click event is
        // logged.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(nativeBannerAd, adLoadInfo)
    }

    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(nativeBannerAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("is_ad_can_show", bundle)


        // Returns true in every case, whatever super.canShow() returned.
        return true
    }

    override fun destroyAd() {
        if (nativeBannerAd != null) {
            nativeBannerAd!!.destroy()
        }
        // Notifies the listener even if no banner was ever created.
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(nativeBannerAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(nativeBannerAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_banner_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(nativeBannerAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_banner_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {
        listener?.let {
            // Failing either check reports -1 and returns before a NativeBannerAd exists, so
            // showAd would then return false.
            if (!it.canShow()) {
                it.onAdError(-1, "startLoadAd but is limit")
                return
            }
        }

        if (!GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return
        }

        // Each call builds a fresh NativeBannerAd for adLoadInfo.unitId and overwrites the field.
        nativeBannerAd = NativeBannerAd(context, adLoadInfo.unitId)
        val adListener = object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                listener?.onAdLoaded()
                // With isEnabled set, the ad is shown in adLoadInfo.container as soon as it loads.
                if (adLoadInfo.isEnabled) {
                    showAd(adLoadInfo.container)
                }
            }

            override fun onError(ad: Ad?, error: AdError?) {
                // A null AdError reaches the listener as a null code and a null message.
                listener?.onAdError(error?.errorCode, error?.errorMessage)
            }

            override fun onAdClicked(ad: Ad?) {
                listener?.onAdClick()
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onMediaDownloaded(ad: Ad?) {
            }
        }
        // The load callbacks come only through the listener set on this config.
        nativeBannerAd!!.loadAd(nativeBannerAd!!.buildLoadAdConfig().withAdListener(adListener).build())
    }

    /**
     * Returns false and renders nothing when the ad is expired, absent, not loaded or invalidated.
     * Otherwise it renders, calls listener.onAdShow and returns true, even when container is null.
     */
    fun showAd(container: ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        if (nativeBannerAd == null) {
            return false
        }

        if (!nativeBannerAd!!.isAdLoaded) {
            return false
        }

        if (nativeBannerAd!!.isAdInvalidated) {
            return false
        }

        // adLoadInfo.height is passed as the layout resource that renderBannerAd inflates.
        renderBannerAd(nativeBannerAd!!, adLoadInfo.height, container)
        listener?.onAdShow()
        return true
    }
}
