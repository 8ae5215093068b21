/*
 * Lets at most one click through per second and sends the others to onRapidClick.
 */
package com.cylevex.perusalbible.kt.util

import android.os.SystemClock
import android.view.View

abstract class ThrottledClickListener : View.OnClickListener {
    private var lastClickTime = 0L
    private var intervalMillis = 1_000L
    override fun onClick(v: View?) {
        val view = v ?: return
        val now = SystemClock.elapsedRealtime()
        // A click exactly 1000 ms after the last accepted one still counts as rapid. Rapid clicks
        // do not restart the interval.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            onSafeClick(view)
        } else {
            onRapidClick(view)
        }
    }
    abstract fun onSafeClick(view: View)
    abstract fun onRapidClick(view: View)
}
