/*
 * Routes an ad request for a placement to the first ad network that has a unit id configured and
 * reports the outcome to the caller as an AdNextInfo callback. A process-wide singleton keeps one
 * AdLoadManager per caller-chosen UUID, so later loads and closeAd calls with the same UUID act on
 * the same manager. Each network-specific method fills an AdLoadInfo, can show a blocking hint
 * dialog, and registers an AdEventListener that turns manager events into AdNextInfo states before
 * starting the load. Only one hint dialog exists at a time. It is held in one shared field, and
 * showing a new hint dismisses the previous one.
 */
package com.mibenia.adcore.ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.AdLoadManager
import com.mibenia.adcore.AdManager
import com.mibenia.adcore.R
import com.mibenia.adcore.bean.AdNextInfo
import com.mibenia.adcore.listener.AdEventListener

class SuperAdManager private constructor() {

    /**
     * Keyed by the adUUID passed to loadAd and closeAd; entries are never removed, so a released
     * manager stays cached and is reused by the next load with that UUID.
     */
    private val adInstances = HashMap<String, AdLoadManager>()

    companion object {
        // The default lazy mode is synchronized, so concurrent first accesses still get one
        // instance.
        val instance: SuperAdManager by lazy {
            SuperAdManager()
        }
    }
    /**
     * On a hit, the cached manager is rebound to the new context so it does not keep the one from
     * an earlier load. On a miss, a new manager is created and stored. The elvis branch runs only
     * if the map holds null for the key.
     */
    private fun getOrCreateAdInstance(context: Context, adUUID: String): AdLoadManager {
        return if (adInstances.containsKey(adUUID)) {
            val adLoadManager = adInstances[adUUID]
            adLoadManager?.context = context
            adLoadManager ?: AdLoadManager(context).also {
                adInstances[adUUID] = it
            }
        } else {
            AdLoadManager(context).also {
                adInstances[adUUID] = it
            }
        }
    }
    /**
     * Clears the field only after dismiss returns normally; if dismiss throws, the reference is
     * kept and the next call tries again.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
    }

    /**
     * isStartFlag becomes AdLoadInfo.isEnabled and also decides whether a LOADED state is
     * reported; width, height and retryCount are not passed on the IS path.
     */
    fun loadAd(
        adUUID: String, context: Context, placementId: String, isShowHint: Boolean, timeout: Long, width: Int, height: Int, retryCount:Int,
        container: ViewGroup?, isStartFlag: Boolean = true, nextCallback: ((AdNextInfo) -> Unit)? = null
    ) {
        val adId =
            AdManager.instance.getAdId(AdManager.AdCompany.FACEBOOK, placementId)
        val adIdGg =
            AdManager.instance.getAdId(AdManager.AdCompany.GOOGLE, placementId)
        val adIdTt =
            AdManager.instance.getAdId(AdManager.AdCompany.TT, placementId)
        val adIdIs =
            AdManager.instance.getAdId(AdManager.AdCompany.IS, placementId)
        val adLoadManager = getOrCreateAdInstance(context, adUUID)
        // Fixed priority is Facebook, Google, TT, then IS, and a null or empty id counts as
        // missing. A placement with both a Google and a TT id loads only Google, and no other
        // network is tried if that load fails. With no id at all, the caller gets NOAD with a null
        // AdLoadInfo.
        if (!TextUtils.isEmpty(adId)) {
            loadFacebookAd(adLoadManager, placementId, adId, container, timeout, width, height, retryCount, context, isShowHint, isStartFlag, nextCallback)
        } else if (!TextUtils.isEmpty(adIdGg)) {
            loadGoogleAd(adLoadManager, isShowHint, context, placementId, adIdGg, container, timeout, width, height, retryCount, isStartFlag, nextCallback)
        } else if (!TextUtils.isEmpty(adIdTt)) {
            loadTtAd(adLoadManager, isShowHint, context, placementId, adIdTt, container, timeout, width, height, retryCount, isStartFlag, nextCallback)
        } else if (!TextUtils.isEmpty(adIdIs)) {
            loadIsAd(adLoadManager, isShowHint, context, placementId, adIdIs, container, timeout, isStartFlag, nextCallback)
        } else {
            nextCallback?.invoke(AdNextInfo(null, AdNextInfo.NextState.NOAD))
        }
    }

