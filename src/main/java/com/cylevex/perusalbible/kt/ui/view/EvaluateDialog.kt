/*
 * The prompt is asked at most once. show() reads the counter that incrementOpenCount raises in the
 * "evaluate" preferences, and it records the prompt as shown before displaying it. A cancel or
 * dismissal therefore still uses up the single ask. The positive button opens the store page for
 * this app's own package.
 */
package com.cylevex.perusalbible.kt.ui.view

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.cylevex.perusalbible.kt.BibleApplication
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.util.MarketLauncher

/**
 * 评分提示：应用打开满 OPENS_BEFORE_PROMPT 次后询问一次，去评分时打开应用市场。
 */
class EvaluateDialog(private val activity: Activity) {

    fun show() {
        val sp = prefs(activity)
        // After four counted openings the count is 4, which is below 5, so nothing shows. Once the
        // count reaches 5 the dialog appears once.
        if (sp.getBoolean(KEY_PROMPTED, false) || sp.getInt(KEY_OPEN_COUNT, 0) < OPENS_BEFORE_PROMPT) return
        sp.edit().putBoolean(KEY_PROMPTED, true).apply()
        AlertDialog.Builder(activity)
            .setTitle(R.string.evaluate_title)
            .setMessage(R.string.evaluate_message)
            .setPositiveButton(R.string.evaluate_ok) { dialog, _ ->
                MarketLauncher.openMarket(activity, activity.packageName, null)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        private const val OPENS_BEFORE_PROMPT = 5
        private const val KEY_OPEN_COUNT = "open_count"
        private const val KEY_PROMPTED = "prompted"

        private fun prefs(context: Context) = context.getSharedPreferences("evaluate", Context.MODE_PRIVATE)

        /** Counts one opening of the app; BibleApplication.application must be set. */
        fun incrementOpenCount() {
            val sp = prefs(BibleApplication.application)
            // A missing key reads as 0, so the first call stores 1.
            sp.edit().putInt(KEY_OPEN_COUNT, sp.getInt(KEY_OPEN_COUNT, 0) + 1).apply()
        }
    }
}
