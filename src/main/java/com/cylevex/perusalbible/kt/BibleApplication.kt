/*
 * Sets up process-wide state when the app starts: the base context is wrapped for locale before
 * MultiDex is installed, then onCreate stores the instance in the companion and initialises
 * preferences, ads, a pending database update, logging and the ad-state listener. The companion
 * holds static state that other code reads, such as the application instance and the adShowing
 * flag that AdStateListener toggles.
 */
package com.cylevex.perusalbible.kt

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.cylevex.perusalbible.kt.bean.AppConfigInfo
import com.cylevex.perusalbible.kt.constants.AdManager
import com.cylevex.perusalbible.kt.database.BibleDatabaseUpdater
import com.cylevex.perusalbible.kt.service.media.MediaService
import com.cylevex.perusalbible.kt.ui.view.EvaluateDialog
import com.cylevex.perusalbible.kt.util.AppConstants
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.PreferenceDelegate
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper
import com.mibenia.adcore.ads2.SuperAdManager
import com.mibenia.adcore.listener.AdLoader
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class BibleApplication : Application() {

    private val emptyString = ""

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(base))
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because checkVersion passes application to the updater; reading it before
        // this line throws UninitializedPropertyAccessException.
        application = this
        // Preferences must be ready before checkVersion reads the stored database version.
        AppPreferences.initPreferences(this)

        initAds()
        checkVersion()
        initLogger()
        initAdCore()

        PreferenceDelegate.init(this)
        EvaluateDialog.incrementOpenCount()
        LocaleWrapper.applyLocale(this)
        AppConstants.init(this)
    }

    private fun initAds() {
        AdManager.initAds(this)
        showSplashAd()
    }

    private fun checkVersion() {
        val ver = AppPreferences.getDbVersion()
        // A stored version triggers one database update, and clearing it afterwards keeps the
        // update from running again on the next launch.
        if (ver != emptyString) {
            BibleDatabaseUpdater().updateDatabase(application, ver)
            AppPreferences.setDbVersion(emptyString)
        }
    }

    private class AdStateListener : AdLoader.AdStateCallback {
        override fun onAdOpened() {
            adShowing = true
        }

        override fun onAdClosed() {
            adShowing = false
        }
    }

    private fun initAdCore() {
        // The ad core reports open and close events through this listener, which keeps the
        // companion's adShowing in step.
        AdLoader(this).setEventListener(AdStateListener())
    }

    private fun initLogger() {
        val config = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                .methodCount(1)
                .build()
        Logger.addLogAdapter(AppInitAction(config))
    }

    class AppInitAction(config: PrettyFormatStrategy) : com.orhanobut.logger.AndroidLogAdapter(config)

    private fun showSplashAd() {
        SuperAdManager.instance.loadAd(AdManager.adSessionId, this, "",
            false, 0, 0, R.layout.adcore_splash_layout_2, 0, null, false)
    }

    companion object {
        lateinit var application: BibleApplication

        var mediaService: MediaService? = null

        var notice: AppConfigInfo.Notice? = null

        @JvmField
        var adShowing = false
    }
}
