package com.mibenia.adcore.background

import android.app.Activity
import android.app.Application

/**
 * 退后台展示广告
 * 当app退后台，然后从后台切换到前台，当退后台的时间超过设置的时间后，
 * 就会从后台切换到前台展示一个广告
 */
object BackgroundAdManager {

    private lateinit var application: Application

    private val TAG = "BackgroundAdManager"

    private const val DEFAULT_AD_THRESHOLD_MILLIS = 15000

    /**
     * 1 is set on leaving the foreground, 2 on entering it, 0 on a background event with no
     * foreground before it.
     */
    private var state = 0

    private var foregroundTimeMillis = 0L

    private var backgroundTimeMillis = 0L

    private var inForeground = false

    private lateinit var foregroundCallbacks: ForegroundCallbacks

    @JvmField
    val instance = this

    // Can be changed at runtime
    var thresholdMillis = DEFAULT_AD_THRESHOLD_MILLIS

    class ForegroundCallbackAdapter(
        private val onForeground: ((activity: Activity?) -> Unit)?
    ) : ForegroundCallbacks.Listener {
        /**
         * The callback can only fire on a background-to-foreground transition.
         */
        override fun onForeground() {
            inForeground = true
            foregroundTimeMillis = System.currentTimeMillis()
            // state is still 1 after a stay in the background, so only the time away decides.
            if (isAdDue()) {
                onForeground?.invoke(foregroundActivity)
            }
            state = 2
        }

        override fun onBackground() {
            if (inForeground) {
                state = 1
                backgroundTimeMillis = System.currentTimeMillis()
                inForeground = false
            } else {
                state = 0
                inForeground = false
            }
        }
    }

    private fun isAdDue(): Boolean {
        // Due only in state 1 and when the time spent in the background exceeds the threshold
        return state == 1 && (foregroundTimeMillis - backgroundTimeMillis) > thresholdMillis
    }

    val foregroundActivity: Activity? get() {
        val activity = foregroundCallbacks.getCurrentActivity()
        // Returns null only when an activity exists and is finishing.
        if (activity == null || !activity.isFinishing){
            return foregroundCallbacks.getCurrentActivity()
        }
        return null
    }

    /**
     * Initialize the Foreground tracker
     *
     * @param application Current Application instance
     * @param onForeground Callback to be executed when app enters Foreground
     */
    fun init(
        application: Application,
        onForeground: ((activity: Activity?) -> Unit)?
    ) {
        // Must run before any listener event or getForegroundActivity call, because the lateinit
        // fields throw until set.
        this.application = application
        foregroundCallbacks = ForegroundCallbacks(application)
        foregroundCallbacks.setListener(ForegroundCallbackAdapter(onForeground))
    }
}
