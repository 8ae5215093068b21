package com.mibenia.adcore.background

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Tells its listener when the app comes to the foreground (its first started activity) and when it
 * goes to the background (its last activity stopped), and keeps the activity started last.
 */
class ForegroundCallbacks(application: Application) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    private var listener: Listener? = null

    private var startedCount = 0

    private var currentActivity: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
        startedCount++
        if (startedCount == 1) listener?.onForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) listener?.onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
