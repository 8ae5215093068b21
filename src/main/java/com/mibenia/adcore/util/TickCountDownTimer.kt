/*
 * Wraps CountDownTimer so that one lambda receives both ticks and the finish. Each tick passes the
 * remaining milliseconds with false, and the finish passes 0 with true.
 */
package com.mibenia.adcore.util

import android.os.CountDownTimer

class TickCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    private var listener: ((Long, Boolean) -> Unit)? = null

    fun setListener(listener: ((millisUntilFinished: Long, finished: Boolean) -> Unit)){
        this.listener = listener
    }

    override fun onFinish() {
        listener?.invoke(0,true)
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.invoke(millisUntilFinished,false)
    }
}
