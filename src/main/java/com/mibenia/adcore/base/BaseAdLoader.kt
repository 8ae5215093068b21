/*
 * Base for ad loaders that are themselves AdListener2 callbacks and also forward events to a
 * separately held listener. canShow opens an attempt: it clears the timeout and shown flags,
 * stamps startTime and arms the loading timer. onAdShow marks the ad shown, and onAdDestroy, also
 * reached from onAdError, drops the listener and stops the timer. isAdExpired reports either
 * outcome, so subclasses check it before showing.
 */
package com.mibenia.adcore.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.AdLoadManager
import com.mibenia.adcore.AdManager
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.TickCountDownTimer
import java.lang.ref.WeakReference
import java.util.Locale

abstract class BaseAdLoader(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2) :
    AdListener2 {
    val tag: String = "AdLoad : " + this.javaClass.simpleName

    /**
     * Held weakly so the loader does not keep the Context alive; the context getter below throws
     * if the Context has been collected.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)
    var adLoadInfo: AdLoadInfo = adLoadInfo
        private set
    var isLoading: Boolean = false;
    var listener: AdListener2? = listener
        private set


    private var adTimedOut: Boolean = false
    private var startTime: Long = 0

    private var loadingTimer: TickCountDownTimer? = null

    private var adShown = false

    private fun cancelLoadingTimer() {
        loadingTimer?.cancel()
        loadingTimer = null
    }

    /**
     * A timeout of 0 disables the timer, and resetAdLoadInfo sets exactly that. Any earlier timer
     * is cancelled first, so only one runs. When the timer reports its end and onAdShow has not
     * run since canShow, the listener gets error -1 and the loader is marked timed out, after
     * which isAdExpired is true.
     */
    private fun startLoadingTimer() {
        if (adLoadInfo.timeout == 0L) {
            return;
        }
        Log.i(tag, "------startLoadingTimer=${adLoadInfo.timeout}")
        cancelLoadingTimer()
        loadingTimer = TickCountDownTimer(adLoadInfo.timeout, 100)
            .also {
                it.setListener { millisUntilFinished, isEnd ->
                    if (isEnd) {
                        Log.i(tag, "------endLoadingTimer=$adShown")
                        if (!adShown) {
                            listener?.onAdError(-1, "loading ad timeout")
                            setTimerExpired(true)
                        }
                    }
                }
                it.start()
            }
    }

    val isAdExpired: Boolean get() {
        Log.i(tag, "check ad timer over result : $adTimedOut")
        Log.i(tag, "check ad listener is null : ${listener == null}")
        return adTimedOut || listener == null
    }

    override fun onAdClose() {
    }

    /**
     * Routes through onAdDestroy, so after an error the listener is null and the timer is stopped;
     * subclass overrides of onAdDestroy run here too.
     */
    override fun onAdError(code: Int?, msg: String?) {
        onAdDestroy()
    }

    override fun onAdShow() {
        adShown = true
    }

    override fun onAdClick() {
    }

    override fun onAdDestroy() {
        listener = null
        cancelLoadingTimer()
    }

    override fun onAdLoaded() {
    }

    /**
     * Flags are cleared and startTime is set before the timer starts, so a timeout left from an
     * earlier attempt cannot block this one.
     */
    override fun canShow(): Boolean {
        adTimedOut = false
        startTime = System.currentTimeMillis()
        adShown = false
        startLoadingTimer()
        return true
    }

    abstract fun destroyAd()
    abstract fun startLoadAd(isPreload: Boolean = false)

    fun fillBundle(bundle: Bundle) {
        bundle.putString("ad_id", adLoadInfo.unitId);
        // Elapsed time since the last canShow: canShow at 1000 and this call at 1350 gives 350.
        // Before any canShow, startTime is 0, so the value is the raw current time.
        bundle.putLong("time", System.currentTimeMillis() - startTime)
        bundle.putString("adCode", "${adLoadInfo.adCode}");
        bundle.putString("ad_user_id", AdManager.instance.getAdvertisingId())
        bundle.putString("regionCode", Locale.getDefault().country)
        bundle.putString("deviceName", "${Build.BRAND} ${Build.MODEL}")
    }

    val context: Context get() {
        return contextRef.get()!!
    }

    fun updateLoadInfo(context: Context, adLoadInfo: AdLoadInfo, listener: AdLoadManager.AdLoadListener) {
        contextRef = WeakReference(context)
        this.adLoadInfo = adLoadInfo
        this.listener = listener
    }

    fun resetAdLoadInfo() {
        // Changes the held AdLoadInfo: timeout 0 keeps the next canShow from arming a timer, and
        // isEnabled false stops the subclasses from showing automatically on load.
        adLoadInfo.timeout = 0L;
        adLoadInfo.isEnabled = false
    }

    fun setTimerExpired(timerExpired: Boolean){
        adTimedOut = timerExpired
    }

    fun logAdState(ad: Any?, adLoadInfo: AdLoadInfo?) {
        Log.i(
            tag,
            "------hashCode=${ad?.hashCode()}" +
                    "  adId=${adLoadInfo?.unitId}" +
                    "  adType=${adLoadInfo?.platform?.name}"
        )
    }

}
