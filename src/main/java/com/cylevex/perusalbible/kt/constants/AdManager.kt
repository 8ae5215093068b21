/*
 * Singleton that starts the ad SDKs and shows a splash ad over the foreground activity when
 * BackgroundAdManager invokes its callback. Four random session ids are created once, when the
 * object is first initialised, and stay the same for the life of the process.
 */
package com.cylevex.perusalbible.kt.constants

import android.app.Activity
import android.app.Application
import android.view.View
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.ui.activity.WelcomeActivity
import com.facebook.ads.AdSettings
import com.mibenia.adcore.AdCoreManager
import com.mibenia.adcore.ads2.SuperAdManager
import com.mibenia.adcore.background.BackgroundAdManager
import com.mibenia.adcore.bean.AdNextInfo
import com.mibenia.adcore.limit.ClickLimit
import com.mibenia.adcore.util.ActivityChecker
import java.util.UUID

object AdManager {
    @JvmField
    val instance = this

    private val isTestMode = true

    private val isDebugBuild = false

    val appSessionId: String = UUID.randomUUID().toString()
    val adSessionId: String = UUID.randomUUID().toString()
    val userSessionId: String = UUID.randomUUID().toString()
    val deviceSessionId: String = UUID.randomUUID().toString()

    fun initAds(application: Application) {
        AdSettings.addTestDevice("")

        AdCoreManager.initSdks(application)

        val config = AdCoreManager.loadConfig(application)
        if (config != null) {
            // Click limiting is enabled only when the configured limit is positive, and it is
            // skipped entirely when no config loads.
            ClickLimit.init(application, config.adClickLimit > 0, config.adClickLimit)
        }

        AdCoreManager.setDebugMode(isDebugBuild)

        // The callback ignores its activity argument and uses the current foreground activity,
        // posting the ad 500 ms later on that activity's content view.
        BackgroundAdManager.init(application) { activity ->
            val topAct = BackgroundAdManager.foregroundActivity
            if (topAct != null) {
                topAct.findViewById<View>(android.R.id.content).postDelayed(
                    { showSplashAd(topAct) }, 500)
            }
        }
    }

    private fun showSplashAd(activity: Activity) {
        // 不显示广告的页面
        if (activity is WelcomeActivity || ActivityChecker.isAdNetworkActivity(activity)) {
            return
        }

        // When the ad reports the CLOSE state, the same appSessionId is used to close it.
        SuperAdManager.instance.loadAd(appSessionId, activity, "", true, 8000L, 0, R.layout.adcore_splash_layout_2, 0, null, true) { adNextInfo ->
            if (adNextInfo.onNextState == AdNextInfo.NextState.CLOSE) {
                SuperAdManager.instance.closeAd(appSessionId)
            }
        }
    }
}
