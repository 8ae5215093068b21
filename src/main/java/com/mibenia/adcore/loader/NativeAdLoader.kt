/*
 * Loads one feed ad through TTAdSdk for the unit in AdLoadInfo and inflates a layout into a
 * container. It fills that layout with the ad's title, description, image, icon and a creative
 * button, then registers the views with the ad so the SDK reports clicks and impressions. The
 * listener's canShow and GooglePlayChecker gate each load. The loaded ad stays in nativeAd for
 * showIn, and each callback override logs to Logcat and Firebase Analytics.
 */
package com.mibenia.adcore.loader

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.R
import com.mibenia.adcore.base.BaseAdLoader
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.GooglePlayChecker

class NativeAdLoader(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) : BaseAdLoader(context, adLoadInfo, listener) {

    private var nativeAd: TTNativeAd? = null

    companion object Factory{
        /**
         * Any exception from construction goes to the listener as error -1 and null is returned,
         * so callers must handle a null loader.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2): NativeAdLoader?{
            var loader: NativeAdLoader? = null
            try {
                loader = NativeAdLoader(context,adLoadInfo,listener)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onAdError(-1, "ad loader initialization failure. maybe no sdk or no resource")
            }
            return loader
        }
    }

    /**
     * Logs an is_ad_can_show event built by fillBundle, then returns true.
     */
    override fun canShow(): Boolean {
        super.canShow()
        Log.i(tag, "onAdStartLoad")
        logAdState(nativeAd, adLoadInfo)
        with(FirebaseAnalytics.getInstance(context)){
            val params = Bundle()
            fillBundle(params)
            logEvent("is_ad_can_show", params)
        }
        return true
    }

    override fun startLoadAd(isPreload: Boolean) {
        // A null listener passes this gate. Otherwise a false canShow, or an install source other
        // than the Play Store, ends the load with error -1 before any SDK request.
        if(listener?.canShow()==false || !GooglePlayChecker.isFromPlayStore(context.applicationContext)) {
            listener?.onAdError(-1,"startLoadAd but is limit")
            return
        }

        // Requests exactly one feed ad for adLoadInfo.unitId, and the result arrives
        // asynchronously in the FeedAdListener below.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(AdSlot.Builder()
                .setCodeId(adLoadInfo.unitId)
                .setImageAcceptedSize(600,257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build(),object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                // A null or empty result returns without telling the listener, so neither
                // onAdLoaded nor onAdError fires in that case.
                val feedAd = ads?.firstOrNull() ?: return
                nativeAd = feedAd
                listener?.onAdLoaded()
                // When enabled, the ad goes into adLoadInfo.container right after loading;
                // otherwise the caller must call showIn later.
                if(adLoadInfo.isEnabled)
                    showIn(adLoadInfo.container)
            }

            override fun onError(code: Int, msg: String?) {
                listener?.onAdError(code, msg)
            }

        })
    }

    /**
     * The inflated layout must contain every view ID looked up here, because a missing ID throws
     * as soon as that view is used.
     */
    private fun bindNativeView(view: View, nativeAd: TTNativeAd) {
        //绑定广告标题
        view.findViewById<TextView>(R.id.tv_native_ad_title).text = nativeAd.title
        //绑定广告描述
        view.findViewById<TextView>(R.id.tv_native_ad_desc).text = nativeAd.description
        //获得广告关闭按钮
        val dislikeView = view.findViewById<ImageView>(R.id.img_native_dislike)
        //绑定dislike事件，让点击不喜欢按钮，会有dialog弹窗，选择关闭原因后才会影藏广告
        setupDislike(nativeAd,dislikeView)
        // 绑定广告自带图片
        if (nativeAd.imageList != null && !nativeAd.imageList.isEmpty()) {
            // Only the first image of the list is shown, and only when the SDK marks it valid.
            val image = nativeAd.imageList[0]
            if (image != null && image.isValid) {
                val imageView = view.findViewById<ImageView>(R.id.iv_native_image)
                Glide.with(context)
                        .load(image.imageUrl)
                        .into(imageView)
            }
        }
        //获得广告自带的icon
        val icon = nativeAd.icon
        if (icon != null && icon.isValid) {
            val iconView = view.findViewById<ImageView>(R.id.iv_native_icon)
            Glide.with(context)
                    .load(icon.imageUrl)
                    .into(iconView)
        }
        //广告类型
        val creativeButton = view.findViewById<Button>(R.id.btn_native_creative)
        // Interaction types 2 and 3 share one label, 4 and 5 each get their own, and any other
        // type hides the button.
        when (nativeAd.interactionType) {
            2, 3 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = context.getString(R.string.tt_native_banner_view)
            }
            4 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = context.getString(R.string.tt_native_banner_download)
            }
            5 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = context.getString(R.string.tt_native_banner_call)
            }
            else -> creativeButton.visibility = View.GONE
        }
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViews: MutableList<View> = java.util.ArrayList()
        clickViews.add(view)
        //触发创意广告的view（点击下载或拨打电话）
        val creativeViews: MutableList<View> = java.util.ArrayList()
        creativeViews.add(creativeButton)
        // Clicks on the whole view and on the button both report through onAdClick, so they count
        // the same for ClickLimit.
        nativeAd.registerViewForInteraction(view as ViewGroup, clickViews, creativeViews, dislikeView, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ad: TTNativeAd?) {
                listener?.onAdClick()
            }
            override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {
                listener?.onAdClick()
            }
            override fun onAdShow(ad: TTNativeAd?) {
                listener?.onAdShow()
            }
        })
    }

    private fun setupDislike(ad: TTNativeAd,view: View){
        //使用默认模板中默认dislike弹窗
        val dislikeDialog = ad.getDislikeDialog(context as Activity?)

        dislikeDialog?.setDislikeInteractionCallback(object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String) {

                    // Choosing any reason clears adLoadInfo.container entirely, which removes the
                    // ad view along with anything else in it.
                    adLoadInfo.container?.removeAllViews()

            }

            override fun onCancel() {
                // 用户点击dislike弹窗的取消按钮
            }

            override fun onRefuse() {
            }
        })
        view.setOnClickListener { view -> showDislike(dislikeDialog, view)}
    }

    private fun showDislike(dislikeDialog: TTAdDislike?, view: View?) {
        dislikeDialog?.showDislikeDialog()
    }

    /**
     * Inflating against the container supplies its layout params, but attachToRoot is false so the
     * view is added only after the old children are removed. With a null container, the view is
     * bound but never attached.
     */
    private fun inflateAndBind(container: ViewGroup?, layoutResId: Int) {
        val view = LayoutInflater.from(context).inflate(layoutResId, container, false)
        container?.removeAllViews()
        container?.addView(view)
        // The non-null assertion relies on showIn having checked nativeAd first.
        bindNativeView(view,nativeAd!!)
    }

    fun showIn(container: ViewGroup?): Boolean {
        // Returns false without touching the container when the ad has expired or nothing has
        // loaded. adLoadInfo.height is passed as the layout resource ID.
        if (isAdExpired) return false
        nativeAd ?: return false
        inflateAndBind(container, adLoadInfo.height)
        return true
    }

    override fun destroyAd() {
        listener?.onAdDestroy()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(tag, "onAdLoaded")
        logAdState(nativeAd, adLoadInfo)
        with(FirebaseAnalytics.getInstance(context)){
            val params = Bundle()
            fillBundle(params)
            logEvent("ad_tt_native_loaded", params)
        }
    }

    override fun onAdClose() {
        super.onAdClose()
        Log.i(tag, "onAdClose")
        logAdState(nativeAd, adLoadInfo)
    }

    override fun onAdClick() {
        super.onAdClick()
        Log.i(tag, "onAdClick")
        logAdState(nativeAd, adLoadInfo)
        with(FirebaseAnalytics.getInstance(context)){
            val params = Bundle()
            fillBundle(params)
            logEvent("ad_tt_native_click", params)
        }
        // Every click, whether on the whole view or on the creative button, reaches ClickLimit
        // after the Firebase event is logged.
        ClickLimit.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        Log.i(tag, "onAdDestroy")
        logAdState(nativeAd, adLoadInfo)
    }

    override fun onAdShow() {
        super.onAdShow()
        Log.i(tag, "onAdShow")
        logAdState(nativeAd, adLoadInfo)
        with(FirebaseAnalytics.getInstance(context)){
            val params = Bundle()
            fillBundle(params)
            logEvent("ad_tt_native_show", params)
        }
    }

    override fun onAdError(code: Int?, msg: String?) {
        super.onAdError(code, msg)
        Log.i(tag, "onAdLoadError = " + code + "__" + msg)
        logAdState(nativeAd,adLoadInfo)
        with(FirebaseAnalytics.getInstance(context)){
            val params = Bundle()
            fillBundle(params)
            // A null code or message is stored as the text null, because both are formatted
            // through string templates.
            params.putString("error_code", "$code")
            params.putString("error_msg", "$msg")
            logEvent("ad_tt_native_failed", params)
        }
    }

}
