/*
 * Loads a Facebook Audience Network native ad for one AdLoadInfo unit and places it in a caller's
 * NativeAdLayout or, when no container is given, in a SplashAdDialog's container using the SDK's
 * stock template. startLoadAd first checks the listener's canShow and GooglePlayChecker, then
 * creates the NativeAd and forwards the SDK's load, error and click callbacks to the listener. A
 * successful load calls showAd at once when adLoadInfo.isEnabled is set. The lifecycle overrides
 * log each event with logAdState and send Firebase Analytics events built by fillBundle, all
 * reading the shared nativeAd field that destroyAd releases.
 */
package com.mibenia.adcore.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.R
import com.mibenia.adcore.ads2.SplashAdDialog
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class FacebookNativeAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Null until the first startLoadAd call, and each later call replaces it with a new instance.
     * showAd, destroyAd and every logAdState call read it.
     */
    private var nativeAd: NativeAd? = null

    companion object {
        /**
         * Only forwards to the constructor.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): FacebookNativeAd {
            return FacebookNativeAd(context, adLoadInfo, listener)
        }
    }

    /**
     * Used when showAd has no container. NativeAdView.render builds the SDK's own template view,
     * which replaces every existing child of group. When group is null, the view is built but
     * attached nowhere.
     */
    private fun renderAd(nativeAd: NativeAd, group: ViewGroup?) {
        // Add the Ad view into the ad container.
        val adView = NativeAdView.render(context, nativeAd)
        group?.removeAllViews()

        group?.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun inflateIntoGroup(nativeAd: NativeAd, layoutId: Int, group: ViewGroup) {
        inflateIntoLayout(nativeAd, group as NativeAdLayout, layoutId)
    }

    /**
     * The inflated layout must contain each R.id looked up below with the view type shown.
     * Otherwise findViewById returns null and the property assignments throw a
     * NullPointerException.
     */
    private fun inflateIntoLayout(nativeAd: NativeAd, nativeAdLayout: NativeAdLayout, layoutId: Int) {

        // Releases any views the ad was registered with before, so the new layout can be
        // registered for interaction at the end.
        nativeAd.unregisterView()

        val inflater = LayoutInflater.from(context)
        // Add the Ad view into the ad container.
        val adView = inflater.inflate(layoutId, nativeAdLayout, false)
        nativeAdLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
        // Clearing first leaves a single options view, at index 0, tied to nativeAdLayout.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        nativeAdCallToAction.text = nativeAd.adCallToAction

        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and the call-to-action button are clickable. The body, social context and
        // sponsored label are not in this list.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)


        // Register the Title and CTA button to listen for clicks.
        try {
            // The layout root, media view and icon view go to the SDK, which then reports clicks
            // through the NativeAdListener set in startLoadAd.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
        } catch (e: Exception) {
        }
    }

    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = $code" + "__" + msg)
        logAdState(nativeAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        // The string templates turn null into the text "null". For example, an error with a null
        // code and message is sent as error_code "null" and error_msg "null".
        bundle.putString("error_code", "$code")
        bundle.putString("error_msg", "$msg")
        analytics.logEvent("ad_facebook_native_failed", bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(nativeAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_click", bundle)

        // Each click forwarded by the SDK is recorded with ClickLimit after the click event is
        // logged.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(nativeAd, adLoadInfo)
    }

    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(nativeAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("is_ad_can_show", bundle)

        // Returns true whatever super.canShow() returned. The is_ad_can_show event is sent on
        // every check.
        return true
    }

    override fun destroyAd() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        // The listener is told of the destroy even when no ad was ever created.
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

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(nativeAd, adLoadInfo)

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        fillBundle(bundle)
        analytics.logEvent("ad_facebook_native_show", bundle)
    }

    override fun startLoadAd(isPreload: Boolean) {
        listener?.let {
            // Either failed check reports code -1 with the same message and returns before any
            // NativeAd exists. showAd would then return false.
            if (!it.canShow()) {
                it.onAdError(-1, "startLoadAd but is limit")
                return
            }
        }

        if (!GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            listener?.onAdError(-1, "startLoadAd but is limit")
            return
        }

        // Each call builds a fresh NativeAd for adLoadInfo.unitId and overwrites the field.
        nativeAd = NativeAd(context, adLoadInfo.unitId)
        val adListener = object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                listener?.onAdLoaded()
                // A null adLoadInfo.container sends showAd down the SplashAdDialog path.
                if (adLoadInfo.isEnabled) {
                    showAd(adLoadInfo.container)
                }
            }

            override fun onError(ad: Ad?, error: AdError?) {
                // Both fields are read with safe calls, so a null AdError reaches the listener as
                // a null code and a null message.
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

        // The callbacks above fire only after this load request completes.
        nativeAd!!.loadAd(nativeAd!!.buildLoadAdConfig().withAdListener(adListener).build())
    }

    /**
     * Returns false without touching any view in four cases: the ad is expired per isAdExpired,
     * not yet created, not loaded, or invalidated by the SDK. It returns true only after a view
     * was rendered and listener.onAdShow was called.
     */
    fun showAd(container: ViewGroup?): Boolean {
        if (isAdExpired) {
            return false
        }
        if (nativeAd == null) {
            return false
        }

        if (!nativeAd!!.isAdLoaded) {
            return false
        }

        if (nativeAd!!.isAdInvalidated) {
            return false
        }

        if (container == null) {
            // The dialog is built here only to obtain its splash container. It is not shown from
            // this method.
            val dlgHost = SplashAdDialog(context, adLoadInfo, listener, true)
            val group = dlgHost.getSplashContainer()
            renderAd(nativeAd!!, group)
        } else {
            // adLoadInfo.height is passed as the layout resource to inflate. The container must be
            // a NativeAdLayout, or the cast in inflateIntoGroup throws ClassCastException.
            inflateIntoGroup(nativeAd!!, adLoadInfo.height, container)
        }

        listener?.onAdShow()
        return true
    }
}
