package com.mibenia.adcore.listener

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.mibenia.adcore.util.ActivityChecker

/**
 * Tells the app when a full-screen ad opens and closes. The ad networks show those in activities
 * of their own (ActivityChecker), so an ad is open from the start of such an activity to its stop.
 */
class AdLoader(private val context: Context) {

    interface AdStateCallback {
        fun onAdOpened()
        fun onAdClosed()
    }

    fun setEventListener(callback: AdStateCallback) {
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (ActivityChecker.isAdNetworkActivity(activity)) callback.onAdOpened()
            }

            override fun onActivityStopped(activity: Activity) {
                if (ActivityChecker.isAdNetworkActivity(activity)) callback.onAdClosed()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
