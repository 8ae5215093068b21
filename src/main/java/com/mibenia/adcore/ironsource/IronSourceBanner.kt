/*
 * Loads an IronSource banner and places it into the container from AdLoadInfo once the SDK reports
 * a fill. The SDK's banner callbacks are forwarded to the listener: load success sends loaded and
 * then show, and failure, click and screen dismissal are passed on. The lifecycle overrides log
 * through logAdState and send Firebase Analytics events filled by fillBundle. A click also records
 * into ClickLimit.
 */
package com.mibenia.adcore.ironsource

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.background.BackgroundAdManager
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

/**
 * 横幅广告加载器
 */
@Suppress("MemberVisibilityCanBePrivate")
class IronSourceBanner(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdListener2
) : BaseAdLoader(context, adLoadInfo, listener) {

    /**
     * Holds the layout from the latest startLoadAd, which may be null when createBanner returned
     * none; the SDK callbacks use the local copy instead.
     */
    private var bannerLayout: IronSourceBannerLayout? = null

    companion object BannerFactory {
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdListener2
        ): IronSourceBanner {
            return IronSourceBanner(context, adLoadInfo, listener)
        }
    }

    /**
     * 广告加载失败时回调
     */
    override fun onAdError(errorCode: Int?, errorMsg: String?) {
        super.onAdError(errorCode, errorMsg)
        Log.i(tag, "onAdLoadError = $errorCode" + "__" + errorMsg)
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        // String concatenation turns a null code or message into the text "null", so both keys are
        // always present in the event.
        params.putString("error_code", "" + errorCode)
        params.putString("error_msg", "" + errorMsg)
        firebaseAnalytics.logEvent("ad_iron_source_banner_failed", params)
    }

    /**
     *点击事件回调
     */
    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_banner_click", params)
        // Each banner click is recorded in ClickLimit in addition to the analytics event.
        ClickLimit.recordClick()
    }

    /**
     * 广告被销毁时回调
     */
    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(null, adLoadInfo)
    }

    /**
     * 检验广告是否符合展示条件，如不符合 return false
     */
    override fun canShow(): Boolean {
        // The base result is discarded; this override logs, sends is_ad_can_show and returns true
        // in every case.
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("is_ad_can_show", params)
        return true
    }

    override fun destroyAd() {
        // Removing every child also drops the banner that was added on load, along with any other
        // views in that container, before the listener is told.
        adLoadInfo.container?.removeAllViews()
        listener?.onAdDestroy()
    }

    /**
     * 广告关闭时回调
     */
    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(null, adLoadInfo)
    }

    /**
     * 当加载成功时回调
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_banner_loaded", params)
    }

    /**
     * 广告要展示时回调
     */
    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(null, adLoadInfo)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        fillBundle(params)
        firebaseAnalytics.logEvent("ad_iron_source_banner_show", params)
    }

    /**
     * 开始加载横幅广告，不满足展示条件时回调错误
     */
    override fun startLoadAd(isPreload: Boolean) {
        // A null listener makes the first test null == false, which is false, so only
        // isFromPlayStore can then refuse the load.
        if (listener?.canShow() == false || !GooglePlayChecker
                .isFromPlayStore(context.applicationContext)
        ) {
            // The -1 code marks this local refusal, apart from the SDK codes passed on by
            // onBannerAdLoadFailed.
            listener?.onAdError(-1, "startLoadAd but is limit")
            return
        }
        // The banner is built on BackgroundAdManager's foreground activity, not on this loader's
        // context.
        val bannerLayout = IronSource.createBanner(
            BackgroundAdManager.foregroundActivity,
            ISBannerSize.SMART
        )
        this.bannerLayout = bannerLayout
        if (bannerLayout != null) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val bannerListener: BannerListener = object : BannerListener {
                override fun onBannerAdLoaded() {
                    // The view is added only after a fill, at index 0 so other container children
                    // stay above it, filling the parent; then the container becomes visible and
                    // loaded precedes show.
                    adLoadInfo.container?.addView(
                        bannerLayout,
                        0,
                        layoutParams
                    )
                    adLoadInfo.container?.visibility = View.VISIBLE
                    listener?.onAdLoaded()
                    listener?.onAdShow()
                }

                override fun onBannerAdLoadFailed(error: IronSourceError) {
                    listener?.onAdError(error.errorCode, error.errorMessage)
                }

                override fun onBannerAdClicked() {
                    listener?.onAdClick()
                }

                // Presented and left-application events are dropped; only dismissal reaches the
                // listener, as a close.
                override fun onBannerAdScreenPresented() {}
                override fun onBannerAdScreenDismissed() {
                    listener?.onAdClose()
                }

                override fun onBannerAdLeftApplication() {}
            }
            bannerLayout.setBannerListener(bannerListener)
            // The listener is set before loadBanner so the load result reaches it; unitId is
            // passed as the placement name.
            IronSource.loadBanner(bannerLayout, adLoadInfo.unitId)
        }
    }
}
