/*
 * Routes an ad request to a loader chosen by the platform in the AdLoadInfo given to init, and
 * relays that loader's events through an inner listener to the caller's AdEventListener. init must
 * run before any load method, because adLoadInfo and adLoadListener are lateinit. The first
 * successful load call creates one loader and keeps it in currentAd. Later calls reuse that loader
 * with refreshed info until release destroys it. Show and click limits are read through
 * checkLimited and canShow, which share the limited and checked flags.
 */
package com.mibenia.adcore

import android.content.Context
import android.text.TextUtils
import com.mibenia.adcore.ads.AdaptiveBannerAdManager
import com.mibenia.adcore.ads.AppOpenAdManager
import com.mibenia.adcore.ads.BannerAdManager
import com.mibenia.adcore.ads.InterstitialAdLoader
import com.mibenia.adcore.ads.NativeAdLoader
import com.mibenia.adcore.ads.RewardedAdLoader
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.facebook.FacebookBannerAd
import com.mibenia.adcore.facebook.FacebookInterstitialAd
import com.mibenia.adcore.facebook.FacebookNativeAd
import com.mibenia.adcore.facebook.FacebookNativeBannerAd
import com.mibenia.adcore.ironsource.IronSourceBanner
import com.mibenia.adcore.ironsource.IronSourceInterstitial
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.limit.ShowLimit
import com.mibenia.adcore.listener.AdEventListener
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.loader.BannerAd
import com.mibenia.adcore.loader.FullScreenAd
import com.mibenia.adcore.loader.NativeAdLoader as NativeAd

class AdLoadManager(var context: Context) {
    /**
     * The one loader this manager owns. Once it is set, every load call reuses it, so changing
     * adLoadInfo.platform afterwards does not switch loaders until release clears it.
     */
    private var currentAd: BaseAdLoader? = null
    lateinit var adLoadInfo: AdLoadInfo
        private set
    /**
     * Built by init. Each load method reads adLoadInfo before its try block, so calling a load
     * method before init throws UninitializedPropertyAccessException to the caller.
     */
    private lateinit var adLoadListener: AdLoadListener
    private var adListener: AdEventListener? = null
    /**
     * limited holds the last limit result, and checked marks that checkLimited ran and canShow has
     * not yet consumed that result.
     */
    private var limited = false
    private var checked = false
    /**
     * Destroys and drops the loader so the next load call builds a new one. The isInitialized
     * guard lets release run before init without throwing.
     */
    fun release() {
        currentAd?.destroyAd()
        currentAd = null
        adListener = null
        if (::adLoadInfo.isInitialized) {
            adLoadInfo.nextCallback = null
            adLoadInfo.container = null
        }
    }

    /**
     * Each load method handles only its own group of values; any other value, NONE included,
     * matches its empty else branch and creates nothing.
     */
    enum class AdPlatform {
        NONE,
        FACEBOOK_NATIVE,
        FACEBOOK_NATIVE_BANNER,
        FACEBOOK_INTERSTITIAL,
        FACEBOOK_BANNER,

        GOOGLE_NATIVE,
        GOOGLE_NATIVE_BANNER,
        GOOGLE_INTERSTITIAL,
        GOOGLE_BANNER,
        GOOGLE_AUTO_BANNER,
        GOOGLE_OPEN,
        GOOGLE_REWARDED,

        TT_FULL_VIDEO,
        TT_NATIVE,
        TT_BANNER,

        IS_INTERSTITIAL,
        IS_BANNER
    }


    /**
     * Calling init again replaces the info and listener wrapper but keeps currentAd. The next load
     * call hands the new wrapper to that loader through updateLoadInfo.
     */
    fun init(adLoadInfo: AdLoadInfo, adListener: AdEventListener) {
        this.adLoadInfo = adLoadInfo
        this.adListener = adListener
        adLoadListener = AdLoadListener(adLoadInfo, adListener)
    }

