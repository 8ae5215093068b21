/*
 * Counts ad clicks per calendar day in SpUtils storage and reports a limit once the count reaches
 * maxClicks. init must run first, because loading the count dereferences appContext. recordClick
 * increments the count and stores it together with the current time. Each load resets a count
 * whose stored time falls on another day.
 */
package com.mibenia.adcore.limit

import android.content.Context
import com.mibenia.adcore.util.SpUtils
import java.util.Calendar
import java.util.Date

object ClickLimit {

    private var appContext: Context? = null

    private var enabled = false
    private var maxClicks = 2

    /**
     * In-memory copy of the stored count. It is refreshed from storage before each check or
     * increment.
     */
    private var clickCount = 0
    private var limited = false

    fun init(
        context: Context,
        enabled: Boolean,
        maxClicks: Int
    ) {
        appContext = context
        this.enabled = enabled
        this.maxClicks = maxClicks
        loadClickCount()
        updateLimited()
    }

    fun isLimited(): Boolean {
        if (!enabled) return false
        // Read again, so a cap reached on an earlier day no longer limits.
        loadClickCount()
        updateLimited()
        return limited
    }

    fun recordClick() {
        // Before init there is no context, so the click is dropped. Once a context is set, clicks
        // are counted even while enabled is false.
        if (appContext == null) return
        loadClickCount()
        clickCount++
        SpUtils.put(appContext!!, "ad_click_limit_click_num", clickCount)
        SpUtils.put(appContext!!, "ad_click_limit_last_time", System.currentTimeMillis())
        updateLimited()
    }

    /**
     * With maxClicks 2, the second click of the day sets it; a new day's count clears it.
     */
    private fun updateLimited() {
        if (!enabled) {
            limited = false
        } else {
            limited = clickCount >= maxClicks
        }
    }

    private fun loadClickCount() {
        // A time that was never written reads as 0L, which is never today, so the first load
        // writes a count of 0.
        val timestamp = SpUtils.get(appContext!!, "ad_click_limit_last_time", 0L) as Long
        if (isSameDay(timestamp)) {
            clickCount = SpUtils.get(appContext!!, "ad_click_limit_click_num", 0) as Int
        } else {
            clickCount = 0
            SpUtils.put(appContext!!, "ad_click_limit_click_num", 0)
        }
    }

    /**
     * Compares year, month and day in the device's default time zone, so the count rolls over at
     * local midnight.
     */
    private fun isSameDay(timestamp: Long): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.time = Date()

        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = timestamp

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
    }
}
