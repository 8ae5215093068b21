/*
 * Shows a non-cancelable full-screen dialog that hosts a splash ad and lets the user close it only
 * after a six-second countdown. The constructor does all the work. It lays out the dialog, gives
 * the splash_container view to the AdLoadInfo, and wires up the countdown, the close area and the
 * dismiss listener, then shows the dialog and starts the timer. The closeEnabled flag is the only
 * state shared between the timer callback and the click handler. However the dialog is dismissed,
 * the AdListener2 receives onAdClose.
 */
package com.mibenia.adcore.ads2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.AdLoadInfo
import com.mibenia.adcore.AdManager
import com.mibenia.adcore.R
import com.mibenia.adcore.listener.AdListener2
import com.mibenia.adcore.util.TickCountDownTimer
import kotlin.math.ceil

class SplashAdDialog @SuppressLint("SetTextI18n") constructor(context: Context, adLoadInfo: AdLoadInfo, listener: AdListener2?, isShowLoading: Boolean) {
    private val dialog: Dialog
    /**
     * Runs for 6000 ms in 100 ms ticks; the listener set below receives the remaining milliseconds
     * and whether the countdown has finished.
     */
    private val countdownTimer = TickCountDownTimer(6000L, 100L)
    /**
     * Stays false until the timer reports that it has finished, so taps on the close area before
     * then do nothing.
     */
    private var closeEnabled = false

    init {
        dialog = Dialog(context, R.style.AdCore_SplashDialogStyle)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.adcore_splash_layout_2)

        val layoutParams = dialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        dialog.window?.attributes = layoutParams
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // Hands the dialog's own container to the AdLoadInfo, so whatever reads
        // adLoadInfo.container places the ad inside this dialog.
        adLoadInfo.container = dialog.findViewById(R.id.splash_container)
        dialog.findViewById<TextView>(R.id.tv_close).visibility = View.GONE

        // configureViews, called below, resets every view toggled in both branches and the
        // rl_content background, so only this branch's analytics event has a lasting effect.
        if (isShowLoading) {
            setFullScreen()
            dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.VISIBLE
            FirebaseAnalytics.getInstance(context).apply {
                val params = Bundle().apply {
                    putString("ad_id", adLoadInfo.unitId)
                    putString("adCode", adLoadInfo.adCode.toString())
                    putString("ad_user_id", AdManager.instance.advertisingId)
                }
                logEvent("is_background_ad_can_load", params)
            }
        } else {
            dialog.findViewById<View>(R.id.rl_content).visibility = View.GONE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.GONE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE
            dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.TRANSPARENT)
        }

        countdownTimer.setListener { remainingMillis, isFinished ->
            if (isFinished) {
                // Cancels explicitly on finish, then replaces the countdown label with the close
                // hint and unlocks closing.
                countdownTimer.cancel()
                dialog.findViewById<TextView>(R.id.tv_close).text = context.getString(R.string.adcore_hint_ad_close)
                closeEnabled = true
            } else {
                // Rounds up, so the label never shows 0 while time remains: 4300 ms gives 4.3,
                // shown as 5, and 100 ms shows as 1.
                val seconds = ceil(remainingMillis / 1000f).toInt()
                dialog.findViewById<TextView>(R.id.tv_close).text = "${context.getString(R.string.adcore_splash_ad_countdown)}($seconds)"
            }
        }

        dialog.findViewById<View>(R.id.ll_close_time).setOnClickListener {
            onCloseClick(it)
        }
        dialog.setOnDismissListener {
            onDialogDismiss(listener, it)
        }
        configureViews()
        // If show throws, the timer is never started, closeEnabled stays false and the listener
        // gets onAdError with code -1.
        try {
            dialog.show()
            countdownTimer.start()
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onAdError(-1, "ad dialog show error")
        }
    }

    /**
     * Looks the container up again on each call; it is the same view assigned to
     * adLoadInfo.container in the constructor.
     */
    fun getSplashContainer(): ViewGroup {
        return dialog.findViewById(R.id.splash_container)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(v: View) {
        if (closeEnabled) {
            dismissDialog()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDialogDismiss(listener: AdListener2?, di: DialogInterface) {
        listener?.onAdClose()
    }

    /**
     * Sets the final layout: close label and ad container visible, loading placeholders hidden,
     * white content background, window stretched to full screen.
     */
    private fun configureViews() {
        dialog.findViewById<View>(R.id.splash_holder).visibility = View.GONE
        dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE
        dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
        dialog.findViewById<View>(R.id.tv_close).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.fl_ad_container).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.WHITE)
        setFullScreen()
    }

    private fun stopCountdown() {
        countdownTimer.cancel()
    }

    /**
     * Dismiss errors are swallowed so that the countdown is still cancelled; a successful dismiss
     * triggers onDialogDismiss and thus onAdClose.
     */
    private fun dismissDialog() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
        stopCountdown()
    }

    /**
     * Adds FLAG_FULLSCREEN and sets the window to MATCH_PARENT in both dimensions; any failure is
     * ignored and the window keeps its previous size.
     */
    private fun setFullScreen() {
        try {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attrs = dialog.window?.attributes
            attrs?.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = attrs
        } catch (e: Exception) {
        }
    }
}