    /**
     * Returns true when limited; AdLoadListener.canShow negates it.
     */
    fun checkLimited(adLoadInfo: AdLoadInfo): Boolean {
        // Runs before the reads below, so ShowLimit.isLimited is evaluated after the update for
        // this adLoadInfo.
        ShowLimit.updateLimit(adLoadInfo)
        // true when the click or show limit has been reached
        limited = ClickLimit.isLimited() || ShowLimit.isLimited()
        // Marks the result as fresh, so the next canShow uses it instead of checking again.
        checked = true
        return limited
    }

    /**
     * Inner class, so it reads and writes the manager's currentAd, checked and limited.
     */
    inner class AdLoadListener(
        private val adLoadInfo: AdLoadInfo, private var listener: AdEventListener?
    ) : AdListener2 {
        /**
         * Each event goes first to the current loader and then to the caller's listener. Click
         * events reach only the loader.
         */
        override fun onAdError(errorCode: Int?, errorMsg: String?) {
            currentAd?.onAdError(errorCode, errorMsg)
            listener?.onAdError()
        }

        override fun onAdClick() {
            currentAd?.onAdClick()
        }

        /**
         * After destroy the listener reference is dropped, so later error, close, load or show
         * events from this wrapper reach only the loader.
         */
        override fun onAdDestroy() {
            currentAd?.onAdDestroy()
            listener = null
        }

        override fun onAdClose() {
            currentAd?.onAdClose()
            listener?.onAdClose()
        }

        /**
         * A result left by checkLimited is used once; checked is then reset so every later call
         * re-evaluates the limits.
         */
        override fun canShow(): Boolean {
            // The loader's own canShow result is discarded; only the limit state decides the
            // return value.
            currentAd?.canShow()
            // Example: checkLimited returns false and sets checked, so canShow skips the check,
            // clears checked and returns true. The next canShow then calls checkLimited itself.
            if (!checked) {
                limited = checkLimited(adLoadInfo)
            }
            checked = false
            return !limited
        }

        override fun onAdLoaded() {
            currentAd?.onAdLoaded()
            listener?.onAdLoaded()
        }

        override fun onAdShow() {
            currentAd?.onAdShow()
            listener?.onAdShow()
            // The show is recorded even when onAdDestroy has already cleared the listener.
            ShowLimit.recordShow(adLoadInfo)
        }

    }

