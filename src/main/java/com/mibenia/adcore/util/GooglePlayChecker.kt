package com.mibenia.adcore.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Utility to verify if the application was installed from Google Play Store.
 *
 * 这里的检测为 获得该app的安装源 如果和google包名一致则为自google下载的应用程序
 */
object GooglePlayChecker {

    /**
     * Only set through setChecked; a real check never sets it, so each call repeats the lookup.
     */
    private var checked = false

    /**
     * Check if app was installed from Play Store
     * @return true if installed from Google Play or the check is bypassed, false otherwise
     */
    fun isFromPlayStore(context: Context): Boolean {
        // Once bypassed, no lookup is done and no event is logged.
        if (checked) { return true }
        val packageManager = context.packageManager
        val packageName = context.packageName
        // Null when the installer is unknown, for example a sideloaded APK, which makes the result
        // false.
        val installerPackageName = packageManager.getInstallerPackageName(packageName)
        // Google Play Store package name
        val playStorePackage = "com.android.vending"
        val result = installerPackageName == playStorePackage
        // An analytics event is logged on every unbypassed call, with the outcome as a boolean.
        if (result){
            with(FirebaseAnalytics.getInstance(context)){
                val params = Bundle()
                params.putBoolean("result",true)
                logEvent("GooglePlayChecker", params)
            }
        }else{
            with(FirebaseAnalytics.getInstance(context)){
                val params = Bundle()
                params.putBoolean("result",false)
                logEvent("GooglePlayChecker", params)
            }
        }
        return result
    }

    /**
     * When set, isFromPlayStore always returns true
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
