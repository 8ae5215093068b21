package com.mibenia.adcore.limit

import android.util.Log
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.AdManager
import com.mibenia.adcore.util.RandomChance
import java.util.HashMap

/**
 * Gates showing per adCode by probability, by minutes since the last show, or both. Last show times
 * live only in memory, so every interval starts over with the process.
 */
object ShowLimit {

    private var enabled = true

    private var limited = false

    private val lastShowTimes = HashMap<String, Long>()

    fun updateLimit(adLoadInfo: AdLoadInfo) {
        // Reset first, so a missing company or adCode, or a rule matching no branch, always allows
        // the show.
        limited = false
        val company = adLoadInfo.company
        val adCode = adLoadInfo.adCode
        Log.i("AdShowLimit", "init" + company?.name + "__" + adCode)
        if (company == null || adCode == null) {
            return
        }
        val showLimit = AdManager.instance.getShowLimit(company, adCode)
        Log.i("AdShowLimit", "is begin running ${showLimit?.interval}__${showLimit?.probability}")

        // A probability counts only when above 1. The scale is whatever RandomChance.roll expects.
        if (showLimit?.probability != null && showLimit.probability > 1 && showLimit.interval == null) {
            limited = !RandomChance.roll(showLimit.probability)
            Log.i("AdShowLimit", "is probability running ${isLimited()}")
        } else if (showLimit?.interval != null && showLimit.interval > 0 && showLimit.probability == null) {
            val lastShowTime = lastShowTimes[adCode]
            // interval is in minutes: 5 blocks for 300,000 ms after the last recorded show. An
            // adCode never shown is never blocked.
            limited = lastShowTime != null && (System.currentTimeMillis() - lastShowTime) <= showLimit.interval * 1000 * 60
            Log.i("AdShowLimit", "is interval running ${isLimited()}")
        } else if (showLimit?.probability != null && showLimit.probability > 1 && showLimit.interval != null && showLimit.interval > 0) {
            val lastShowTime = lastShowTimes[adCode]
            // With both rules set, the show is blocked only when the roll fails and the interval
            // has not yet passed.
            limited = !RandomChance.roll(showLimit.probability) &&
                    lastShowTime != null && (System.currentTimeMillis() - lastShowTime) <= showLimit.interval * 1000 * 60
            Log.i("AdShowLimit", "is all limit running ${isLimited()}")
        }
    }

    fun isLimited(): Boolean {
        if (!enabled) return false
        return limited
    }

    fun recordShow(adLoadInfo: AdLoadInfo) {
        val adCode = adLoadInfo.adCode ?: return
        lastShowTimes[adCode] = System.currentTimeMillis()
    }

}
