package com.mibenia.adcore

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mibenia.adcore.bean.AdConfigData
import kotlin.concurrent.thread

/**
 * The app's start of the ad library. The ad config itself lives in AdManager; this hands on to it.
 */
object AdCoreManager {

    /**
     * The ad SDKs are plain stand-ins here and need no start. What the start fetches is the
     * advertising id from Google Play services, off the main thread as its client requires; it stays
     * null where Play services are missing.
     */
    fun initSdks(application: Application) {
        thread {
            AdManager.instance.advertisingId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(application).id
            } catch (e: Exception) {
                null
            }
        }
    }

    fun loadConfig(application: Application): AdConfigData? {
        return AdManager.instance.loadConfig(application)
    }

    /**
     * The stand-in SDKs have no test mode to switch.
     */
    fun setDebugMode(debug: Boolean) {
    }
}