    /**
     * Failures while creating or starting the loader are caught and reported through onAdError. A
     * failure inside updateLoadInfo is caught the same way.
     */
    fun loadFacebookAd() {
        // An empty or null unitId reports through onAdError and creates no loader.
        if (TextUtils.isEmpty(adLoadInfo.unitId)) {
            adListener?.onAdError()
            return
        }
        try {
            // An existing loader is refreshed with the current info and listener and restarted.
            // The method then returns before the platform switch, whatever platform is now set.
            currentAd?.let {
                it.updateLoadInfo(context, adLoadInfo, adLoadListener)
                currentAd?.startLoadAd()
                return
            }
            when (adLoadInfo.platform) {
                AdPlatform.FACEBOOK_NATIVE -> {
                    currentAd = FacebookNativeAd.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.FACEBOOK_INTERSTITIAL -> {
                    currentAd = FacebookInterstitialAd.create(
                        context, adLoadInfo, adLoadListener
                    )
                }

                AdPlatform.FACEBOOK_BANNER -> {
                    currentAd = FacebookBannerAd.create(
                        context, adLoadInfo, adLoadListener
                    )
                }

                AdPlatform.FACEBOOK_NATIVE_BANNER -> {
                    currentAd = FacebookNativeBannerAd.create(context, adLoadInfo, adLoadListener)
                }

                else -> {}
            }
            // For a platform outside this group currentAd is still null here, so nothing loads and
            // no error is reported.
            currentAd?.startLoadAd()
        } catch (e: Throwable) {
            // Catching Throwable turns errors as well as exceptions from create or start into one
            // onAdError call with no code or message.
            adListener?.onAdError()
        }
    }

    /**
     * Follows the same flow as loadFacebookAd, mapped onto the GOOGLE_ platforms.
     */
    fun loadGoogleAd() {
        if (TextUtils.isEmpty(adLoadInfo.unitId)) {
            adListener?.onAdError()
            return
        }
        try {
            currentAd?.let {
                it.updateLoadInfo(context, adLoadInfo, adLoadListener)
                currentAd?.startLoadAd()
                return
            }
            when (adLoadInfo.platform) {
                AdPlatform.GOOGLE_NATIVE -> {
                    currentAd = NativeAdLoader.create(context, adLoadInfo, adLoadListener)
                }

                // Uses the same native loader as GOOGLE_NATIVE; only the shared adLoadInfo can
                // differ between the two.
                AdPlatform.GOOGLE_NATIVE_BANNER -> {
                    currentAd = NativeAdLoader.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.GOOGLE_INTERSTITIAL -> {
                    currentAd =
                        InterstitialAdLoader.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.GOOGLE_BANNER -> {
                    currentAd = BannerAdManager.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.GOOGLE_AUTO_BANNER -> {
                    currentAd = AdaptiveBannerAdManager.create(context, adLoadInfo, adLoadListener)

                }

                AdPlatform.GOOGLE_OPEN -> {
                    currentAd = AppOpenAdManager.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.GOOGLE_REWARDED -> {
                    currentAd = RewardedAdLoader.create(context, adLoadInfo, adLoadListener)
                }

                else -> {}
            }
            currentAd?.startLoadAd()
        } catch (e: Throwable) {
            adListener?.onAdError()
        }
    }

    /**
     * Follows the same flow for the IS_ platforms. Only IS_INTERSTITIAL and IS_BANNER create a
     * loader.
     */
    fun loadIronSourceAd() {
        if (TextUtils.isEmpty(adLoadInfo.unitId)) {
            adListener?.onAdError()
            return
        }
        try {
            currentAd?.let {
                it.updateLoadInfo(context, adLoadInfo, adLoadListener)
                currentAd?.startLoadAd()
                return
            }
            when (adLoadInfo.platform) {
                AdPlatform.IS_INTERSTITIAL -> {
                    currentAd =
                        IronSourceInterstitial.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.IS_BANNER -> {
                    currentAd = IronSourceBanner.create(context, adLoadInfo, adLoadListener)
                }

                else -> {}
            }
            // Any platform other than the two IS_ values reaches this point with currentAd null
            // and starts nothing.
            currentAd?.startLoadAd()
        } catch (e: Throwable) {
            adListener?.onAdError()
        }
    }

    /**
     * Follows the same flow for the TT_ platforms. TT_NATIVE uses the loader imported as NativeAd,
     * not the NativeAdLoader used for GOOGLE_NATIVE.
     */
    fun loadTikTokAd() {
        if (TextUtils.isEmpty(adLoadInfo.unitId)) {
            adListener?.onAdError()
            return
        }
        try {
            currentAd?.let {
                it.updateLoadInfo(context, adLoadInfo, adLoadListener)
                currentAd?.startLoadAd()
                return
            }
            when (adLoadInfo.platform) {
                AdPlatform.TT_FULL_VIDEO -> {
                    currentAd = FullScreenAd.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.TT_NATIVE -> {
                    currentAd = NativeAd.create(context, adLoadInfo, adLoadListener)
                }

                AdPlatform.TT_BANNER -> {
                    currentAd = BannerAd.create(context, adLoadInfo, adLoadListener)

                }

                else -> {}
            }
            // Any non-TT platform, NONE included, reaches this point with currentAd null, so
            // nothing starts and the caller gets no error callback.
            currentAd?.startLoadAd()
        } catch (e: Throwable) {
            adListener?.onAdError()
        }
    }

}