    private fun loadFacebookAd(
        adLoadManager: AdLoadManager,
        adCode: String,
        unitId: String,
        container: ViewGroup?,
        timeout: Long,
        width: Int,
        height: Int,
        retryCount: Int,
        context: Context,
        isShowHint: Boolean,
        isStartFlag: Boolean,
        nextCallback: ((AdNextInfo) -> Unit)?
    ) {
        val platform = AdManager.instance.getAdFormat(AdManager.AdCompany.FACEBOOK, adCode)
        val adLoadInfo = AdLoadInfo().apply {
            this.unitId = unitId
            this.platform = platform
            this.adCode = adCode
            this.width = width
            this.height = height
            this.retryCount = retryCount
            isEnabled = isStartFlag
            this.container = container
            company = AdManager.AdCompany.FACEBOOK
            this.timeout = timeout
            this.nextCallback = nextCallback
        }
        // Unlike the other networks, the hint is shown after the AdLoadInfo is built, though still
        // before init and the load start.
        if (isShowHint) showHintDialog(context)
        // The listener reads nextCallback from adLoadInfo rather than from the parameter, so a
        // later change to that field is what gets invoked.
        adLoadManager.init(adLoadInfo, object : AdEventListener {

            override fun onAdShow() {
                if (isShowHint) dismissDialog()
            }

            override fun onAdLoaded() {
                // LOADED is reported only when isStartFlag is false; with the default true, the
                // caller hears about this load only through ERROR or CLOSE.
                if (!isStartFlag) {
                    adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdError() {
                if (isShowHint) dismissDialog()
                // Callers see an error as NextState.ERROR, and the hint dialog is closed first.
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }

            override fun onAdClose() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

        })
        // Starts loading only after init has received the AdLoadInfo and listener.
        adLoadManager.loadFacebookAd()
    }

    private fun loadGoogleAd(
        adLoadManager: AdLoadManager,
        isShowHint: Boolean,
        context: Context,
        adCode: String,
        unitId: String,
        container: ViewGroup?,
        timeout: Long,
        width: Int,
        height: Int,
        retryCount: Int,
        isStartFlag: Boolean,
        nextCallback: ((AdNextInfo) -> Unit)?
    ) {
        if (isShowHint) showHintDialog(context)
        val platform = AdManager.instance.getAdFormat(AdManager.AdCompany.GOOGLE, adCode)
        val adLoadInfo = AdLoadInfo().apply {
            this.unitId = unitId
            this.platform = platform
            this.adCode = adCode
            this.width = width
            this.height = height
            this.retryCount = retryCount
            isEnabled = isStartFlag
            this.container = container
            company = AdManager.AdCompany.GOOGLE
            this.timeout = timeout
            this.nextCallback = nextCallback
        }
        adLoadManager.init(adLoadInfo, object : AdEventListener {

            override fun onAdShow() {
                if (isShowHint) dismissDialog()
            }

            override fun onAdLoaded() {
                if (!isStartFlag) {
                    adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdError() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }

            override fun onAdClose() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

        })
        adLoadManager.loadGoogleAd()
    }

    private fun loadIsAd(
        adLoadManager: AdLoadManager,
        isShowHint: Boolean,
        context: Context,
        adCode: String,
        unitId: String,
        container: ViewGroup?,
        timeout: Long,
        isStartFlag: Boolean,
        nextCallback: ((AdNextInfo) -> Unit)?
    ) {
        if (isShowHint) showHintDialog(context)
        val platform = AdManager.instance.getAdFormat(AdManager.AdCompany.IS, adCode)
        // No width, height or retryCount are set here, so this AdLoadInfo keeps its class defaults
        // for them.
        val adLoadInfo = AdLoadInfo().apply {
            this.unitId = unitId
            this.platform = platform
            this.adCode = adCode
            isEnabled = isStartFlag
            this.container = container
            company = AdManager.AdCompany.IS
            this.timeout = timeout
            this.nextCallback = nextCallback
        }
        adLoadManager.init(adLoadInfo, object : AdEventListener {

            override fun onAdShow() {
                if (isShowHint) dismissDialog()
            }

            override fun onAdLoaded() {
                if (!isStartFlag) {
                    adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdError() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }

            override fun onAdClose() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

        })
        // The IS path starts loading through loadIronSourceAd on the shared manager.
        adLoadManager.loadIronSourceAd()
    }

    private fun loadTtAd(
        adLoadManager: AdLoadManager,
        isShowHint: Boolean,
        context: Context,
        adCode: String,
        unitId: String,
        container: ViewGroup?,
        timeout: Long,
        width: Int,
        height: Int,
        retryCount: Int,
        isStartFlag: Boolean,
        nextCallback: ((AdNextInfo) -> Unit)?
    ) {
        if (isShowHint) showHintDialog(context)
        val platform = AdManager.instance.getAdFormat(AdManager.AdCompany.TT, adCode)
        val adLoadInfo = AdLoadInfo().apply {
            this.unitId = unitId
            this.platform = platform
            this.adCode = adCode
            this.width = width
            this.height = height
            isEnabled = isStartFlag
            this.retryCount = retryCount
            this.container = container
            company = AdManager.AdCompany.TT
            this.timeout = timeout
            this.nextCallback = nextCallback
        }
        adLoadManager.init(adLoadInfo, object : AdEventListener {

            override fun onAdShow() {
                if (isShowHint) dismissDialog()
            }

            override fun onAdLoaded() {
                if (!isStartFlag) {
                    adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdError() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }

            override fun onAdClose() {
                if (isShowHint) dismissDialog()
                adLoadInfo.nextCallback?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

        })
        // The TT path starts loading through loadTikTokAd on the shared manager.
        adLoadManager.loadTikTokAd()
    }

    // 手动释放广告
    fun closeAd(adUUID: String, isDismissHint: Boolean = true) {
        // An unknown UUID releases nothing. The entry is kept after release, and the shared hint
        // dialog is closed even if it was opened by a load under another UUID.
        val adLoadManager = adInstances[adUUID]
        adLoadManager?.release()
        if (isDismissHint) dismissDialog()
    }

    /**
     * The one hint dialog shared by every load, regardless of adUUID.
     */
    private var dialog: Dialog? = null

    private fun showHintDialog(context: Context) {
        try {
            // An Application context cannot host a normal dialog window, so no hint is shown, and
            // any hint already open is left as it is.
            if (context is Application) return
            // Closes any earlier hint first, so at most one is on screen.
            dismissDialog()
            dialog = Dialog(context, R.style.AdCore_CommonDialogStyle)
            dialog?.setContentView(R.layout.adcore_dialog_ad_show_hint)
            dialog?.findViewById<TextView>(R.id.tv_content)?.text =
                context.getString(R.string.adcore_hint_ad_show)
            // The user cannot dismiss the hint. Only dismissDialog closes it, on show, error,
            // close or closeAd.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            // Errors while building or showing the dialog are swallowed; the field may then hold a
            // dialog that never appeared, which the next dismissDialog clears.
            dialog?.show()
        } catch (e: Exception) {
        }
    }

}
